/*
 * Connects LoginActivity's views and click handlers to the inflated layout. The constructor looks
 * up each view by id, casts it into the matching target field, and attaches a
 * DebouncingOnClickListener that calls the target's annotated method. Each clicked view is also
 * kept in a private field, so unbind can detach its listener later. unbind clears the target, the
 * fields and the listeners; calling it again throws IllegalStateException.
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
import com.rallerex.hihx.widget.MyTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private LoginActivity target;

  /**
   * Each of these six view fields holds one clickable view, kept only so unbind can remove its
   * listener.
   */
  private View view2131624152;

  private View view2131624153;

  private View view2131624154;

  private View view2131624156;

  private View view2131624157;

  private View view2131624148;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up in the whole window's decor view, so the content view must already be set.
    // LoginActivity calls the two-argument form with its inflated layout instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not the expected type; the quoted text names
    // the field in that error message.
    target.et_login_account = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'et_login_account'", EditText.class);
    target.et_login_pass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'et_login_pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'btn_login_btn' and method 'login'");
    target.btn_login_btn = Utils.castView(view, R.id.btn_login_login, "field 'btn_login_btn'", MyTextView.class);
    view2131624152 = view;
    // The debouncing listener ignores further clicks until a runnable it posts to the main thread
    // re-enables it, so a fast double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_regis, "field 'tv_login_regis' and method 'regis'");
    target.tv_login_regis = Utils.castView(view, R.id.tv_login_regis, "field 'tv_login_regis'", TextView.class);
    view2131624153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regis();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tv_login_forget' and method 'forgetPass'");
    target.tv_login_forget = Utils.castView(view, R.id.tv_login_forget, "field 'tv_login_forget'", TextView.class);
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wx, "field 'tv_login_wx' and method 'loginWx'");
    target.tv_login_wx = Utils.castView(view, R.id.tv_login_wx, "field 'tv_login_wx'", TextView.class);
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_qq, "field 'tv_login_qq' and method 'loginQQ'");
    target.tv_login_qq = Utils.castView(view, R.id.tv_login_qq, "field 'tv_login_qq'", TextView.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQQ();
      }
    });
    // This view is bound only for its click method; it has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back_main, "method 'backMain'");
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backMain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means it no longer refers to these views once they are
    // unbound.
    target.et_login_account = null;
    target.et_login_pass = null;
    target.btn_login_btn = null;
    target.tv_login_regis = null;
    target.tv_login_forget = null;
    target.tv_login_wx = null;
    target.tv_login_qq = null;

    // The listeners hold the target, so removing them ends the views' references to the activity.
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624153.setOnClickListener(null);
    view2131624153 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
  }
}
