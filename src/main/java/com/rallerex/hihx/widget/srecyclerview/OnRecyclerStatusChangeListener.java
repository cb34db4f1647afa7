/*
 * Callbacks for refresh start, refreshing, refresh completion and load-more.
 */
package com.rallerex.hihx.widget.srecyclerview;

public interface OnRecyclerStatusChangeListener {

    void startRefresh();
    void onRefresh();
    void refreshComplete();
    void onLoadMore();
}
