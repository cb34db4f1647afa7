/*
 * Connects Agree_dialog's fields and click methods to the views of its layout, and later undoes
 * that. The constructor looks up each view by id and stores it in the dialog's field; for the
 * three buttons it also keeps the view and hooks a click listener that calls the matching dialog
 * method. unbind clears the same fields and listeners, and may run only once per binding.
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

public class Agree_dialog_ViewBinding implements Unbinder {
  private Agree_dialog target;

  private View viewLoginCancel;

  private View viewGoread;

  private View viewLoginok;

  @UiThread
  public Agree_dialog_ViewBinding(Agree_dialog target) {
    // A dialog has no root view of its own, so lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Agree_dialog_ViewBinding(final Agree_dialog target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and the quoted text names the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_login_login_cancel, "field 'tv_login_login_cancel' and method 'loginCancel'");
    target.tv_login_login_cancel = Utils.castView(view, R.id.tv_login_login_cancel, "field 'tv_login_login_cancel'", TextView.class);
    viewLoginCancel = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so a double tap runs loginCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginCancel();
      }
    });
    target.tv_prompt_msg = Utils.findRequiredViewAsType(source, R.id.tv_prompt_msg, "field 'tv_prompt_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_login_goread, "field 'tv_login_login_goread' and method 'goread'");
    target.tv_login_login_goread = Utils.castView(view, R.id.tv_login_login_goread, "field 'tv_login_login_goread'", TextView.class);
    viewGoread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goread();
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
    Agree_dialog target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_login_login_cancel = null;
    target.tv_prompt_msg = null;
    target.tv_login_login_goread = null;
    target.tv_login_loginok = null;

    viewLoginCancel.setOnClickListener(null);
    viewLoginCancel = null;
    viewGoread.setOnClickListener(null);
    viewGoread = null;
    viewLoginok.setOnClickListener(null);
    viewLoginok = null;
  }
}
