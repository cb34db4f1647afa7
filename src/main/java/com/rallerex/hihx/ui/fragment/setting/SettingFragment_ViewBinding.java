/*
 * Connects SettingFragment to its layout: two text views go into the fragment's fields, and seven
 * clickable views each get a debouncing listener that calls one fragment handler. Each clickable
 * view is kept in its own field only so unbind can remove its listener. unbind nulls both fragment
 * fields, detaches all seven listeners and clears target, so it can run only once. Any missing id
 * makes the constructor throw.
 */
package com.rallerex.hihx.ui.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View boutaUsView;
  private View contactCustomeView;
  private View opinionView;
  private View agreementView;
  private View versionView;
  private View logoutView;
  private View wipeCacheView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Both views must exist and be TextViews, or findRequiredViewAsType throws an
    // IllegalStateException naming the field.
    target.tv_setting_wipe_cache = Utils.findRequiredViewAsType(source, R.id.tv_setting_wipe_cache, "field 'tv_setting_wipe_cache'", TextView.class);
    target.tv_setting_version = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tv_setting_version'", TextView.class);
    // One local is reused for every lookup; only the per-view fields below outlive the
    // constructor.
    View view;
    // The description string is what appears in the exception message if this id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_setting_bouta_us, "method 'onClickBoutaUs'");
    boutaUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBoutaUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_contact_custome, "method 'onClickContactCustome'");
    contactCustomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactCustome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_opinion, "method 'onClickOpinion'");
    opinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpinion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_agreement, "method 'onClickAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_version, "method 'onClickVersion'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    // The debouncing listener drops a repeat tap that arrives before the first click has been
    // handled, so a quick double tap reaches onClickLogout once.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    // The listener goes on the ll_ row, while the size text lives in the separate tv_ field bound
    // above.
    view = Utils.findRequiredView(source, R.id.ll_setting_wipe_cache, "method 'onClickWipeCache'");
    wipeCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWipeCache();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The guard makes a second unbind fail loudly instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_wipe_cache = null;
    target.tv_setting_version = null;

    // Listeners are removed through the stored fields, because the fragment's own fields hold only
    // the two text views.
    boutaUsView.setOnClickListener(null);
    boutaUsView = null;
    contactCustomeView.setOnClickListener(null);
    contactCustomeView = null;
    opinionView.setOnClickListener(null);
    opinionView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    wipeCacheView.setOnClickListener(null);
    wipeCacheView = null;
  }
}
