/*
 * Binds ChangePassActivity's fields: the constructor finds three EditTexts and the change button
 * under the source view, throwing if one is missing or of another type, and sends button clicks to
 * changePass. unbind nulls the fields, removes the listener and throws on a second call.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  private View viewBtnChangePass;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    target.et_change_oldPass = Utils.findRequiredViewAsType(source, R.id.et_change_oldPass, "field 'et_change_oldPass'", EditText.class);
    target.et_change_newPass = Utils.findRequiredViewAsType(source, R.id.et_change_newPass, "field 'et_change_newPass'", EditText.class);
    target.et_change_newPass_again = Utils.findRequiredViewAsType(source, R.id.et_change_newPass_again, "field 'et_change_newPass_again'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_changePass, "field 'btn_changePass' and method 'changePass'");
    target.btn_changePass = Utils.castView(view, R.id.btn_changePass, "field 'btn_changePass'", Button.class);
    viewBtnChangePass = view;
    // The debouncing listener ignores clicks until its posted re-enable runs, so a double tap
    // calls changePass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_change_oldPass = null;
    target.et_change_newPass = null;
    target.et_change_newPass_again = null;
    target.btn_changePass = null;

    // Removing the listener stops the button holding a reference to the activity.
    viewBtnChangePass.setOnClickListener(null);
    viewBtnChangePass = null;
  }
}
