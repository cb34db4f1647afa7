/*
 * Backs a ViewPager with a fixed fragment list, returning the entry at a position from getItem and
 * the list size as the page count; FragmentPagerAdapter calls getItem only when the manager holds
 * no fragment for that position.
 */
package com.rallerex.hihx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页四个标签页的适配器
 */
public class MyViewPagterAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MyViewPagterAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
