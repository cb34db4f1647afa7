/*
 * Binds CategoryActivity's layout views to its fields and wires eight click handlers through
 * Butter Knife's lookup helpers. The constructor looks up each view under a root, checks and casts
 * it where a type is declared, and stores it on the target. Every view with a handler is also kept
 * in a private field so that unbind can detach it. Three clickable views, btn_retry,
 * et_category_sereen and tv_bs_return, get a listener but no target field. unbind nulls the target
 * fields, removes all eight listeners, and throws on a second call.
 */
package com.rallerex.hihx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

public class CategoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private CategoryActivity target;

  /**
   * One field per click source, so all eight listeners can be removed in unbind.
   */
  private View tvZongheView;
  private View tvJiageView;
  private View tvXiaoliangView;
  private View tvSaixuanView;
  private View ibXqGwcView;
  private View btnRetryView;
  private View etCategorySereenView;
  private View tvBsReturnView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // The decor view as root lets lookups reach every view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.ll_category_content = Utils.findRequiredViewAsType(source, R.id.ll_category_content, "field 'll_category_content'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.home_error = Utils.findRequiredView(source, R.id.home_error, "field 'home_error'");
    // The uncast view is kept for the listener, and castView checks the type for the field.
    view = Utils.findRequiredView(source, R.id.tv_zonghe, "field 'tv_zonghe' and method 'onClickZonghe'");
    target.tv_zonghe = Utils.castView(view, R.id.tv_zonghe, "field 'tv_zonghe'", TextView.class);
    tvZongheView = view;
    // A debouncing listener ignores a repeat click before its re-enable post runs, so fast taps
    // trigger onClickZonghe once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZonghe();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiage, "field 'tv_jiage' and method 'onClickPrice'");
    target.tv_jiage = Utils.castView(view, R.id.tv_jiage, "field 'tv_jiage'", TextView.class);
    tvJiageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaoliang, "field 'tv_xiaoliang' and method 'onClickXiaoliang'");
    target.tv_xiaoliang = Utils.castView(view, R.id.tv_xiaoliang, "field 'tv_xiaoliang'", TextView.class);
    tvXiaoliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickXiaoliang();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saixuan, "field 'tv_saixuan' and method 'onClickWhere'");
    target.tv_saixuan = Utils.castView(view, R.id.tv_saixuan, "field 'tv_saixuan'", TextView.class);
    tvSaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWhere();
      }
    });
    // Bound as an ImageView, so the activity must treat it as one.
    target.tv_category_null = Utils.findRequiredViewAsType(source, R.id.tv_category_null, "field 'tv_category_null'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_xq_gwc, "field 'ib_xq_gwc' and method 'onClickShoppingCart'");
    target.ib_xq_gwc = Utils.castView(view, R.id.ib_xq_gwc, "field 'ib_xq_gwc'", ImageView.class);
    ibXqGwcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShoppingCart();
      }
    });
    // The field name differs from the id; lookup errors quote 'relLayout' and not the id name.
    target.relLayout = Utils.findRequiredViewAsType(source, R.id.fram_goodcart, "field 'relLayout'", RelativeLayout.class);
    target.tv_goodcar_paycount = Utils.findRequiredViewAsType(source, R.id.tv_goodcar_paycount, "field 'tv_goodcar_paycount'", TextView.class);
    target.sRecyclerView = Utils.findRequiredViewAsType(source, R.id.srecyclerview, "field 'sRecyclerView'", SRecyclerView.class);
    // There is no field for this view; only the click handler is bound, and the description says
    // so.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickLoadData'");
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoadData();
      }
    });
    // Only the click is bound here; the activity never gets a reference to this view.
    view = Utils.findRequiredView(source, R.id.et_category_sereen, "method 'onClickEditScreen'");
    etCategorySereenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bs_return, "method 'onClickReturn'");
    tvBsReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReturn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // Guards against a double unbind, which would otherwise call methods on already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.rl_title = null;
    target.ll_category_content = null;
    target.home_error = null;
    target.tv_zonghe = null;
    target.tv_jiage = null;
    target.tv_xiaoliang = null;
    target.tv_saixuan = null;
    target.tv_category_null = null;
    target.mProgressBar = null;
    target.ib_xq_gwc = null;
    target.relLayout = null;
    target.tv_goodcar_paycount = null;
    target.sRecyclerView = null;

    // Each listener captures target, so it is removed before the view reference is dropped to stop
    // the views from keeping the activity reachable.
    tvZongheView.setOnClickListener(null);
    tvZongheView = null;
    tvJiageView.setOnClickListener(null);
    tvJiageView = null;
    tvXiaoliangView.setOnClickListener(null);
    tvXiaoliangView = null;
    tvSaixuanView.setOnClickListener(null);
    tvSaixuanView = null;
    ibXqGwcView.setOnClickListener(null);
    ibXqGwcView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    etCategorySereenView.setOnClickListener(null);
    etCategorySereenView = null;
    tvBsReturnView.setOnClickListener(null);
    tvBsReturnView = null;
  }
}
