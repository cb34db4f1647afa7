/*
 * Binds a DeliveryAddressFragment's progress bar, recycler view and empty-text view. It also wires
 * the add-address view so that a click calls onClickAdd on the fragment. The clickable view is
 * kept in this binding so that unbind can remove its listener as well as null the fields.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class DeliveryAddressFragment_ViewBinding implements Unbinder {
  private DeliveryAddressFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment gets no field for this view.
   */
  private View viewTvAddressAdd;

  @UiThread
  public DeliveryAddressFragment_ViewBinding(final DeliveryAddressFragment target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_address_content, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_category_null = Utils.findRequiredViewAsType(source, R.id.tv_category_null, "field 'tv_category_null'", TextView.class);
    // The message names the method, because this view is needed only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_address_add, "method 'onClickAdd'");
    viewTvAddressAdd = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // processed, so a quick double tap does not call onClickAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.tv_category_null = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which would
    // otherwise stay on the view.
    viewTvAddressAdd.setOnClickListener(null);
    viewTvAddressAdd = null;
  }
}
