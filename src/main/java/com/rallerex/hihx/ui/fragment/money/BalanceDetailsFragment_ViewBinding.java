/*
 * Binds three views of a BalanceDetailsFragment layout to that fragment's fields, and clears them
 * again. The constructor looks up each view by id in the given root view and casts it to the
 * field's type. unbind() nulls those fields and the stored target, so it can run only once per
 * binding; a second call throws.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

public class BalanceDetailsFragment_ViewBinding implements Unbinder {
  private BalanceDetailsFragment target;

  @UiThread
  public BalanceDetailsFragment_ViewBinding(BalanceDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.srecyclerview, "field 'sRecyclerView'", SRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_balance_null = Utils.findRequiredViewAsType(source, R.id.tv_balance_null, "field 'tv_balance_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sRecyclerView = null;
    target.progressBar = null;
    target.tv_balance_null = null;
  }
}
