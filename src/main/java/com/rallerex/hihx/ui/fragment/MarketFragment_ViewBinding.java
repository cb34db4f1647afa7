/*
 * Connects a MarketFragment to its layout. The constructor finds each required view by id, casts
 * it to the field's type and assigns it to the fragment, then wires the retry button to
 * onClickLoadData through a debouncing listener. unbind, allowed once per instance, clears those
 * fields and removes the listener.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  /**
   * Held only so unbind can remove the listener from the R.id.btn_retry view.
   */
  private View view2131624653;

  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is of the wrong class; the
    // quoted text names the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.market_swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lv_sc_tj = Utils.findRequiredViewAsType(source, R.id.lv_sc_tj, "field 'lv_sc_tj'", ListView.class);
    target.market_error = Utils.findRequiredView(source, R.id.market_error, "field 'market_error'");
    target.ll_market_content = Utils.findRequiredViewAsType(source, R.id.ll_market_content, "field 'll_market_content'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_market, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_market_content = Utils.findRequiredViewAsType(source, R.id.tv_market_content, "field 'tv_market_content'", ImageView.class);
    // btn_retry has no field on the fragment; it is found only to carry the click listener.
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
    MarketFragment target = this.target;
    // Nulling target before the fields are cleared makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.lv_sc_tj = null;
    target.market_error = null;
    target.ll_market_content = null;
    target.mRecyclerView = null;
    target.progressBar = null;
    target.tv_market_content = null;

    // Removes the listener, which captures the fragment, from the retry button.
    view2131624653.setOnClickListener(null);
    view2131624653 = null;
  }
}
