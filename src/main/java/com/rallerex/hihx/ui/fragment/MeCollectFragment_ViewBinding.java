/*
 * Connects MeCollectFragment's two ButterKnife-annotated fields to views in the inflated layout,
 * and releases them on unbind.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class MeCollectFragment_ViewBinding implements Unbinder {
  private MeCollectFragment target;

  @UiThread
  public MeCollectFragment_ViewBinding(MeCollectFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type.
    target.rec_meCollectFragment = Utils.findRequiredViewAsType(source, R.id.rec_meCollect_fragment, "field 'rec_meCollectFragment'", RecyclerView.class);
    target.tv_coll_nocoll = Utils.findRequiredViewAsType(source, R.id.tv_coll_nocoll, "field 'tv_coll_nocoll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCollectFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_meCollectFragment = null;
    target.tv_coll_nocoll = null;
  }
}
