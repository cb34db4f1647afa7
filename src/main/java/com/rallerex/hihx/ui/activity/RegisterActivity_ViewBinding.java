/*
 * Connects RegisterActivity's annotated fields and click handlers to the views of its layout, and
 * later removes those connections. The constructor looks up each view by id, assigns it to the
 * activity's field, and attaches listeners that call regis, getCheckCode, lookAgree and
 * onClickReturn. The clickable views are also kept here so unbind can detach their listeners.
 * unbind may run once: it nulls the activity's fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.MyTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RegisterActivity target;

  /**
   * Views that have listeners, kept only so unbind can detach them.
   */
  private View regisView;
  private View getCheckView;
  private View lookAgreeView;
  private View returnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if the id is absent or the view has another
    // type, so a layout mismatch shows up at bind time.
    target.et_regis_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_regis_phoneNum, "field 'et_regis_phoneNum'", EditText.class);
    target.et_regis_checCode = Utils.findRequiredViewAsType(source, R.id.et_regis_checCode, "field 'et_regis_checCode'", EditText.class);
    // Field et_regis_phonePass is bound to id et_regis_pass, and et_regis_phoneConfirm to
    // et_regis_okPass.
    target.et_regis_phonePass = Utils.findRequiredViewAsType(source, R.id.et_regis_pass, "field 'et_regis_phonePass'", EditText.class);
    target.et_regis_phoneConfirm = Utils.findRequiredViewAsType(source, R.id.et_regis_okPass, "field 'et_regis_phoneConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_regis_regis, "field 'btn_regis_regis' and method 'regis'");
    target.btn_regis_regis = Utils.castView(view, R.id.btn_regis_regis, "field 'btn_regis_regis'", MyTextView.class);
    regisView = view;
    // A debouncing listener drops clicks on any debounced view until its re-enable task posted to
    // the main thread has run, so a quick double tap calls regis once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regis();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regis_getCheck, "field 'tv_regis_getCheck' and method 'getCheckCode'");
    target.tv_regis_getCheck = Utils.castView(view, R.id.tv_regis_getCheck, "field 'tv_regis_getCheck'", TextView.class);
    getCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    target.cb_regis_select = Utils.findRequiredViewAsType(source, R.id.cb_regis_select, "field 'cb_regis_select'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_regis_lookagree, "field 'tv_regis_lookagree' and method 'lookAgree'");
    target.tv_regis_lookagree = Utils.castView(view, R.id.tv_regis_lookagree, "field 'tv_regis_lookagree'", TextView.class);
    lookAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookAgree();
      }
    });
    // The return button has no field; only its listener is bound, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bs_return, "method 'onClickReturn'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_regis_phoneNum = null;
    target.et_regis_checCode = null;
    target.et_regis_phonePass = null;
    target.et_regis_phoneConfirm = null;
    target.btn_regis_regis = null;
    target.tv_regis_getCheck = null;
    target.cb_regis_select = null;
    target.tv_regis_lookagree = null;

    // Detaching the listeners drops their references to the activity.
    regisView.setOnClickListener(null);
    regisView = null;
    getCheckView.setOnClickListener(null);
    getCheckView = null;
    lookAgreeView.setOnClickListener(null);
    lookAgreeView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
