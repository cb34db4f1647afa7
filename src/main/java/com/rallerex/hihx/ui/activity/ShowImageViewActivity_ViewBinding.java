/*
 * Binds ShowImageViewActivity's pager field to the vp_splash_content view and later clears it. The
 * one-argument constructor searches the window's decor view, and the lookup throws if the id is
 * missing or is not a ViewPager. unbind nulls the field and throws IllegalStateException if called
 * a second time.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ShowImageViewActivity_ViewBinding implements Unbinder {
  private ShowImageViewActivity target;

  @UiThread
  public ShowImageViewActivity_ViewBinding(ShowImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageViewActivity_ViewBinding(ShowImageViewActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_splash_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
