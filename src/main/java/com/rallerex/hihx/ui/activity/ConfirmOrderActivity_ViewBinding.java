/*
 * Wires ConfirmOrderActivity's view fields and click handlers to the views of an inflated layout,
 * and undoes that wiring in unbind. The constructor looks up sixteen views by id and stores them
 * straight into the activity's fields. It then attaches a click listener to seven other views,
 * each forwarding to one no-argument method on the activity. Those seven views are kept in fields
 * here so unbind can detach their listeners. unbind may only run once, after the constructor.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * Each of these View fields holds one clicked view so unbind can remove its listener; each is
   * null after unbind.
   */
  private View view2131624100;

  private View view2131624122;

  private View view2131624109;

  private View view2131624111;

  private View view2131624113;

  private View view2131624117;

  private View view2131624115;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class; the quoted string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_confirm_product, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_confirm_shop = Utils.findRequiredViewAsType(source, R.id.tv_confirm_shop, "field 'tv_confirm_shop'", TextView.class);
    target.tv_confiem_express = Utils.findRequiredViewAsType(source, R.id.tv_confiem_express, "field 'tv_confiem_express'", TextView.class);
    target.tv_confiem_time = Utils.findRequiredViewAsType(source, R.id.tv_confiem_time, "field 'tv_confiem_time'", TextView.class);
    target.tv_confiem_payment = Utils.findRequiredViewAsType(source, R.id.tv_confiem_payment, "field 'tv_confiem_payment'", TextView.class);
    target.tv_confiem_invoice = Utils.findRequiredViewAsType(source, R.id.tv_confiem_invoice, "field 'tv_confiem_invoice'", TextView.class);
    target.tv_chice_coupon = Utils.findRequiredViewAsType(source, R.id.tv_chice_coupon, "field 'tv_chice_coupon'", TextView.class);
    target.tv_confirm_sum = Utils.findRequiredViewAsType(source, R.id.tv_confirm_sum, "field 'tv_confirm_sum'", TextView.class);
    target.tv_confirm_sum_price = Utils.findRequiredViewAsType(source, R.id.tv_confirm_sum_price, "field 'tv_confirm_sum_price'", TextView.class);
    target.tv_confirm_all_price = Utils.findRequiredViewAsType(source, R.id.tv_confirm_all_price, "field 'tv_confirm_all_price'", TextView.class);
    target.ll_confirm_location_content = Utils.findRequiredViewAsType(source, R.id.ll_confirm_location_content, "field 'll_confirm_location_content'", LinearLayout.class);
    target.tv_confirm_location = Utils.findRequiredViewAsType(source, R.id.tv_confirm_location, "field 'tv_confirm_location'", TextView.class);
    target.tv_confirm_user = Utils.findRequiredViewAsType(source, R.id.tv_confirm_user, "field 'tv_confirm_user'", TextView.class);
    target.tv_confirm_phone = Utils.findRequiredViewAsType(source, R.id.tv_confirm_phone, "field 'tv_confirm_phone'", TextView.class);
    target.tv_tv_confirm_location_null = Utils.findRequiredViewAsType(source, R.id.tv_tv_confirm_location_null, "field 'tv_tv_confirm_location_null'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The local view is reused for each clicked view in turn, so it is copied to its own field
    // right after the lookup, before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_xq_ljgm, "method 'onClickCommit'");
    view2131624122 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap calls onClickCommit once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    // Like the other handlers, this listener ignores the clicked view p0 and calls the activity
    // method with no arguments.
    view = Utils.findRequiredView(source, R.id.ll_confirm_location, "method 'onClickLlLocation'");
    view2131624100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLlLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm_express, "method 'onClickTvExpress'");
    view2131624109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvExpress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm_time, "method 'onClickTvTime'");
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm_payment, "method 'onClickTvPayment'");
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm_coupon, "method 'onClickCoupon'");
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm_invoice, "method 'onClickTvInvoice'");
    view2131624115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvInvoice();
      }
    });
  }

  /**
   * Drops every reference the constructor set up, so the views and the activity can be released; a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the check above reject a second call.
    this.target = null;

    target.mRecyclerView = null;
    target.tv_confirm_shop = null;
    target.tv_confiem_express = null;
    target.tv_confiem_time = null;
    target.tv_confiem_payment = null;
    target.tv_confiem_invoice = null;
    target.tv_chice_coupon = null;
    target.tv_confirm_sum = null;
    target.tv_confirm_sum_price = null;
    target.tv_confirm_all_price = null;
    target.ll_confirm_location_content = null;
    target.tv_confirm_location = null;
    target.tv_confirm_user = null;
    target.tv_confirm_phone = null;
    target.tv_tv_confirm_location_null = null;
    target.progressBar = null;

    // Listeners are removed before the references are dropped, because a view that outlives this
    // binding would otherwise still call into the activity.
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624100.setOnClickListener(null);
    view2131624100 = null;
    view2131624109.setOnClickListener(null);
    view2131624109 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624115.setOnClickListener(null);
    view2131624115 = null;
  }
}
