/*
 * Wires BalanceWithdrawalsFragment's view fields and click handlers to an inflated layout, and
 * undoes the wiring in unbind. The constructor looks up each view by id through Utils. Utils
 * throws with a message naming the field or method if a view is missing or of the wrong type.
 * Clicks go through DebouncingOnClickListener wrappers that forward to onClickBank, onClickCommit
 * and onClickAllWithd. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind works once and throws on a second call.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class BalanceWithdrawalsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it serve as the already-unbound marker.
   */
  private BalanceWithdrawalsFragment target;

  /**
   * Holds the rl_bank view so unbind can remove its click listener.
   */
  private View view2131624376;

  private View view2131624386;

  private View view2131624385;

  @UiThread
  public BalanceWithdrawalsFragment_ViewBinding(final BalanceWithdrawalsFragment target,
      View source) {
    this.target = target;

    View view;
    // rl_bank is both a field and a click target, so it is fetched as a plain View first and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_bank, "field 'rl_bank' and method 'onClickBank'");
    target.rl_bank = Utils.castView(view, R.id.rl_bank, "field 'rl_bank'", RelativeLayout.class);
    view2131624376 = view;
    // The debouncing wrapper suppresses rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBank();
      }
    });
    target.rl_balance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rl_balance'", RelativeLayout.class);
    target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
    target.tv_bank_title = Utils.findRequiredViewAsType(source, R.id.tv_bank_title, "field 'tv_bank_title'", TextView.class);
    target.tv_bank_last_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_last_number, "field 'tv_bank_last_number'", TextView.class);
    target.tv_balance_not_ka = Utils.findRequiredViewAsType(source, R.id.tv_balance_not_ka, "field 'tv_balance_not_ka'", TextView.class);
    target.et_withdrawals_balance = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_balance, "field 'et_withdrawals_balance'", EditText.class);
    target.tv_available_balance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tv_available_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdrawals_commit, "field 'tv_withdrawals_commit' and method 'onClickCommit'");
    target.tv_withdrawals_commit = Utils.castView(view, R.id.tv_withdrawals_commit, "field 'tv_withdrawals_commit'", TextView.class);
    view2131624386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // tv_all_withd has no field in the fragment, only a click handler, so it is never cast.
    view = Utils.findRequiredView(source, R.id.tv_all_withd, "method 'onClickAllWithd'");
    view2131624385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllWithd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWithdrawalsFragment target = this.target;
    // A second unbind has no target to clear, so it fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after teardown.
    target.rl_bank = null;
    target.rl_balance = null;
    target.iv_bank_icon = null;
    target.tv_bank_title = null;
    target.tv_bank_last_number = null;
    target.tv_balance_not_ka = null;
    target.et_withdrawals_balance = null;
    target.tv_available_balance = null;
    target.tv_withdrawals_commit = null;
    target.progressBar = null;

    // Each stored view has its listener removed first, then its reference is dropped.
    view2131624376.setOnClickListener(null);
    view2131624376 = null;
    view2131624386.setOnClickListener(null);
    view2131624386 = null;
    view2131624385.setOnClickListener(null);
    view2131624385 = null;
  }
}
