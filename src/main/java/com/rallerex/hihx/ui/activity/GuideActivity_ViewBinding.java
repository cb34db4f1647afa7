/*
 * Looks up four views of a GuideActivity by resource id and stores them in its fields, then sets
 * those fields back to null when unbind is called. The one-argument constructor searches the
 * window's decor view, so it must run after the activity's content view is set. unbind may be
 * called only once.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class, and the
    // message names the quoted field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_splash_content, "field 'mViewPager'", ViewPager.class);
    target.llPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'llPointGroup'", LinearLayout.class);
    // viewRedPoint is kept as a plain View, so no class check is made for it.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.tv_splash_start, "field 'btnStart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.llPointGroup = null;
    target.viewRedPoint = null;
    target.btnStart = null;
  }
}
