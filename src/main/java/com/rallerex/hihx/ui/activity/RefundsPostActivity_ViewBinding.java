/*
 * Connects RefundsPostActivity's order labels, reason field, photo grid and commit button to views
 * found under a source view, and releases them in unbind. The commit click is debounced and
 * forwards to onClickCommit. A non-null target marks the bindings as live.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class RefundsPostActivity_ViewBinding implements Unbinder {
  private RefundsPostActivity target;

  private View view2131624516;

  @UiThread
  public RefundsPostActivity_ViewBinding(RefundsPostActivity target) {
    // Searches from the window's decor view when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundsPostActivity_ViewBinding(final RefundsPostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when its id is missing under source or the view is not
    // of the requested type.
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_refunds_post_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_refunds_post_order_name, "field 'tv_order_name'", TextView.class);
    target.et_order_yuanying = Utils.findRequiredViewAsType(source, R.id.et_refunds_post_order_yuany, "field 'et_order_yuanying'", EditText.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_refunds_post_order_pr, "field 'tv_order_amount'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_refunds_commit, "method 'onClickCommit'");
    view2131624516 = view;
    // The debouncing listener drops rapid repeat clicks before onClickCommit runs, on top of the
    // activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundsPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind throws. The fields and the click listener
    // are then released, so this binding no longer holds the activity's views.
    this.target = null;

    target.tv_order_num = null;
    target.tv_order_name = null;
    target.et_order_yuanying = null;
    target.tv_order_amount = null;
    target.gridView = null;

    view2131624516.setOnClickListener(null);
    view2131624516 = null;
  }
}
