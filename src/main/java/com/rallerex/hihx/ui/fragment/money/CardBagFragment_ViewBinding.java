/*
 * Binds recy_cardbag and routes rel_addbankcard clicks to addPayBank through a debouncing
 * listener. unbind clears the field, detaches the listener, and throws if it is called a second
 * time.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class CardBagFragment_ViewBinding implements Unbinder {
  private CardBagFragment target;

  /**
   * Holds the add-card view so unbind can remove its click listener.
   */
  private View view2131624391;

  @UiThread
  public CardBagFragment_ViewBinding(final CardBagFragment target, View source) {
    this.target = target;

    View view;
    target.recy_cardbag = Utils.findRequiredViewAsType(source, R.id.recy_cardbag, "field 'recy_cardbag'", RecyclerView.class);
    // rel_addbankcard has no field in the fragment, only the click handler.
    view = Utils.findRequiredView(source, R.id.rel_addbankcard, "method 'addPayBank'");
    view2131624391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPayBank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardBagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_cardbag = null;

    view2131624391.setOnClickListener(null);
    view2131624391 = null;
  }
}
