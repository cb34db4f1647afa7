/*
 * Binds ForgetPass_activity's four input fields and its code-request button to views under a root
 * view. Taps on that button go to getCheckCode, and taps on the submit button go to forgetPass.
 * unbind reverses this once, clearing the fields and detaching both listeners.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ForgetPass_activity_ViewBinding implements Unbinder {
  private ForgetPass_activity target;

  private View view2131624125;

  private View view2131624128;

  @UiThread
  public ForgetPass_activity_ViewBinding(ForgetPass_activity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPass_activity_ViewBinding(final ForgetPass_activity target, View source) {
    this.target = target;

    View view;
    target.et_forget_phoneNum = Utils.findRequiredViewAsType(source, R.id.et_forget_phoneNum, "field 'et_forget_phoneNum'", EditText.class);
    target.et_forget_checCode = Utils.findRequiredViewAsType(source, R.id.et_forget_checCode, "field 'et_forget_checCode'", EditText.class);
    target.et_forget_pass = Utils.findRequiredViewAsType(source, R.id.et_forget_pass, "field 'et_forget_pass'", EditText.class);
    target.et_forget_okPass = Utils.findRequiredViewAsType(source, R.id.et_forget_okPass, "field 'et_forget_okPass'", EditText.class);
    // This view is both a bound field and a click target, so it is found once without a type, cast
    // for the field, then given the listener; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_forget_getCheck, "field 'tv_forget_getCheck' and method 'getCheckCode'");
    target.tv_forget_getCheck = Utils.castView(view, R.id.tv_forget_getCheck, "field 'tv_forget_getCheck'", TextView.class);
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    // The submit button has no field in the activity, so only the reference kept here lets unbind
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_forget_regis, "method 'forgetPass'");
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPass_activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_forget_phoneNum = null;
    target.et_forget_checCode = null;
    target.et_forget_pass = null;
    target.et_forget_okPass = null;
    target.tv_forget_getCheck = null;

    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
  }
}
