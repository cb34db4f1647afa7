/*
 * Connects CancelAmendDialog's three TextView fields to its layout, with the cancel view calling
 * cancels and the confirm view calling confirm through debouncing listeners. The two button views
 * are kept so unbind can remove their listeners and clear the fields, while tv_reminder is bound
 * without a listener. unbind throws if the binding was already cleared.
 */
package com.rallerex.hihx.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class CancelAmendDialog_ViewBinding implements Unbinder {
  private CancelAmendDialog target;

  private View viewAmendCancel;

  private View viewAmendConfirm;

  @UiThread
  public CancelAmendDialog_ViewBinding(CancelAmendDialog target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelAmendDialog_ViewBinding(final CancelAmendDialog target, View source) {
    this.target = target;

    View view;
    // A missing id makes each lookup throw, and the quoted text names the field.
    target.tv_reminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tv_reminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_amend_cancel, "field 'tv_amend_cancel' and method 'cancels'");
    target.tv_amend_cancel = Utils.castView(view, R.id.tv_amend_cancel, "field 'tv_amend_cancel'", TextView.class);
    viewAmendCancel = view;
    // Repeat taps that arrive before the previous click is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancels();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_amend_confirm, "field 'tv_amend_confirm' and method 'confirm'");
    target.tv_amend_confirm = Utils.castView(view, R.id.tv_amend_confirm, "field 'tv_amend_confirm'", TextView.class);
    viewAmendConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAmendDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reminder = null;
    target.tv_amend_cancel = null;
    target.tv_amend_confirm = null;

    // Clearing the listeners drops their references to the dialog.
    viewAmendCancel.setOnClickListener(null);
    viewAmendCancel = null;
    viewAmendConfirm.setOnClickListener(null);
    viewAmendConfirm = null;
  }
}
