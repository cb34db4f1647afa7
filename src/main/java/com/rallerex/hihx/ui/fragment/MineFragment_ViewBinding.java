/*
 * Binds a MineFragment's views by resource id and routes clicks on nine views to the fragment's
 * no-argument handler methods, then undoes both in unbind. The constructor stores typed views in
 * the fragment's fields. For each clickable view it also keeps the plain View in a private field,
 * so unbind can detach that listener later. Each listener is an anonymous
 * DebouncingOnClickListener that calls one fragment method. The binding is one-shot: unbind clears
 * the stored target first, so calling it a second time throws.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and whose methods the listeners call; unbind sets it to null,
   * and that null is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Views that received click listeners, kept only so unbind can remove each listener; tv_login
   * and iv_mine_head are also stored in fragment fields, while the order, waiter and setting views
   * are held nowhere else.
   */
  private View tvLoginView;
  private View ivMineHeadView;
  private View llOrderAllView;
  private View llMineWaiterPayView;
  private View llMineWaiterSendView;
  private View llMineWaiterCollectView;
  private View llMineWaiterCommentView;
  private View llMineWaiterRefundView;
  private View ivMineSettingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the description string, when the id is absent from
    // the layout or the view has another type, so a layout mismatch surfaces at bind time rather
    // than at first use.
    target.rc_mine_operat = Utils.findRequiredViewAsType(source, R.id.recy_mine_operation, "field 'rc_mine_operat'", RecyclerView.class);
    // The view is looked up once as a plain View and then cast, so one object serves both the
    // typed field and the listener holder; the description names the method too, so a lookup error
    // shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'login'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", ImageView.class);
    tvLoginView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared re-enable has run on
    // the main thread, so a quick double tap reaches login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.tv_mine_num = Utils.findRequiredViewAsType(source, R.id.tv_mine_num, "field 'tv_mine_num'", TextView.class);
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'iv_mine_head' and method 'loginHead'");
    target.iv_mine_head = Utils.castView(view, R.id.iv_mine_head, "field 'iv_mine_head'", ImageView.class);
    ivMineHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginHead();
      }
    });
    target.tv_mine_paycount = Utils.findRequiredViewAsType(source, R.id.tv_mine_paycount, "field 'tv_mine_paycount'", TextView.class);
    target.tv_mine_sendcount = Utils.findRequiredViewAsType(source, R.id.tv_mine_sendcount, "field 'tv_mine_sendcount'", TextView.class);
    target.tv_mine_collectcount = Utils.findRequiredViewAsType(source, R.id.tv_mine_collectcount, "field 'tv_mine_collectcount'", TextView.class);
    target.tv_mine_commentcount = Utils.findRequiredViewAsType(source, R.id.tv_mine_commentcount, "field 'tv_mine_commentcount'", TextView.class);
    // Views bound only for a click get no fragment field; this private field is the only reference
    // the binding keeps to them.
    view = Utils.findRequiredView(source, R.id.ll_order_all, "method 'onClickOrderAll'");
    llOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_waiter_pay, "method 'onClickWaiterPay'");
    llMineWaiterPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWaiterPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_waiter_send, "method 'onClickWaiterSend'");
    llMineWaiterSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWaiterSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_waiter_collect, "method 'onClickWaiterCollect'");
    llMineWaiterCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWaiterCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_waiter_comment, "method 'onClickWaiterComment'");
    llMineWaiterCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWaiterComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_waiter_refund, "method 'onClickWaiterRefund'");
    llMineWaiterRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWaiterRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_setting, "method 'onClickSetting'");
    ivMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a second unbind
    // throws instead of touching the fragment again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references into the view hierarchy being torn
    // down.
    target.rc_mine_operat = null;
    target.tv_login = null;
    target.tv_mine_num = null;
    target.tv_mine_name = null;
    target.iv_mine_head = null;
    target.tv_mine_paycount = null;
    target.tv_mine_sendcount = null;
    target.tv_mine_collectcount = null;
    target.tv_mine_commentcount = null;

    // Each listener is removed before its view reference is dropped, since every anonymous
    // listener holds the fragment through the captured target.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivMineHeadView.setOnClickListener(null);
    ivMineHeadView = null;
    llOrderAllView.setOnClickListener(null);
    llOrderAllView = null;
    llMineWaiterPayView.setOnClickListener(null);
    llMineWaiterPayView = null;
    llMineWaiterSendView.setOnClickListener(null);
    llMineWaiterSendView = null;
    llMineWaiterCollectView.setOnClickListener(null);
    llMineWaiterCollectView = null;
    llMineWaiterCommentView.setOnClickListener(null);
    llMineWaiterCommentView = null;
    llMineWaiterRefundView.setOnClickListener(null);
    llMineWaiterRefundView = null;
    ivMineSettingView.setOnClickListener(null);
    ivMineSettingView = null;
  }
}
