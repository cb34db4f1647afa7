/*
 * A horizontal tab bar linked to a ViewPager: each added tab gets an equal share of the width, and
 * tapping a tab moves the pager to that tab's index. Page changes mark the matching tab as
 * selected. Tabs must be added in page order, because a tab's index is the child count at the time
 * it is added.
 */
package com.rallerex.hihx.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 与 ViewPager 联动的标签栏：点击标签切换页面，页面切换时选中对应标签
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager mViewPager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(View tabView) {
        final int index = getChildCount();
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) mViewPager.setCurrentItem(index);
            }
        });
        addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the current page's tab immediately instead of waiting for the first page change.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
