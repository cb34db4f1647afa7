/*
 * Connects a HomeFragment to the views inside its inflated layout. The constructor looks up each
 * required view by resource id, casts it to the field's type and stores it on the fragment. It
 * then attaches click listeners that call the fragment's onClickSeeMore and onClickLoadData.
 * unbind reverses this: it clears the fragment's view fields and removes both listeners, and may
 * run only once per instance.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listener placed on the R.id.iv_new_image view.
   */
  private View view2131624426;

  /**
   * Held only so unbind can remove the click listener placed on the R.id.btn_retry view.
   */
  private View view2131624653;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, and the quoted text names the field in
    // that error; the AsType variants also fail when the view is not of the given class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.home_error = Utils.findRequiredView(source, R.id.home_error, "field 'home_error'");
    target.sv_home_content = Utils.findRequiredViewAsType(source, R.id.sv_home_content, "field 'sv_home_content'", ScrollView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    target.categoryGridView = Utils.findRequiredViewAsType(source, R.id.category_gridView, "field 'categoryGridView'", GridView.class);
    target.hotImage1 = Utils.findRequiredViewAsType(source, R.id.hot_img1, "field 'hotImage1'", ImageView.class);
    target.hotImage2 = Utils.findRequiredViewAsType(source, R.id.hot_img2, "field 'hotImage2'", ImageView.class);
    target.hotImage3 = Utils.findRequiredViewAsType(source, R.id.hot_img3, "field 'hotImage3'", ImageView.class);
    target.hotImage4 = Utils.findRequiredViewAsType(source, R.id.hot_img4, "field 'hotImage4'", ImageView.class);
    target.hotImage5 = Utils.findRequiredViewAsType(source, R.id.hot_img5, "field 'hotImage5'", ImageView.class);
    target.hotName1 = Utils.findRequiredViewAsType(source, R.id.hot_name1, "field 'hotName1'", TextView.class);
    target.hotName2 = Utils.findRequiredViewAsType(source, R.id.hot_name2, "field 'hotName2'", TextView.class);
    target.hotName3 = Utils.findRequiredViewAsType(source, R.id.hot_name3, "field 'hotName3'", TextView.class);
    target.hotName4 = Utils.findRequiredViewAsType(source, R.id.hot_name4, "field 'hotName4'", TextView.class);
    target.hotName5 = Utils.findRequiredViewAsType(source, R.id.hot_name5, "field 'hotName5'", TextView.class);
    target.hotDescribe1 = Utils.findRequiredViewAsType(source, R.id.hot_describe1, "field 'hotDescribe1'", TextView.class);
    target.hotDescribe2 = Utils.findRequiredViewAsType(source, R.id.hot_describe2, "field 'hotDescribe2'", TextView.class);
    target.hotDescribe3 = Utils.findRequiredViewAsType(source, R.id.hot_describe3, "field 'hotDescribe3'", TextView.class);
    target.hotDescribe4 = Utils.findRequiredViewAsType(source, R.id.hot_describe4, "field 'hotDescribe4'", TextView.class);
    target.hotDescribe5 = Utils.findRequiredViewAsType(source, R.id.hot_describe5, "field 'hotDescribe5'", TextView.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", ListView.class);
    target.rv_advertising = Utils.findRequiredViewAsType(source, R.id.rv_advertising, "field 'rv_advertising'", RecyclerView.class);
    // iv_new_image is both a bound field and a click target, so the view is found once, cast
    // separately for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_new_image, "field 'iv_new_image' and method 'onClickSeeMore'");
    target.iv_new_image = Utils.castView(view, R.id.iv_new_image, "field 'iv_new_image'", ImageView.class);
    view2131624426 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable runs, so
    // near-simultaneous taps reach onClickSeeMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeeMore();
      }
    });
    // btn_retry has no field on the fragment; it is looked up only to attach the onClickLoadData
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickLoadData'");
    view2131624653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoadData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind throw instead
    // of clearing the same fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fragment fields are null rather than pointing at the old view hierarchy.
    target.mSwipeRefreshLayout = null;
    target.home_error = null;
    target.sv_home_content = null;
    target.bannerView = null;
    target.categoryGridView = null;
    target.hotImage1 = null;
    target.hotImage2 = null;
    target.hotImage3 = null;
    target.hotImage4 = null;
    target.hotImage5 = null;
    target.hotName1 = null;
    target.hotName2 = null;
    target.hotName3 = null;
    target.hotName4 = null;
    target.hotName5 = null;
    target.hotDescribe1 = null;
    target.hotDescribe2 = null;
    target.hotDescribe3 = null;
    target.hotDescribe4 = null;
    target.hotDescribe5 = null;
    target.newsList = null;
    target.rv_advertising = null;
    target.iv_new_image = null;

    // The anonymous listeners capture the fragment, so they are removed from the views before the
    // references are dropped.
    view2131624426.setOnClickListener(null);
    view2131624426 = null;
    view2131624653.setOnClickListener(null);
    view2131624653 = null;
  }
}
