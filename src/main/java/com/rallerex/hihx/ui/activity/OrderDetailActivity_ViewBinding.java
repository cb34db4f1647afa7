/*
 * Connects an OrderDetailActivity's view fields to views in a layout and later disconnects them.
 * The constructor searches a root view for each resource id with ButterKnife's
 * Utils.findRequiredViewAsType and stores each match in the matching field of the activity. unbind
 * sets every one of those fields back to null. The binding keeps the activity in its target field
 * until unbind clears it, so unbind works once per binding and a second call throws.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

/**
 * Holds the field-to-id mapping for one activity instance; the constructor and unbind cover the
 * same fields, so a field added to one must be added to the other.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // on the window or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Stored before any lookup so unbind can later reach the same activity; the lookups below
    // write straight into its fields.
    this.target = target;

    // Each lookup finds the view with this id under source and casts it to the given class; the
    // quoted field name appears in the exception raised when the id is missing or the view has
    // another type.
    target.tv_orderDe_savePeople = Utils.findRequiredViewAsType(source, R.id.tv_orderDe_savePeople, "field 'tv_orderDe_savePeople'", TextView.class);
    target.tv_orderDe_saveTel = Utils.findRequiredViewAsType(source, R.id.tv_orderDe_saveTel, "field 'tv_orderDe_saveTel'", TextView.class);
    target.tv_orderDe_add = Utils.findRequiredViewAsType(source, R.id.tv_orderDe_add, "field 'tv_orderDe_add'", TextView.class);
    target.tv_orderDe_sengMess = Utils.findRequiredViewAsType(source, R.id.tv_orderDe_sengMess, "field 'tv_orderDe_sengMess'", TextView.class);
    target.tv_orderDetail_sendTypetag = Utils.findRequiredViewAsType(source, R.id.tv_orderDetail_sendTypetag, "field 'tv_orderDetail_sendTypetag'", TextView.class);
    target.tv_orderDetail_sendTimetag = Utils.findRequiredViewAsType(source, R.id.tv_orderDetail_sendTimetag, "field 'tv_orderDetail_sendTimetag'", TextView.class);
    target.tv_orderDetail_payStyletag = Utils.findRequiredViewAsType(source, R.id.tv_orderDetail_payStyletag, "field 'tv_orderDetail_payStyletag'", TextView.class);
    target.tv_orderDetail_freeCardtag = Utils.findRequiredViewAsType(source, R.id.tv_orderDetail_freeCardtag, "field 'tv_orderDetail_freeCardtag'", TextView.class);
    target.tv_orderDetail_ticktag = Utils.findRequiredViewAsType(source, R.id.tv_orderDetail_ticktag, "field 'tv_orderDetail_ticktag'", TextView.class);
    // These fields are bound as TextView whatever their prefix, so the activity must declare them
    // with a type that accepts a TextView.
    target.iv_meOrder_goodprice = Utils.findRequiredViewAsType(source, R.id.iv_meOrder_goodprice, "field 'iv_meOrder_goodprice'", TextView.class);
    target.iv_meOrder_goodprice_send = Utils.findRequiredViewAsType(source, R.id.iv_meOrder_goodprice_send, "field 'iv_meOrder_goodprice_send'", TextView.class);
    target.tv_orderDetail_Time = Utils.findRequiredViewAsType(source, R.id.tv_orderDetail_Time, "field 'tv_orderDetail_Time'", TextView.class);
    target.iv_meOrder_payEnd = Utils.findRequiredViewAsType(source, R.id.iv_meOrder_payEnd, "field 'iv_meOrder_payEnd'", TextView.class);
    // Container views: two LinearLayouts, a RelativeLayout, a ProgressBar and a ScrollView, each
    // checked against its own class.
    target.ll_orderDetail_good = Utils.findRequiredViewAsType(source, R.id.ll_orderDetail_good, "field 'll_orderDetail_good'", LinearLayout.class);
    target.rl_orderdetail_logis = Utils.findRequiredViewAsType(source, R.id.rl_orderdetail_logis, "field 'rl_orderdetail_logis'", RelativeLayout.class);
    target.pb_orderdetail_progressBar = Utils.findRequiredViewAsType(source, R.id.pb_orderdetail_progressBar, "field 'pb_orderdetail_progressBar'", ProgressBar.class);
    target.scr_detail = Utils.findRequiredViewAsType(source, R.id.scr_detail, "field 'scr_detail'", ScrollView.class);
    target.ll_meorderdetail_order = Utils.findRequiredViewAsType(source, R.id.ll_meorderdetail_order, "field 'll_meorderdetail_order'", LinearLayout.class);
    // The remaining TextViews; their order here matters only for which missing id is reported
    // first.
    target.tv_orderdetail_commagain = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_commagain, "field 'tv_orderdetail_commagain'", TextView.class);
    target.tv_orderdetail_refuse = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_refuse, "field 'tv_orderdetail_refuse'", TextView.class);
    target.tv_orderdetail_comment = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_comment, "field 'tv_orderdetail_comment'", TextView.class);
    target.tv_orderdetail_logist = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_logist, "field 'tv_orderdetail_logist'", TextView.class);
    target.tv_orderdetail_collextok = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_collextok, "field 'tv_orderdetail_collextok'", TextView.class);
    target.tv_orderdetail_refu = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_refu, "field 'tv_orderdetail_refu'", TextView.class);
    target.tv_orderdetail_cancel = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_cancel, "field 'tv_orderdetail_cancel'", TextView.class);
    target.tv_orderdetail_paymoney = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_paymoney, "field 'tv_orderdetail_paymoney'", TextView.class);
    target.tv_orderdetail_pay = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_pay, "field 'tv_orderdetail_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's views are released.
    OrderDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity that
    // may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so unbind is already marked done before the field resets below run.
    this.target = null;

    // Drops each view reference held by the activity; code in the activity that reads these fields
    // after unbind gets null.
    target.tv_orderDe_savePeople = null;
    target.tv_orderDe_saveTel = null;
    target.tv_orderDe_add = null;
    target.tv_orderDe_sengMess = null;
    target.tv_orderDetail_sendTypetag = null;
    target.tv_orderDetail_sendTimetag = null;
    target.tv_orderDetail_payStyletag = null;
    target.tv_orderDetail_freeCardtag = null;
    target.tv_orderDetail_ticktag = null;
    target.iv_meOrder_goodprice = null;
    target.iv_meOrder_goodprice_send = null;
    target.tv_orderDetail_Time = null;
    target.iv_meOrder_payEnd = null;
    target.ll_orderDetail_good = null;
    target.rl_orderdetail_logis = null;
    target.pb_orderdetail_progressBar = null;
    target.scr_detail = null;
    target.ll_meorderdetail_order = null;
    target.tv_orderdetail_commagain = null;
    target.tv_orderdetail_refuse = null;
    target.tv_orderdetail_comment = null;
    target.tv_orderdetail_logist = null;
    target.tv_orderdetail_collextok = null;
    target.tv_orderdetail_refu = null;
    target.tv_orderdetail_cancel = null;
    target.tv_orderdetail_paymoney = null;
    target.tv_orderdetail_pay = null;
  }
}
