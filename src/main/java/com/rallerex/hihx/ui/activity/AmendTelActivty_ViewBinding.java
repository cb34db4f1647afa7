/*
 * Binds the views of the phone-change screen to fields of AmendTelActivty and wires three click
 * handlers, using Butter Knife's lookup helpers. The constructor finds each view under a root
 * view, checks and casts it to the field's type, and stores it on the target. Views that get a
 * click handler are also kept in private fields so that unbind can detach the listeners. unbind
 * clears everything and throws if it is called again after target is already null.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.MyTextView;

public class AmendTelActivty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private AmendTelActivty target;

  /**
   * These three views are kept only so unbind can remove their listeners after the target fields
   * have been nulled.
   */
  private View ivBackView;
  private View tvGetCheckView;
  private View btnRegisView;

  @UiThread
  public AmendTelActivty_ViewBinding(AmendTelActivty target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmendTelActivty_ViewBinding(final AmendTelActivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'btnBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the first one's re-enable
    // post has run, so a double tap calls btnBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.et_amend_phone = Utils.findRequiredViewAsType(source, R.id.et_amend_phone, "field 'et_amend_phone'", EditText.class);
    target.et_amend_checCode = Utils.findRequiredViewAsType(source, R.id.et_amend_checCode, "field 'et_amend_checCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_amend_getCheck, "field 'tv_amend_getCheck' and method 'netCheckCode'");
    target.tv_amend_getCheck = Utils.castView(view, R.id.tv_amend_getCheck, "field 'tv_amend_getCheck'", TextView.class);
    tvGetCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netCheckCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_amend_regis, "field 'btn_amend_regis' and method 'amendPhone'");
    target.btn_amend_regis = Utils.castView(view, R.id.btn_amend_regis, "field 'btn_amend_regis'", MyTextView.class);
    btnRegisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.amendPhone();
      }
    });
    // These two are typed as TextView, so the activity can rely only on TextView methods for them.
    target.et_withdraw_money = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'et_withdraw_money'", TextView.class);
    target.et_withdraw_confiminput = Utils.findRequiredViewAsType(source, R.id.et_withdraw_confiminput, "field 'et_withdraw_confiminput'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendTelActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.et_amend_phone = null;
    target.et_amend_checCode = null;
    target.tv_amend_getCheck = null;
    target.btn_amend_regis = null;
    target.et_withdraw_money = null;
    target.et_withdraw_confiminput = null;
    target.tvOther = null;

    // Each anonymous listener captures target, so leaving it on a view would keep the activity
    // reachable from that view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGetCheckView.setOnClickListener(null);
    tvGetCheckView = null;
    btnRegisView.setOnClickListener(null);
    btnRegisView = null;
  }
}
