/*
 * Shows a list of image URLs as full-screen swipeable pages, starting at a chosen position.
 * Callers build the launch intent with newIntent, and setCreateView reads the URL list and
 * position back. It builds one page view per URL up front and hands the list to ViewPagerAdapter.
 * Each page starts its Glide bitmap load as soon as it is built and shows a progress bar until the
 * bitmap arrives; a touch on an image finishes the activity. With a null or empty list no adapter
 * is set.
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.OnImageTouchedListener;
import com.rallerex.hihx.widget.ZoomableImageView;

import java.util.ArrayList;
import java.util.List;

public class ShowImageViewActivity extends BaseActivity {

	private static final String INTENT_KEY = "imageurl";
	private static final String INTENT_KEY_POS = "intent_key_pos";
	private static Intent sIntent;
	/**
	 * One prebuilt page per URL, in URL order; pager positions index straight into this list.
	 */
	private ArrayList<View> mImageList;

	@BindView(R.id.vp_splash_content)
	ViewPager mViewPager;

	/**
	 * url is stored as a string-list extra and pos as the first page to show.
	 */
	public static Intent newIntent(Activity activity, ArrayList<String> url, int pos) {
		sIntent = new Intent(activity, ShowImageViewActivity.class);
		sIntent.putStringArrayListExtra(INTENT_KEY, url);
		sIntent.putExtra(INTENT_KEY_POS, pos);
		return sIntent;
	}

	@Override
	protected View setCreateView() {
		View view = UIUtils.inflate(R.layout.activity_show_imageview);
		ButterKnife.bind(this, view);
		rl_title.setVisibility(View.GONE);
		List<String> imageurl = getIntent().getStringArrayListExtra(INTENT_KEY);
		// A missing position defaults to 0.
		int pos = getIntent().getIntExtra(INTENT_KEY_POS, 0);

		if (imageurl != null && imageurl.size() > 0) {
			initImageList(imageurl);
			mViewPager.setAdapter(new ViewPagerAdapter(mImageList));
			// ViewPager clamps an out-of-range pos to the first or last page.
			mViewPager.setCurrentItem(pos);
		}

		return view;
	}

	private void initImageList(List<String> imageurl) {
		mImageList = new ArrayList<View>();
		for (int i = 0; i < imageurl.size(); i++) {

			View view = UIUtils.inflate(R.layout.show_image_item_layout);
			final ZoomableImageView image = (ZoomableImageView) view.findViewById(R.id.smoothimageview);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

			// Loads are not deferred until a page is shown: every URL is requested here, in list
			// order.
			Glide.with(this).load(imageurl.get(i)).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					progressBar.setVisibility(View.GONE);
					image.setVisibility(View.VISIBLE);
					image.setImageBitmap(resource);
				}

				@Override
				public void onLoadStarted(Drawable placeholder) {
					// The spinner replaces the image while the request runs; onResourceReady swaps
					// them back.
					progressBar.setVisibility(View.VISIBLE);
					image.setVisibility(View.GONE);
					super.onLoadStarted(placeholder);
				}
			});
			image.setOnImageTouchedListener(new OnImageTouchedListener() {
				@Override
				public void onImageTouched() {
					finish();
				}
			});

			mImageList.add(view);
		}
	}

	/**
	 * Serves the prebuilt views; each view is its own page key, which isViewFromObject compares by
	 * identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		private ArrayList<View> mImageList;

		public ViewPagerAdapter(ArrayList<View> imageList) {
			mImageList = imageList;
		}

		@Override
		public int getCount() {
			return mImageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view object is reused each time its position is instantiated again.
			container.addView(mImageList.get(position));
			return mImageList.get(position);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Overload that takes a View container, passed straight to the base class.
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removal is required: the same view is added again by the next instantiateItem, and a
			// view that still has a parent cannot be added.
			container.removeView((View) object);
		}
	}
}
