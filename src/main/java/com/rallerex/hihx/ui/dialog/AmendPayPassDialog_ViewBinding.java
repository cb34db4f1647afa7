/*
 * Connects AmendPayPassDialog's four TextView fields to its layout and routes the three buttons'
 * clicks to loginCancel, changeLoginPass and loginok. Each button view is kept in a field so
 * unbind can remove its listener, while the prompt view gets no listener. unbind clears the fields
 * and listeners and may run only once.
 */
package com.rallerex.hihx.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

/**
 * Uses the same ids as Agree_dialog, but the middle button is bound to changeLoginPass.
 */
public class AmendPayPassDialog_ViewBinding implements Unbinder {
  private AmendPayPassDialog target;

  private View viewLoginCancel;

  private View viewChangeLoginPass;

  private View viewLoginok;

  @UiThread
  public AmendPayPassDialog_ViewBinding(AmendPayPassDialog target) {
    // Starts lookups at the window's decor view, since a dialog has no root view of its own.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmendPayPassDialog_ViewBinding(final AmendPayPassDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the quoted text names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.tv_login_login_cancel, "field 'tv_login_login_cancel' and method 'loginCancel'");
    target.tv_login_login_cancel = Utils.castView(view, R.id.tv_login_login_cancel, "field 'tv_login_login_cancel'", TextView.class);
    viewLoginCancel = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginCancel();
      }
    });
    target.tv_prompt_msg = Utils.findRequiredViewAsType(source, R.id.tv_prompt_msg, "field 'tv_prompt_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_login_goread, "field 'tv_login_login_goread' and method 'changeLoginPass'");
    target.tv_login_login_goread = Utils.castView(view, R.id.tv_login_login_goread, "field 'tv_login_login_goread'", TextView.class);
    viewChangeLoginPass = view;
    // The middle button's clicks go to changeLoginPass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_loginok, "field 'tv_login_loginok' and method 'loginok'");
    target.tv_login_loginok = Utils.castView(view, R.id.tv_login_loginok, "field 'tv_login_loginok'", TextView.class);
    viewLoginok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendPayPassDialog target = this.target;
    // Guards against a second unbind, which would find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_login_login_cancel = null;
    target.tv_prompt_msg = null;
    target.tv_login_login_goread = null;
    target.tv_login_loginok = null;

    // Removing the listeners drops their references to the dialog, whose methods they call.
    viewLoginCancel.setOnClickListener(null);
    viewLoginCancel = null;
    viewChangeLoginPass.setOnClickListener(null);
    viewChangeLoginPass = null;
    viewLoginok.setOnClickListener(null);
    viewLoginok = null;
  }
}
