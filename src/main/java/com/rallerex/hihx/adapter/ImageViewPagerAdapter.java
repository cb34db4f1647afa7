/*
 * Serves a ViewPager from a caller's list of ImageViews: instantiateItem attaches the list's view
 * and returns that same view as the page key, so isViewFromObject compares identity and
 * destroyItem only detaches it.
 */
package com.rallerex.hihx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 图片轮播页的适配器，每页一个 ImageView
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> mImageList;

    public ImageViewPagerAdapter(ArrayList<ImageView> imageList) {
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
        ImageView view = mImageList.get(position);
        // addView fails if the view still has a parent, so each page's view must have been removed
        // by destroyItem before it is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
