/*
 * Reuses the fragment pager and adds page titles taken from a separate list.
 */
package com.rallerex.hihx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment 页的适配器，带标题，标题可少于页数（商品详情传入空的标题列表）
 */
public class ViewPageFragmentAdapter extends MyViewPagterAdapter {

    private List<String> mTitles;

    public ViewPageFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles or a position past the end of the list give an empty title, e.g. position 2
        // with two titles returns "".
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
