/*
 * Assigns the two button TextViews of DialogMeOrder from a view tree and nulls them on unbind,
 * which may run only once.
 */
package com.rallerex.hihx.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class DialogMeOrder_ViewBinding implements Unbinder {
  private DialogMeOrder target;

  @UiThread
  public DialogMeOrder_ViewBinding(DialogMeOrder target) {
    // Searches the dialog window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogMeOrder_ViewBinding(DialogMeOrder target, View source) {
    this.target = target;

    // Throws if the id is missing or not a TextView, and the quoted field name appears in that
    // message.
    target.tv_orderdetail_confirm = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_confirm, "field 'tv_orderdetail_confirm'", TextView.class);
    target.tv_orderdetail_cancel = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_cancel, "field 'tv_orderdetail_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogMeOrder target = this.target;
    // A repeat unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderdetail_confirm = null;
    target.tv_orderdetail_cancel = null;
  }
}
