/*
 * Connects ScreenFragment's annotated fields and its two button handlers to the inflated layout.
 * The constructor looks up each required view by id, assigns it to the fragment, and attaches
 * debounced click listeners that call onClickOK and onClickReset. unbind reverses this by nulling
 * the fields and detaching the listeners; calling it a second time throws IllegalStateException.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ScreenFragment_ViewBinding implements Unbinder {
  private ScreenFragment target;

  /**
   * Kept so unbind can detach the click listeners later.
   */
  private View view2131624525;
  private View view2131624524;

  @UiThread
  public ScreenFragment_ViewBinding(final ScreenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.ll_pro_cit_content = Utils.findRequiredViewAsType(source, R.id.ll_pro_cit_content, "field 'll_pro_cit_content'", LinearLayout.class);
    target.tv_screen_province = Utils.findRequiredViewAsType(source, R.id.tv_screen_province, "field 'tv_screen_province'", TextView.class);
    target.tv_screen_city = Utils.findRequiredViewAsType(source, R.id.tv_screen_city, "field 'tv_screen_city'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_screen_content, "field 'mRecyclerView'", RecyclerView.class);
    target.et_screen_low_price = Utils.findRequiredViewAsType(source, R.id.et_screen_low_price, "field 'et_screen_low_price'", EditText.class);
    target.et_screen_high_price = Utils.findRequiredViewAsType(source, R.id.et_screen_high_price, "field 'et_screen_high_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_ok, "method 'onClickOK'");
    view2131624525 = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_reset, "method 'onClickReset'");
    view2131624524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenFragment target = this.target;
    // Nulling target first marks the bindings as cleared, which is what makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_pro_cit_content = null;
    target.tv_screen_province = null;
    target.tv_screen_city = null;
    target.mRecyclerView = null;
    target.et_screen_low_price = null;
    target.et_screen_high_price = null;

    // Detaching the listeners drops their references to the fragment.
    view2131624525.setOnClickListener(null);
    view2131624525 = null;
    view2131624524.setOnClickListener(null);
    view2131624524 = null;
  }
}
