/*
 * Connects a MoneyFragment to its inflated layout: the constructor fills the balance text field
 * and routes taps on three rows to onWithdrawals, onCardBag and addMoney. The row views are kept
 * in fields only so unbind can detach their listeners. unbind reverses every step and can run
 * once; a second call throws.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class MoneyFragment_ViewBinding implements Unbinder {
  private MoneyFragment target;

  private View getMoneyTagView;
  private View moneyBagView;
  private View addMoneyView;

  @UiThread
  public MoneyFragment_ViewBinding(final MoneyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // or the view is not a TextView.
    target.tv_account_balance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tv_account_balance'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_memonty_getmoneytag, "method 'onWithdrawals'");
    getMoneyTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithdrawals();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_memoney_moneybag, "method 'onCardBag'");
    moneyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardBag();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_memonty_addmoney, "method 'addMoney'");
    addMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMoney();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyFragment target = this.target;
    // Clearing target first makes unbind one-shot; the local copy is still used to null the
    // fragment's field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_account_balance = null;

    // Removing each listener drops the anonymous class's hold on the fragment.
    getMoneyTagView.setOnClickListener(null);
    getMoneyTagView = null;
    moneyBagView.setOnClickListener(null);
    moneyBagView = null;
    addMoneyView.setOnClickListener(null);
    addMoneyView = null;
  }
}
