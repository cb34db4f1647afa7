/*
 * An auto-scrolling image banner: a ViewPager fills the frame and a row of dots sits at the bottom
 * centre. setList builds one Glide-loaded ImageView and one dot per Banner, installs a fresh
 * adapter over those views and starts the timer. A page change recolours the dots, and a tap
 * reports the banner's index. The timer Runnable advances one page every 3 seconds and reschedules
 * itself while there are at least two images. It is removed before each rebuild and when the view
 * leaves the window.
 */
package com.rallerex.hihx.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rallerex.hihx.javabean.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告图，底部带指示点
 */
public class BannerView extends FrameLayout {

    private static final long DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mDots;
    private final List<ImageView> mImages = new ArrayList<>();
    private OnBannerItemClickListener mListener;

    /**
     * Wraps to the first page using modulo: with 3 images, page 2 goes to page 0.
     */
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
                // The repost sits inside the size check, so with 0 or 1 image the loop stops after
                // a single run.
                postDelayed(this, DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(mDots, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setList(List<Banner> list) {
        // Removing the pending Runnable first keeps repeated calls from running two timers at
        // once.
        removeCallbacks(mScroll);
        mImages.clear();
        mDots.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so that each click listener reports its own position.
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onClick(index);
                }
            });
            Glide.with(getContext()).load(list.get(i).getPicUrl()).into(iv);
            mImages.add(iv);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            // Each dot is 6 dp square with 3 dp on each side; its colour comes from selectDot.
            mDots.addView(dot, lp);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager reuses the same ImageView objects from mImages, adding each one when
                // needed and removing it in destroyItem.
                container.addView(mImages.get(position));
                return mImages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Colours the dots for page 0 immediately instead of waiting for a page change.
        selectDot(0);
        postDelayed(mScroll, DELAY);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white; the others are white at partial alpha.
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 becomes 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScroll);
        super.onDetachedFromWindow();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnBannerItemClickListener {
        void onClick(int position);
    }
}
