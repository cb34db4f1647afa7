/*
 * Holds MeOrderFragment's ButterKnife bindings. The constructor looks up nine views by id under
 * the given root and writes them into the fragment's fields. unbind nulls the same fields and its
 * own target reference, so the fragment no longer holds those views.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class MeOrderFragment_ViewBinding implements Unbinder {
  private MeOrderFragment target;

  /**
   * Annotated for the UI thread; source is the root the ids are searched under.
   */
  @UiThread
  public MeOrderFragment_ViewBinding(MeOrderFragment target, View source) {
    this.target = target;

    target.rec_meOrder = Utils.findRequiredViewAsType(source, R.id.recy_meOrder, "field 'rec_meOrder'", RecyclerView.class);
    target.ll_meOrder_all = Utils.findRequiredViewAsType(source, R.id.ll_meOrder_all, "field 'll_meOrder_all'", LinearLayout.class);
    // Several ids differ from their field names, as here and for rec_meOrder and
    // ll_meOrder_headTitle, so a layout change must keep these ids.
    target.ll_meOrder_waiterPay = Utils.findRequiredViewAsType(source, R.id.ll_meOrder_waiterPy, "field 'll_meOrder_waiterPay'", LinearLayout.class);
    target.ll_meOrder_waiterSend = Utils.findRequiredViewAsType(source, R.id.ll_meOrder_waiterSend, "field 'll_meOrder_waiterSend'", LinearLayout.class);
    target.ll_meOrder_waiterSave = Utils.findRequiredViewAsType(source, R.id.ll_meOrder_waiterSave, "field 'll_meOrder_waiterSave'", LinearLayout.class);
    target.ll_meOrder_waiterComment = Utils.findRequiredViewAsType(source, R.id.ll_meOrder_waiterComment, "field 'll_meOrder_waiterComment'", LinearLayout.class);
    target.ll_meOrder_headTitle = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_meOrder_headTitle'", LinearLayout.class);
    target.iv_meorder_noorder = Utils.findRequiredViewAsType(source, R.id.iv_meorder_noorder, "field 'iv_meorder_noorder'", ImageView.class);
    // All nine lookups are required, so a missing view fails here with a message naming the field.
    target.swpie_swip = Utils.findRequiredViewAsType(source, R.id.swpie_swip, "field 'swpie_swip'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeOrderFragment target = this.target;
    // Guards against a second unbind after target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_meOrder = null;
    target.ll_meOrder_all = null;
    target.ll_meOrder_waiterPay = null;
    target.ll_meOrder_waiterSend = null;
    target.ll_meOrder_waiterSave = null;
    target.ll_meOrder_waiterComment = null;
    target.ll_meOrder_headTitle = null;
    target.iv_meorder_noorder = null;
    target.swpie_swip = null;
  }
}
