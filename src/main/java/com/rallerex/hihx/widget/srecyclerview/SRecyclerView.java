/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and adds paging. Pulling down resets to
 * page 1 and calls the listener's startRefresh and onRefresh. Scrolling down onto the last data
 * row advances the page and calls onLoadMore. The caller's adapter is never handed to the
 * RecyclerView: the inner Wrapper forwards to it and adds one footer row that reads loading or
 * no-more. The gesture listeners, the footer and the public notify methods share isLoading,
 * isNoMore and page, so after each refresh or load the caller must report back through
 * notifyDataSetChanged, notifyDataInsert or setNotData; these end the spinner and the loading
 * state.
 */
package com.rallerex.hihx.widget.srecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多的列表（内部为竖直 LinearLayoutManager 的 RecyclerView）
 */
public class SRecyclerView extends SwipeRefreshLayout {

    /**
     * View type of the footer row. onCreateViewHolder sends every other type on to the wrapped
     * adapter, so this value must not be one of the wrapped adapter's own types.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private RecyclerView mRecyclerView;
    private BaseRecyclerViewAdapter mAdapter;
    private final Wrapper mWrapper = new Wrapper();
    private OnRecyclerStatusChangeListener mListener;
    private RecyclerView.ItemDecoration mDecoration;
    private boolean isLoadmore;  //是否可加载更多
    private boolean isLoading;   //正在加载更多
    private boolean isNoMore;    //没有更多数据
    /**
     * page counts the pages asked for since the last pull-to-refresh and starts at 1. The scroll
     * listener stops asking once page reaches maxPage, so with maxPage 3, onLoadMore is called at
     * most twice between refreshes (page 1 to 2, then 2 to 3).
     */
    private int maxPage = Integer.MAX_VALUE;
    private int page = 1;

    public SRecyclerView(Context context) {
        this(context, null);
    }

    public SRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset before the listener runs. A load-more still pending then no
                // longer blocks scrolling, and showFooter turns false before the wrapper is
                // notified, so the footer row drops out of the count.
                isLoading = false;
                isNoMore = false;
                page = 1;
                mWrapper.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.startRefresh();
                    mListener.onRefresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A load starts only on a downward scroll (dy > 0), and only when paging is on, no
                // load or refresh is running, more data may exist, the page limit is not reached,
                // and both adapter and listener are set.
                if (dy <= 0 || !isLoadmore || isLoading || isNoMore || isRefreshing() || page >= maxPage
                        || mAdapter == null || mListener == null) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Compares against the wrapped adapter's count, not the wrapper's. With 20 items,
                // last visible position 19 goes on and 18 returns.
                if (lm.findLastVisibleItemPosition() < mAdapter.getItemCount() - 1) return;
                // isLoading and page change at once, before the post, so later onScrolled calls
                // from the same fling return early instead of asking for the same page again.
                isLoading = true;
                page++;
                // The notify and the callback run after the scroll callback has returned, because
                // RecyclerView does not accept adapter changes from inside a scroll callback.
                // isLoading is already true, so the notify makes the loading footer appear.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWrapper.notifyDataSetChanged(); //显示“加载中”
                        mListener.onLoadMore();
                    }
                });
            }
        });
    }

    public void setLoadmore(boolean loadmore) {
        isLoadmore = loadmore;
    }

    public void setOnRecyclerChangeListener(OnRecyclerStatusChangeListener listener) {
        mListener = listener;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * 条目间距，单位 dp
     */
    public void setItemDecoration(int dp) {
        // Removing the previous decoration first keeps repeated calls from stacking bottom gaps.
        if (mDecoration != null) mRecyclerView.removeItemDecoration(mDecoration);
        // Converts dp to px, rounding to nearest: 8 dp at density 1.5 gives 8 * 1.5 + 0.5 = 12.5,
        // cast to 12 px.
        final int px = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        mDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only a bottom gap is set, and it applies to every row, the footer included.
                outRect.bottom = px;
            }
        };
        mRecyclerView.addItemDecoration(mDecoration);
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        mAdapter = adapter;
        // Only the wrapper is attached, so notify calls made on the wrapped adapter itself reach
        // no RecyclerView; data changes must go through this class's notify methods.
        mRecyclerView.setAdapter(mWrapper);
    }

    public void notifyDataSetChanged() {
        // complete() runs before the notify, so isLoading is false and the wrapper counts no
        // footer.
        isNoMore = false; //数据整体换过（重新加载），可再加载更多
        complete();
        mWrapper.notifyDataSetChanged();
    }

    /**
     * Positions of the wrapped adapter equal wrapper positions, because the footer comes after all
     * data rows.
     */
    public void notifyDataInsert(int positionStart, int itemCount) {
        complete();
        mWrapper.notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * 没有更多数据：结束加载，显示“没有更多了”，下次刷新前不再加载更多
     */
    public void setNotData() {
        isNoMore = true;
        complete();
        mWrapper.notifyDataSetChanged();
    }

    /**
     * Ends both kinds of loading. A load-more alone only clears isLoading; refreshComplete is
     * called only when the pull spinner was showing.
     */
    private void complete() {
        isLoading = false;
        if (isRefreshing()) {
            setRefreshing(false);
            if (mListener != null) mListener.refreshComplete();
        }
    }

    /**
     * The footer shows only while a page is loading or after setNotData, and never under an empty
     * list, so an empty first page shows no "no more" row.
     */
    private boolean showFooter() {
        return isLoadmore && (isLoading || isNoMore) && mAdapter != null && mAdapter.getItemCount() > 0;
    }

    /**
     * 包一层适配器，在末尾加上加载更多的脚布局
     */
    private class Wrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The count is one more than the wrapped count while showFooter holds: 20 rows that
            // are loading give 21, and position 20 is the footer.
            return mAdapter == null ? 0 : mAdapter.getItemCount() + (showFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // getItemCount adds at most one row past the wrapped adapter, so any position beyond
            // its rows is the footer.
            return position < mAdapter.getItemCount() ? mAdapter.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) return mAdapter.onCreateViewHolder(parent, viewType);
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            // Padding of 10 dp, truncated: at density 1.5 it is 15 px on each side.
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(footer) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The wrapped adapter binds data rows with the holder it created. The footer text is
            // read from isNoMore at bind time, so each wrapper notify refreshes it.
            if (position < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position);
            } else {
                ((TextView) holder.itemView).setText(isNoMore ? "没有更多了" : "加载中...");
            }
        }
    }
}
