/*
 * Shows a two-pane goods category browser: a left ListView of categories and a right RecyclerView
 * whose rows each hold a titled three-column grid of subcategory tiles. After a network check,
 * initView prepares the recycler, starts an asynchronous request and attaches listeners. When the
 * response arrives, the children of the first returned node fill the left list, and the first of
 * them is passed to setCategory. setCategory rebuilds mData into a recommended row and an all row,
 * then calls updateUI; selecting a left entry repeats this. Both adapters stay bound to the same
 * list instances (mDataAll and mData), so those lists are cleared and refilled, never replaced.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.GoodsCategory;
import com.rallerex.hihx.javabean.SelectedBean;
import com.rallerex.hihx.ui.activity.CategoryActivity;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.NetCheckUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.market_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_market)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_market_content)
    ImageView tv_market_content;
    @BindView(R.id.lv_sc_tj)
    ListView lv_sc_tj;
    @BindView(R.id.market_error)
    View market_error;
    @BindView(R.id.ll_market_content)
    LinearLayout ll_market_content;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private MyAdapter mAdapter;
    /**
     * Left-pane categories, taken from the children of the first node returned by the request;
     * mListViewAdapter shows this list in order, so list positions index straight into it.
     */
    private List<GoodsCategory> mDataAll = new ArrayList<>();
    /**
     * Right-pane rows, filled by setCategory with its two entries; mAdapter is bound to this exact
     * list.
     */
    private List<GoodsCategory> mData = new ArrayList<>();
    /**
     * Children of the selected category whose isMallShow is true; it is shared as the recommended
     * row's children, so setCategory clears it before refilling.
     */
    private List<GoodsCategory> mDataTj = new ArrayList<>();
    private MyListViewAdapter mListViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        ButterKnife.bind(this, view);
        // When offline at creation, only the error view is shown and nothing is loaded; btn_retry
        // later runs initView once the network is back.
        if (!NetCheckUtils.checkNetworkState()) {
            //请检查网络！
            market_error.setVisibility(View.VISIBLE);
            ll_market_content.setVisibility(View.GONE);
        }else{
            initView();
        }
        return view;
    }

    @OnClick(R.id.btn_retry)
    void onClickLoadData(){
        if (!NetCheckUtils.checkNetworkState()){
            ToastUtils.showToast("请联网后重试!");
        }else {
            initView();
        }
    }

    // 实现监听
    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //点击事件
        lv_sc_tj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one left entry is selected at a time: every flag is cleared before the
                // tapped one is set, then the list redraws to move the highlight.
                for (SelectedBean node : mDataAll) {
                    node.setSelected(false);
                }
                mDataAll.get(position).setSelected(true);
                mListViewAdapter.notifyDataSetChanged();
                // position is also the index into mDataAll; for example, tapping the third entry
                // loads mDataAll.get(2)'s children on the right.
                setCategory(mDataAll.get(position));
            }
        });

        lv_sc_tj.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                // Checked only when scrolling starts or stops: refresh is allowed when item 0 is
                // the first visible row and its top is not above the list's top padding; an empty
                // list disables it.
                if (lv_sc_tj.getChildCount() > 0) {
                    // 第一条item可见 并且 第一条顶部显示全 ,可以滚动
                    boolean isRefreshable = (lv_sc_tj.getFirstVisiblePosition() == 0)
                            && (lv_sc_tj.getChildAt(0).getTop() >= lv_sc_tj.getPaddingTop());
                    mSwipeRefreshLayout.setEnabled(isRefreshable);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The same top-of-list test runs on each scroll step and each state change of the right
        // pane, so a pull refreshes only from its top; a first child whose top is below 0 is
        // partly scrolled off.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // an empty or missing list counts as scrolled to the top
                boolean isRefreshable = true;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    int topEdge = firstChild.getTop();
                    isRefreshable = topEdge >= 0;
                }

                mSwipeRefreshLayout.setEnabled(isRefreshable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                boolean isRefreshable = true;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    int topEdge = firstChild.getTop();
                    isRefreshable = topEdge >= 0;
                }

                mSwipeRefreshLayout.setEnabled(isRefreshable);
            }
        });
    }

    /**
     * Turns one left-pane category into the right pane's rows; a null node, or one without
     * children, shows the tv_market_content placeholder and leaves mData unchanged.
     */
    private void setCategory(GoodsCategory node) {
        if (node != null && node.getChildren() != null) {
            List<GoodsCategory> goodsCategories = node.getChildren();
            if (goodsCategories != null) {
                tv_market_content.setVisibility(View.GONE);
                GoodsCategory recommended = new GoodsCategory();
                recommended.setCategoryName("推荐");
                GoodsCategory all = new GoodsCategory();
                all.setCategoryName("全部分类");
                all.setChildren(node.getChildren());
                mDataTj.clear();

                // Example: a node with five children, two of them with isMallShow true, gives a
                // recommended row of two tiles and an all row of five.
                for (int i = 0; i < goodsCategories.size(); i++) {
                    if (goodsCategories.get(i).isMallShow()){
                        mDataTj.add(goodsCategories.get(i));
                    }
                }

                recommended.setChildren(mDataTj);
                // mData is cleared and refilled in place because mAdapter holds this exact list;
                // the recommended row always comes first.
                mData.clear();
                mData.add(recommended);
                mData.add(all);
                updateUI();
            }
        } else {
            tv_market_content.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // 请求网络获取第一个节点下的底下结点
        getAllData();

    }

    /**
     * 数据变更后更新页面
     */
    void updateUI() {
        // 刷新数据
        // 设置适配器
        if (mAdapter == null || mRecyclerView.getAdapter() == null) {

            // The adapter is created once per list view and bound to mData. Later calls only
            // notify it, so mData must never be replaced by a new list.
            mAdapter = new MyAdapter(mData, true);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // In either branch the rows become visible and the loading indicator and placeholder are
        // hidden.
        mRecyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tv_market_content.setVisibility(View.GONE);
    }

    private void setHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.market_header, mRecyclerView,
                false);
        ImageView im_sc_banner = (ImageView) headerView.findViewById(R.id.im_sc_banner);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mAdapter.setHeaderView(headerView);
    }

    // 获取一级数据
    private void getAllData() {
        // The callbacks run later and use the bound views, so those views must still be bound when
        // the response arrives.
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.getProvince(new Callback<ReturnVo<List<GoodsCategory>>>() {
            @Override
            public void success(ReturnVo<List<GoodsCategory>> returnVo, Response response) {
                // Only a result code of "200" updates the screen; any other code is silently
                // ignored, and "200" with an empty data list shows a network error toast.
                if (returnVo.getResult() != null && returnVo.getResult().equals("200")){
                    if (returnVo.getData() != null && returnVo.getData().size() > 0) {
                        // mDataAll is emptied before the first node's children are checked, and
                        // only the first top-level node is used; its first child starts selected
                        // and is shown on the right.
                        mDataAll.clear();
                        if (returnVo.getData() != null && returnVo.getData().size() >= 1
                                && returnVo.getData().get(0) != null
                                && returnVo.getData().get(0).getChildren() != null) {
                            mDataAll.addAll(returnVo.getData().get(0).getChildren());
                            if (mDataAll.size() > 0) {
                                mDataAll.get(0).setSelected(true);
                            }
                            // A new list adapter is built on every successful load, but it wraps
                            // the same mDataAll instance that the item click listener indexes.
                            mListViewAdapter = new MyListViewAdapter(mDataAll);
                            lv_sc_tj.setAdapter(mListViewAdapter);
                            progressBar.setVisibility(View.GONE);
                            setCategory(mDataAll.size() > 0 ? mDataAll.get(0) : null);
                        }



                    }else {
                        if (returnVo.getMessage() != null){
                            ToastUtils.showNetError();
                        }else {
                            ToastUtils.showNetError();
                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Request failures only show a toast; the progress bar and any shown content stay
                // as they were.
                ToastUtils.showNetError();
            }
        });
    }

    private void initView() {
        market_error.setVisibility(View.GONE);
        ll_market_content.setVisibility(View.VISIBLE);
        // The layout manager is set before initData so the recycler can lay out rows once the
        // asynchronous response arrives and updateUI attaches the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        initData();
        // Each initView call attaches the listeners again, and each call replaces the listener
        // already set on that view.
        initListener();
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once rather than when the reload finishes, and refresh stays
        // disabled until a scroll listener enables it again.
        initData();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);

    }

    /**
     * Serves two levels. With flag true it renders the right pane's section rows
     * (market_list_item, MyViewHolder). With flag false, inside each row, it renders category
     * tiles (market_list_item_item, MyItemViewHolder).
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_NORMAL = 1;
        List<GoodsCategory> data = new ArrayList<>();
        /**
         * Optional header at position 0; when set, every data index is shifted by one.
         */
        private View mHeaderView;

        private boolean flag;

        /**
         * Keeps the caller's list itself, so later changes to that list appear after a notify.
         */
        public MyAdapter(List<GoodsCategory> data, boolean flag) {
            this.flag = flag;
            this.data = data;
        }

        public void setHeaderView(View headerView) {
            mHeaderView = headerView;
            notifyItemInserted(0);
        }

        public View getHeaderView() {
            return mHeaderView;
        }

        @Override
        public int getItemViewType(int position) {
            // Without a header every position is a normal item; with one, only position 0 is the
            // header.
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new Holder(mHeaderView);
            }
            LayoutInflater layoutInflater = LayoutInflater.from(UIUtils.getContext());
            if (flag) {
                View view = layoutInflater.inflate(R.layout.market_list_item, parent, false);
                return new MyViewHolder(view);
            }
            View view = layoutInflater.inflate(R.layout.market_list_item_item, parent, false);
            return new MyItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header rows carry no data to bind.
            if (getItemViewType(position) == TYPE_HEADER) {
                return;
            }
            // Uses the holder's layout position rather than the position argument, adjusted for
            // the header.
            final int pos = getRealPosition(holder);

            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bindData(data.get(pos));
            } else if (holder instanceof MyItemViewHolder) {
                ((MyItemViewHolder) holder).bindData(data.get(pos));
            } else if (holder instanceof Holder) {
            }

        }

        public int getRealPosition(RecyclerView.ViewHolder holder) {
            // Example: with a header, layout position 3 maps to data index 2; without one it maps
            // to 3.
            int position = holder.getLayoutPosition();
            return mHeaderView == null ? position : position - 1;
        }

        @Override
        public int getItemCount() {
            // Counts one extra item for the header when present.
            return mHeaderView == null ? data.size() : data.size() + 1;
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A tile in a nested grid; it keeps the bound category so that a tap opens CategoryActivity
     * for it.
     */
    private class MyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView title;
        GoodsCategory data;

        public MyItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img_1);
            title = (TextView) itemView.findViewById(R.id.name_1);
            itemView.setOnClickListener(this);
        }

        public void bindData(GoodsCategory node) {
            data = node;
            // Loads the tile image from the category's picture URL through GlideUtils; a null name
            // shows as empty text.
            GlideUtils.setImageView(node.getPicUrl(), img);

            title.setText(node.getCategoryName() == null ? "" : node.getCategoryName());
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(UIUtils.getContext(), CategoryActivity.class);
            // These extras use literal key strings, so the receiver must read the same strings;
            // the item is the classify ID as text, or "0" if the holder was never bound.
            intent.putExtra("CategoryActivity.INTENT_KEY_ITEM", data == null ? "0" : data.getClassifyID() + "");
            intent.putExtra("CategoryActivity.INTENT_KEY_TYPE", "ClassifyID");
            startActivity(intent);
        }
    }

    /**
     * A section row: a title and a nested RecyclerView showing that section's children as tiles.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_item);
        }

        public void bindData(GoodsCategory node) {
            title.setText(node.getCategoryName() == null ? "" : "——  " + node.getCategoryName() + "  ——");
            // Each bind sets a fresh three-column GridLayoutManager, replacing the one left by the
            // row this holder showed before.
            recyclerView.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 3));
            List<GoodsCategory> goodsCategories = node.getChildren();
            // The nested grid gets an adapter only when the node has children; otherwise the
            // adapter of the row it showed before is dropped.
            if (goodsCategories != null && !goodsCategories.isEmpty()) {
                recyclerView.setAdapter(new MyAdapter(node.getChildren(), false));
            } else {
                recyclerView.setAdapter(null);
            }


        }
    }

    /**
     * Left-pane adapter over mDataAll that highlights entries whose selected flag is set; item ids
     * are simply positions.
     */
    private class MyListViewAdapter extends BaseAdapter {

        List<GoodsCategory> data;

        public MyListViewAdapter(List<GoodsCategory> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public GoodsCategory getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only new ones are inflated from simple_list_item.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.simple_list_item);
            }

            ViewHolder viewHolder = ViewHolder.getViewHolder(convertView);

            viewHolder.tvProvince.setText(data.get(position).getCategoryName());

            // Both colours are set in each branch, so a recycled row never keeps the previous
            // row's highlight.
            if (data.get(position).isSelected()) {
                viewHolder.tvProvince.setBackgroundColor(UIUtils.getColor(R.color.navajowhite));
                viewHolder.tvProvince.setTextColor(UIUtils.getColor(R.color.white));
            } else {
                viewHolder.tvProvince.setBackgroundColor(UIUtils.getColor(R.color.white));
                viewHolder.tvProvince.setTextColor(UIUtils.getColor(R.color.text_true));
            }
            return convertView;
        }
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    /**
     * Caches the row's TextView in the view's tag, so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView tvProvince;

        public ViewHolder(View convertView) {
            tvProvince = (TextView) convertView.findViewById(R.id.text);
        }

        public static ViewHolder getViewHolder(View convertView) {
            // The first call on a view finds no tag, creates the holder and stores it; later calls
            // return that same holder.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
