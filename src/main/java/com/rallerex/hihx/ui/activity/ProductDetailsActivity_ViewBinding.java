/*
 * Connects ProductDetailsActivity to its layout. The constructor copies four required views into
 * the activity's fields and gives six views debounced click listeners that call the matching
 * handler methods, keeping each of those views so that unbind can detach it. The one-argument
 * constructor searches the activity window's decor view. unbind clears the fields and listeners
 * and works only once; a second call throws IllegalStateException.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.PagerSlidingTabStrip;

/**
 * Holds the bound activity until unbind, plus each clicked view so that its listener can be
 * removed later.
 */
public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  private View view2131624235;

  private View view2131624236;

  private View view2131624238;

  private View view2131624122;

  private View view2131624231;

  private View view2131624233;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the view is missing or of another
    // type.
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'slidingTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_xq_gwc_num = Utils.findRequiredViewAsType(source, R.id.tv_xq_gwc_num, "field 'tv_xq_gwc_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xq_kf, "method 'onClickCustomerService'");
    view2131624235 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xq_gwc, "method 'onClickShoppingCart'");
    view2131624236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShoppingCart();
      }
    });
    // Only the activity's view with this id is wired here; the popup's button with the same id is
    // set up in refreshPop.
    view = Utils.findRequiredView(source, R.id.tv_xq_jrgwc, "method 'onClickAddShoppingCart'");
    view2131624238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddShoppingCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xq_ljgm, "method 'onClickBuyNow'");
    view2131624122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pr_return, "method 'onClickReturn'");
    view2131624231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pr_share, "method 'onClickShare'");
    view2131624233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // The target field doubles as an already-unbound flag, so unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.mViewPager = null;
    target.ll_title = null;
    target.tv_xq_gwc_num = null;

    // Removing the listeners drops their references to the activity.
    view2131624235.setOnClickListener(null);
    view2131624235 = null;
    view2131624236.setOnClickListener(null);
    view2131624236 = null;
    view2131624238.setOnClickListener(null);
    view2131624238 = null;
    view2131624122.setOnClickListener(null);
    view2131624122 = null;
    view2131624231.setOnClickListener(null);
    view2131624231 = null;
    view2131624233.setOnClickListener(null);
    view2131624233 = null;
  }
}
