/*
 * Connects RefundDetailsActivity's two EditText fields and its commit button to views found under
 * a source view, and undoes that link in unbind. The click listener is debounced and forwards to
 * onClickCommit, and unbind can run only once.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class RefundDetailsActivity_ViewBinding implements Unbinder {
  private RefundDetailsActivity target;

  private View view2131624241;

  @UiThread
  public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target) {
    // Uses the window's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailsActivity_ViewBinding(final RefundDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has a different type.
    target.et_Waybill_name = Utils.findRequiredViewAsType(source, R.id.et_Waybill_name, "field 'et_Waybill_name'", EditText.class);
    target.et_Waybill = Utils.findRequiredViewAsType(source, R.id.et_Waybill, "field 'et_Waybill'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_addwaybill_commit, "method 'onClickCommit'");
    view2131624241 = view;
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
    RefundDetailsActivity target = this.target;
    // Because target is cleared just below, a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Waybill_name = null;
    target.et_Waybill = null;

    view2131624241.setOnClickListener(null);
    view2131624241 = null;
  }
}
