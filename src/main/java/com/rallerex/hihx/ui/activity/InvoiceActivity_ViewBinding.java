/*
 * Connects InvoiceActivity's annotated fields and its commit handler to views in a source layout.
 * The constructor looks up each field by id and sends clicks on tv_invoice_commit to
 * onClickCommit. unbind reverses this by clearing the fields and the listener, and it may run only
 * once per binding.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View commitView;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // This form uses the window's decor view as the root; InvoiceActivity's ButterKnife.bind(this,
    // view) reaches the two-argument form with the inflated layout instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.rg_invoice_type = Utils.findRequiredViewAsType(source, R.id.rg_invoice_type, "field 'rg_invoice_type'", RadioGroup.class);
    target.rg_invoice_rise = Utils.findRequiredViewAsType(source, R.id.rg_invoice_rise, "field 'rg_invoice_rise'", RadioGroup.class);
    target.et_invoice_rise = Utils.findRequiredViewAsType(source, R.id.et_invoice_rise, "field 'et_invoice_rise'", EditText.class);
    target.tv_invoice_phone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'tv_invoice_phone'", EditText.class);
    target.et_invoice_mail = Utils.findRequiredViewAsType(source, R.id.et_invoice_mail, "field 'et_invoice_mail'", EditText.class);
    target.et_invoice_content = Utils.findRequiredViewAsType(source, R.id.et_invoice_content, "field 'et_invoice_content'", EditText.class);
    target.ll_invoice_content = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'll_invoice_content'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_invoice_commit, "method 'onClickCommit'");
    commitView = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so a fast double tap commits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws instead of passing silently, since target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_invoice_type = null;
    target.rg_invoice_rise = null;
    target.et_invoice_rise = null;
    target.tv_invoice_phone = null;
    target.et_invoice_mail = null;
    target.et_invoice_content = null;
    target.ll_invoice_content = null;

    // Clearing the listener stops the view from holding a reference to this binding and its
    // activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
