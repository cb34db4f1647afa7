/*
 * Connects AddMoneyFragment to its layout: the constructor finds each required view by id, casts
 * it and stores it in the fragment's fields. It also attaches debouncing click listeners so the
 * commit button calls commitAdd and the payment row calls selectAddPay. Those two views are kept
 * so unbind can detach their listeners and clear the fields.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class AddMoneyFragment_ViewBinding implements Unbinder {
  private AddMoneyFragment target;

  /**
   * Commit button, held only so unbind can remove its click listener.
   */
  private View view2131624374;

  /**
   * Payment-method row, held only so unbind can remove its click listener.
   */
  private View view2131624367;

  @UiThread
  public AddMoneyFragment_ViewBinding(final AddMoneyFragment target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error thrown when the id is missing from the layout or
    // has the wrong view type.
    view = Utils.findRequiredView(source, R.id.tv_addmoney_commit, "field 'tv_addmoney_commit' and method 'commitAdd'");
    target.tv_addmoney_commit = Utils.castView(view, R.id.tv_addmoney_commit, "field 'tv_addmoney_commit'", TextView.class);
    view2131624374 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one tap
    // does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitAdd();
      }
    });
    target.et_addmoney_balance = Utils.findRequiredViewAsType(source, R.id.et_addmoney_balance, "field 'et_addmoney_balance'", EditText.class);
    target.tv_payway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tv_payway'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_rl, "method 'selectAddPay'");
    view2131624367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMoneyFragment target = this.target;
    // Unbinding works once: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_addmoney_commit = null;
    target.et_addmoney_balance = null;
    target.tv_payway = null;

    view2131624374.setOnClickListener(null);
    view2131624374 = null;
    view2131624367.setOnClickListener(null);
    view2131624367 = null;
  }
}
