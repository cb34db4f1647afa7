/*
 * Connects AddAddressFragment to its layout: it looks up the views by ID and stores them in the
 * fragment's fields. It also attaches debounced click listeners to four views, each calling one
 * handler: area, contact pick, commit and the default toggle. The views that get listeners are
 * kept in fields so that unbind can remove the listeners. unbind clears every field and listener,
 * and it may run only once.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.ToggleView;

public class AddAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private AddAddressFragment target;

  /**
   * Each view field holds one view that received a click listener, so unbind can detach it.
   */
  private View view2131624356;

  private View view2131624355;

  private View view2131624360;

  private View view2131624358;

  @UiThread
  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or a wrong view type makes Utils throw, with the quoted
    // field name in the message.
    target.et_detailed_address = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'et_detailed_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_add_address_address, "field 'tv_add_address_address' and method 'onClickAddress'");
    target.tv_add_address_address = Utils.castView(view, R.id.et_add_address_address, "field 'tv_add_address_address'", TextView.class);
    view2131624356 = view;
    // DebouncingOnClickListener drops repeat clicks before they reach the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddress();
      }
    });
    target.et_add_address_phone = Utils.findRequiredViewAsType(source, R.id.et_add_address_phone, "field 'et_add_address_phone'", EditText.class);
    target.et_add_address_consignee = Utils.findRequiredViewAsType(source, R.id.et_add_address_consignee, "field 'et_add_address_consignee'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_product_phone_selet, "field 'tv_product_phone_selet' and method 'onClickPhoneSelect'");
    target.tv_product_phone_selet = Utils.castView(view, R.id.tv_product_phone_selet, "field 'tv_product_phone_selet'", TextView.class);
    view2131624355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneSelect();
      }
    });
    target.toggleView = Utils.findRequiredViewAsType(source, R.id.toggleView, "field 'toggleView'", ToggleView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_address_commit, "field 'tv_address_commit' and method 'onClickCommit'");
    target.tv_address_commit = Utils.castView(view, R.id.tv_address_commit, "field 'tv_address_commit'", TextView.class);
    view2131624360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
    // The toggle frame has no field in the fragment; only its view is kept, for the listener.
    view = Utils.findRequiredView(source, R.id.fl_toggle_view, "method 'onClickfl_toggle_view'");
    view2131624358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickfl_toggle_view();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressFragment target = this.target;
    // A second unbind fails here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_detailed_address = null;
    target.tv_add_address_address = null;
    target.et_add_address_phone = null;
    target.et_add_address_consignee = null;
    target.tv_product_phone_selet = null;
    target.toggleView = null;
    target.progressBar = null;
    target.tv_address_commit = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131624356.setOnClickListener(null);
    view2131624356 = null;
    view2131624355.setOnClickListener(null);
    view2131624355 = null;
    view2131624360.setOnClickListener(null);
    view2131624360 = null;
    view2131624358.setOnClickListener(null);
    view2131624358 = null;
  }
}
