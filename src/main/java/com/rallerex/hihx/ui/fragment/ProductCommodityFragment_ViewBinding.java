/*
 * Connects ProductCommodityFragment's annotated fields and click methods to the views of an
 * inflated layout, and releases them again. The constructor looks up each required view by id and
 * casts it to the field's type. For the four clickable views it installs a
 * DebouncingOnClickListener that calls the matching fragment method. The collection text view is
 * both a field and a click target, so it is found once, then cast and given a listener. unbind
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.rallerex.hihx.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerex.hihx.R;

public class ProductCommodityFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null only between construction and unbind; its null value is what marks the bindings as
	 * cleared.
	 */
	private ProductCommodityFragment target;

	/**
	 * Kept only so unbind can detach this view's click listener; the same holds for the other
	 * three view fields.
	 */
	private View view2131624493;

	private View view2131624499;

	private View view2131624505;

	private View view2131624501;

	@UiThread
	public ProductCommodityFragment_ViewBinding(final ProductCommodityFragment target, View source) {
		this.target = target;

		View view;
		// A required lookup fails with an exception naming the field when the layout lacks the id
		// or the view has another type.
		target.fl_verpger = Utils.findRequiredViewAsType(source, R.id.fl_verpger, "field 'fl_verpger'", FrameLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_product_images, "field 'mViewPager'", ViewPager.class);
		target.tv_product_images_index = Utils.findRequiredViewAsType(source, R.id.tv_product_images_index, "field 'tv_product_images_index'", TextView.class);
		target.tv_product_details_title = Utils.findRequiredViewAsType(source, R.id.tv_product_details_title, "field 'tv_product_details_title'", TextView.class);
		target.tv_product_details_price = Utils.findRequiredViewAsType(source, R.id.tv_product_details_price, "field 'tv_product_details_price'", TextView.class);
		target.tv_product_details_sale_price = Utils.findRequiredViewAsType(source, R.id.tv_product_details_sale_price, "field 'tv_product_details_sale_price'", TextView.class);
		target.tv_product_details_location = Utils.findRequiredViewAsType(source, R.id.tv_product_details_location, "field 'tv_product_details_location'", TextView.class);
		target.tv_product_choice = Utils.findRequiredViewAsType(source, R.id.tv_product_choice, "field 'tv_product_choice'", TextView.class);
		target.tv_product_location = Utils.findRequiredViewAsType(source, R.id.tv_product_location, "field 'tv_product_location'", TextView.class);
		// The description names both the field and the method, because this one view serves both
		// bindings.
		view = Utils.findRequiredView(source, R.id.tv_product_details_collection, "field 'tv_product_details_collection' and method 'onClickCollection'");
		target.tv_product_details_collection = Utils.castView(view, R.id.tv_product_details_collection, "field 'tv_product_details_collection'", TextView.class);
		view2131624493 = view;
		// Debouncing ignores further clicks on debounced views until a re-enable step runs on the
		// main thread, so a quick double tap calls onClickCollection once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickCollection();
			}
		});
		target.tv_product_details_eva_num = Utils.findRequiredViewAsType(source, R.id.tv_product_details_eva_num, "field 'tv_product_details_eva_num'", TextView.class);
		target.tv_product_isbaoyou = Utils.findRequiredViewAsType(source, R.id.tv_product_isbaoyou, "field 'tv_product_isbaoyou'", TextView.class);
		target.tv_product_xiaoliang = Utils.findRequiredViewAsType(source, R.id.tv_product_xiaoliang, "field 'tv_product_xiaoliang'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_product_details_evaluation, "field 'mRecyclerView'", RecyclerView.class);
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
		view = Utils.findRequiredView(source, R.id.ll_product_choice, "method 'onClickProductChoice'");
		view2131624499 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickProductChoice();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_prifuct_see_more, "method 'onClickSeeMore'");
		view2131624505 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSeeMore();
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_product_location, "method 'onClickLocation'");
		view2131624501 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickLocation();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ProductCommodityFragment target = this.target;
		// Clearing target before the fields means a repeated unbind fails fast instead of writing
		// nulls twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fl_verpger = null;
		target.mViewPager = null;
		target.tv_product_images_index = null;
		target.tv_product_details_title = null;
		target.tv_product_details_price = null;
		target.tv_product_details_sale_price = null;
		target.tv_product_details_location = null;
		target.tv_product_choice = null;
		target.tv_product_location = null;
		target.tv_product_details_collection = null;
		target.tv_product_details_eva_num = null;
		target.tv_product_isbaoyou = null;
		target.tv_product_xiaoliang = null;
		target.mRecyclerView = null;
		target.mProgressBar = null;

		// Removing the listeners drops the anonymous classes that hold the fragment, so the views
		// no longer reference it.
		view2131624493.setOnClickListener(null);
		view2131624493 = null;
		view2131624499.setOnClickListener(null);
		view2131624499 = null;
		view2131624505.setOnClickListener(null);
		view2131624505 = null;
		view2131624501.setOnClickListener(null);
		view2131624501 = null;
	}
}
