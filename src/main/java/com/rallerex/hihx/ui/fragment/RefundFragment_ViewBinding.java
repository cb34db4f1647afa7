/*
 * Binds a RefundFragment's SRecyclerView, its own empty-text view and a progress bar from the view
 * passed in, and unbind nulls them, once only.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

public class RefundFragment_ViewBinding implements Unbinder {
  private RefundFragment target;

  @UiThread
  public RefundFragment_ViewBinding(RefundFragment target, View source) {
    this.target = target;

    target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refund_content, "field 'sRecyclerView'", SRecyclerView.class);
    // Uses tv_refund_null rather than the tv_category_null id that the other list fragments bind,
    // so the refund layout needs this id.
    target.tv_refund_null = Utils.findRequiredViewAsType(source, R.id.tv_refund_null, "field 'tv_refund_null'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sRecyclerView = null;
    target.tv_refund_null = null;
    target.mProgressBar = null;
  }
}
