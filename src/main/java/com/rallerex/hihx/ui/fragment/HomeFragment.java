/*
 * Builds a shop index screen from several independent server requests and routes taps on its items
 * to detail, search or category screens. On creation it checks the network first. Offline, it
 * shows an error panel with a retry button. Online, initView sizes two views, then initData sends
 * one request each for banners, categories, hot-sell goods, advertising and discounted products,
 * plus a new-message check. Each MyApiClient callback replaces its own list field and binds that
 * list to its own view. The click handlers later read the same lists by position, so each list's
 * order must stay the same as what its view shows. Coupon rows are drawn from myCouponNum, which
 * coupon requests fill and claims extend.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.MyHomeGridViewAdapter;
import com.rallerex.hihx.adapter.NewsAdapter;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Banner;
import com.rallerex.hihx.javabean.Coupon;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.GoodsCategory;
import com.rallerex.hihx.javabean.GoodsDetail;
import com.rallerex.hihx.javabean.IndexModule;
import com.rallerex.hihx.ui.activity.AllCategoryActivity;
import com.rallerex.hihx.ui.activity.CategoryActivity;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.NetCheckUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.BannerView;
import com.rallerex.hihx.widget.BizUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements three listener interfaces so one instance handles grid and list item taps, the five
 * hot-slot taps and pull-to-refresh; the first two branch on the view id.
 */
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    // ---banner---
    private List<Banner> banners = new ArrayList<>();

    // ---goodsCategory---
    private List<GoodsCategory> categories = new ArrayList<>();

    @BindView(R.id.news_list)
    ListView newsList;
    // ---couponList---
    private List<Coupon> coupons = new ArrayList<>();
    // ---hotGoods---
    private List<GoodsDetail> hotGoods = new ArrayList<>();

    /**
     * The five image and name pairs are slots 1 to 5 for hotGoods indices 0 to 4, filled by
     * toSetView; the layout_1 to layout_5 click targets follow the same order.
     */
    @BindView(R.id.hot_img1)
    ImageView hotImage1;
    @BindView(R.id.hot_img2)
    ImageView hotImage2;
    @BindView(R.id.hot_img3)
    ImageView hotImage3;
    @BindView(R.id.hot_img4)
    ImageView hotImage4;
    @BindView(R.id.hot_img5)
    ImageView hotImage5;
    @BindView(R.id.iv_new_image)
    ImageView iv_new_image;

    @BindView(R.id.hot_describe1)
    TextView hotDescribe1;
    @BindView(R.id.hot_describe2)
    TextView hotDescribe2;
    @BindView(R.id.hot_describe3)
    TextView hotDescribe3;
    @BindView(R.id.hot_describe4)
    TextView hotDescribe4;
    @BindView(R.id.hot_describe5)
    TextView hotDescribe5;

    @BindView(R.id.hot_name1)
    TextView hotName1;
    @BindView(R.id.hot_name2)
    TextView hotName2;
    @BindView(R.id.hot_name3)
    TextView hotName3;
    @BindView(R.id.hot_name4)
    TextView hotName4;
    @BindView(R.id.hot_name5)
    TextView hotName5;
    // ---news---
    private List<Goods> news = new ArrayList<>();
    // ---advertising---
    private List<GoodsDetail> advertisings = new ArrayList<>();
    /**
     * Hidden while the error panel shows; initData makes it visible again before loading.
     */
    @BindView(R.id.home_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.category_gridView)
    GridView categoryGridView;

    /**
     * Gets a new horizontal layout manager and a new adapter on each successful advertising
     * response.
     */
    @BindView(R.id.rv_advertising)
    RecyclerView rv_advertising;

    /**
     * Root view from onCreateView; initListener looks up layout_1 to layout_5 through it, so
     * initView may run only after onCreateView has assigned it.
     */
    View view;
    /**
     * Shown in place of the content when there is no network at creation; it holds the retry
     * button bound to onClickLoadData.
     */
    @BindView(R.id.home_error)
    View home_error;

    /**
     * Coupon updates call notifyDataSetChanged on this adapter so coupon rows rebind against
     * myCouponNum.
     */
    private MyAdapter mAdapter;
    /**
     * Coupon numbers the member already holds; MyViewHolder.bindData tests membership here to
     * choose between the received and claim states.
     */
    private List<Integer> myCouponNum = new ArrayList<>();

    @BindView(R.id.banner)
    BannerView bannerView;

    @BindView(R.id.sv_home_content)
    ScrollView sv_home_content;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Offline at creation, initView is skipped, so no requests are sent and no listeners are
        // set until the retry button succeeds.
        if (!NetCheckUtils.checkNetworkState()) {
            home_error.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            initView();
        }
        return view;
    }

    /**
     * Sizes the banner and new-product image by the fractions 0.4 and 0.3 through UIUtils, then
     * loads data, then sets listeners. It runs from onCreateView and again from retry; listeners
     * set again replace the earlier ones.
     */
    private void initView() {
        // 设置尺寸
        UIUtils.setViewHeight(bannerView, 0.4f);
        UIUtils.setViewHeight(iv_new_image, 0.3f);

        initData();
        initListener();
    }

    @OnClick(R.id.btn_load_data_error)
    void onClickLoadData() {
        // Rechecks connectivity on each tap; only when online does it rerun initView, which
        // through initData hides the error panel.
        if (!NetCheckUtils.checkNetworkState()) {
            ToastUtils.showToast("请联网后重试!");
        } else {
            initView();

        }
    }

    /**
     * Swaps the error panel for the content, then fires six asynchronous requests. Their responses
     * may arrive in any order; each callback touches only its own list and views, so no request
     * depends on another.
     */
    private void initData() {
        home_error.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // ---banner---
        getBanner();
        // ---goodsCategory---
        getProductCategories();
        // ---hotGoods---
        getIndexHotSell();
        // ---advertising---
        getAdvertising();
        // ----newsList----
        getIndexNews();
        getMessageIsNew();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 获取我的优惠券
    private void getMyCoupon() {

        // Logged in, it loads coupons for the stored member number (6 when none is stored). Logged
        // out, it empties myCouponNum so every coupon row shows the claim state.
        if (PrefUtils.getBoolean("isLogin", false)) {
            getMyCoupon(PrefUtils.getInt("MemberNum", 6));
        } else {
            myCouponNum.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The second argument is an empty string. Only a "200" result with non-empty data replaces
     * myCouponNum; an empty list, another code or a failure keeps the earlier numbers.
     */
    private void getMyCoupon(int memberNum) {
        new MyApiClient().getMyCoupon(memberNum, "",
                new Callback<ReturnVo<List<Coupon>>>() {
                    @Override
                    public void success(ReturnVo<List<Coupon>> listReturnVo, Response response) {
                        if (listReturnVo.getResult() != null
                                && listReturnVo.getResult().equals("200")) {// 成功
                            if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                                // Cleared before refilling so numbers from an earlier response do
                                // not linger; for example, held [3, 5] and a response with coupons
                                // 5 and 9 give [5, 9].
                                myCouponNum.clear();
                                for (int i = 0; i < listReturnVo.getData().size(); i++) {
                                    myCouponNum.add(listReturnVo.getData().get(i).getCouponNum());
                                }
                                if (myCouponNum.size() > 0 && mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        ToastUtils.showNetError();
                    }
                });
    }

    private void initListener() {
        // Pull-to-refresh calls onRefresh, which reloads every section through initData.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // ---goodsCategory---
        categoryGridView.setOnItemClickListener(this);
        // ---news---
        newsList.setOnItemClickListener(this);
        // ---hotGoods---
        view.findViewById(R.id.layout_1).setOnClickListener(this);
        // All five hot slots share onClick(View), which maps layout_n to hotGoods index n-1.
        view.findViewById(R.id.layout_2).setOnClickListener(this);
        view.findViewById(R.id.layout_3).setOnClickListener(this);
        view.findViewById(R.id.layout_4).setOnClickListener(this);
        view.findViewById(R.id.layout_5).setOnClickListener(this);
        // ---banner---
        bannerView.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
            @Override
            public void onClick(int position) {
                // Opens a product-name search with the tapped banner's bg title wrapped in double
                // quotes; a title Tea becomes the extra value "Tea" including the quote marks.
                Intent intent = new Intent(UIUtils.getContext(), CategoryActivity.class);
                intent.putExtra("CategoryActivity.INTENT_KEY_TYPE", "ProductName");
                intent.putExtra("CategoryActivity.INTENT_KEY_ITEM",
                        "\"" + banners.get(position).getBgTitle() + "\"");
                startActivity(intent);
            }
        });
    }

    //--------------------------------------------news------------------------------------------------
    private void getIndexNews() {
        // The query asks for 8 products from offset 0, sorted by SortNo in descending order, with
        // IsDiscount set to 1.
        new MyApiClient().getProductWhere("{\"limit\":8,\"start\":0,\"sort\":\"SortNo\",\"dir\":\"DESC\",\"IsDiscount\":1}",
                new Callback<ReturnVo<List<Goods>>>() {
                    @Override
                    public void failure(RetrofitError error) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void success(ReturnVo<List<Goods>> result, Response response) {
                        if (result.getResult() != null
                                && result.getResult().equals("200")) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                // The list is refilled in place, and the adapter is built on the
                                // same list, so onItemClick can index news by row position.
                                news.clear();
                                news.addAll(result.getData());
                                newsList.setAdapter(new NewsAdapter(news, getActivity()));
                                // Recomputes the list's height from its rows through BizUtil; it
                                // has to follow setAdapter because the rows come from the new
                                // adapter.
                                BizUtil.getInstance().setListViewHeightBasedOnChildren(newsList);
                                Log.d("TAG", "" + newsList.toString());
                            }
                        } else {
                            // For a non-200 result the code is logged, and a network-error toast
                            // shows whether or not a message came back.
                            Log.d("TAG", "" + result.getResult());
                            if (result.getMessage() != null) {
                                ToastUtils.showNetError();
                            } else {
                                ToastUtils.showNetError();
                            }
                        }
                    }
                });
    }

    // 热销数据请求
    private void getIndexHotSell() {
        new MyApiClient().getIndexHotSell(new Callback<ReturnVo<List<IndexModule>>>() {
            @Override
            public void success(ReturnVo<List<IndexModule>> result, Response response) {
                if (result.getResult() != null
                        && result.getResult().equals("200")) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        // 获取热销商品数据
                        hotGoods.clear();
                        // Only the first IndexModule's list is used; any further modules in the
                        // response are ignored.
                        hotGoods.addAll(result.getData().get(0).getList());
                        toSetView(hotGoods);
                    }
                } else {
                    if (result.getMessage() != null) {
                        ToastUtils.showNetError();
                        LogUtils.d(result.getMessage());
                    } else {
                        ToastUtils.showNetError();
                        LogUtils.d(UIUtils.getString(R.string.net_error));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }

    protected ArrayList<GoodsDetail> deliciousDetails1;

    /**
     * Index i fills slot i+1. Items past the fifth match no case and are skipped, and with fewer
     * than five items the later slots keep what they showed before; three items, for example, set
     * slots 1 to 3 and leave 4 and 5 as they were.
     */
    protected void toSetView(List<GoodsDetail> hotGoods) {
        for (int i = 0; i < hotGoods.size(); i++) {
            GoodsDetail detail = hotGoods.get(i);
            switch (i) {// 判断一下，进行编号
                case 0:
                    GlideUtils.setImageView(detail.getPicUrl(), hotImage1);
                    hotName1.setText(detail.getProductName());
                    break;
                case 1:
                    GlideUtils.setImageView(detail.getPicUrl(), hotImage2);
                    hotName2.setText(detail.getProductName());
                    break;
                case 2:
                    GlideUtils.setImageView(detail.getPicUrl(), hotImage3);
                    hotName3.setText(detail.getProductName());
                    break;
                case 3:
                    GlideUtils.setImageView(detail.getPicUrl(), hotImage4);
                    hotName4.setText(detail.getProductName());
                    break;
                case 4:
                    GlideUtils.setImageView(detail.getPicUrl(), hotImage5);
                    hotName5.setText(detail.getProductName());
                    break;
            }
        }
    }

    //---------------------------------------------banner--------------------------------------------
    private void getBanner() {
        new MyApiClient().getBanner(new Callback<ReturnVo<List<Banner>>>() {
            @Override
            public void success(ReturnVo<List<Banner>> result, Response response) {
                if (result.getResult() != null
                        && result.getResult().equals("200")) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        // 获取banner数据
                        banners.clear();
                        banners.addAll(result.getData());
                        // The field list itself is passed, after being cleared and refilled, so
                        // banner positions and banners indices stay the same.
                        bannerView.setList(banners);
                    }
                } else {
                    // With a server message it is only logged and no toast shows; without one, a
                    // network-error toast shows and the generic error string is logged.
                    if (result.getMessage() != null) {
                        LogUtils.d(result.getMessage());
                    } else {
                        ToastUtils.showNetError();
                        LogUtils.d(UIUtils.getString(R.string.net_error));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }
    //----------------------------------------goodsCategory-------------------------------------------

    private void getProductCategories() {
        new MyApiClient().getProductCategories(new Callback<ReturnVo<List<GoodsCategory>>>() {
            @Override
            public void success(ReturnVo<List<GoodsCategory>> result, Response response) {
                if (result.getResult() != null
                        && result.getResult().equals("200")) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        // 获取goods_category数据
                        categories.clear();
                        categories.addAll(result.getData());
                        // Passes the full list; the eight-cell cut is made on a copy inside
                        // updateProductCategories, and the field keeps every entry.
                        updateProductCategories(categories);
                    }
                } else {
                    if (result.getMessage() != null) {
                        ToastUtils.showNetError();
                    } else {
                        ToastUtils.showNetError();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }

    //--------------------------------------------getAdvertising--------------------------------------------
    private void getAdvertising() {
        // The query string is {IndexCode:"advertising"}, with the key left unquoted.
        new MyApiClient().getAdvertising("{IndexCode:" + "\"" + "advertising" + "\"" + "}", new Callback<ReturnVo<List<IndexModule>>>() {
            @Override
            public void success(ReturnVo<List<IndexModule>> listReturnVo, Response response) {
                if (listReturnVo.getResult() != null
                        && listReturnVo.getResult().equals("200")) {// 成功
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        advertisings.clear();
                        // As with hot goods, only the first module's list is shown.
                        advertisings.addAll(listReturnVo.getData().get(0).getList());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        LogUtils.d("获取来的数据:" + advertisings.toString());
                        rv_advertising.setLayoutManager(linearLayoutManager);
                        // The adapter is created only after advertisings was filled with at least
                        // one GoodsDetail, so MyAdapter's first-item check picks the advertising
                        // layout.
                        rv_advertising.setAdapter(new MyAdapter<>(advertisings));
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ToastUtils.showNetError();
            }

        });
    }

    /**
     * One tappable advertising image. Its click follows the same product-or-search rule as the hot
     * slots.
     */
    private class MyAdvertisingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GoodsDetail data;

        public MyAdvertisingViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.iv_content);
        }

        ImageView image;

        public void bindData(GoodsDetail da) {
            // The bound item is kept so onClick acts on the item last bound, since RecyclerView
            // reuses holders for other positions.
            data = da;
            //设置数据
            GlideUtils.setImageView(data.getPicUrl(), image);
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            // A non-zero product ID opens the detail screen with that ID under "intent_key"; zero
            // falls back to a product-name search on the item's keywords wrapped in quotes.
            if (data.getProductID() != 0) {
                intent = new Intent(UIUtils.getContext(), ProductDetailsActivity.class);
                intent.putExtra("intent_key", data.getProductID());
            } else {
                intent = new Intent(UIUtils.getContext(), CategoryActivity.class);
                intent.putExtra("CategoryActivity.INTENT_KEY_TYPE", "ProductName");
                intent.putExtra("CategoryActivity.INTENT_KEY_ITEM",
                        "\"" + data.getKeyWords() + "\"");
            }
            startActivity(intent);
        }
    }

    /**
     * Coupon row holding an image and a claim button whose look and click behavior depend on
     * myCouponNum.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        Button btn;

        public MyViewHolder(final View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.coupon_img);
            btn = (Button) itemView.findViewById(R.id.get_btn);
        }

        public void bindData(final Coupon coupon) {
            GlideUtils.setImageView(coupon.getPicUrl(), img);
            // Example: with myCouponNum holding [4, 7], coupon 7 is drawn as received and not
            // clickable, while coupon 9 gets the claim style and a listener.
            if (myCouponNum.contains(coupon.getCouponNum())) {
                btn.setText("已经领取");
                btn.setBackgroundResource(R.drawable.btn_bg_default);
                btn.setTextColor(UIUtils.getColor(R.color.btn_bg_default));
                btn.setClickable(false);
            } else {
                btn.setText("立即领取");
                btn.setBackgroundResource(R.drawable.btn_bg);
                btn.setTextColor(UIUtils.getColor(R.color.btn_bg));
                btn.setClickable(true);
                // Login is checked when tapped, not when bound; logged out, the tap opens
                // LoginActivity instead of claiming.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 判断用户是否登录
                        if (PrefUtils.getBoolean("isLogin", false)) {
                            setReceiveCoupon(coupon);
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
            }
        }
    }

    /**
     * Serves both coupon rows and advertising images, picking the holder kind from the first item.
     * All items must therefore be one kind, and the list must be non-empty when the first holder
     * is created.
     */
    private class MyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This list holds either Coupon or GoodsDetail items. The list is kept
         * by reference, so callers refilling it change what the adapter shows.
         */
        List<T> items;

        public MyAdapter(List<T> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            RecyclerView.ViewHolder holder = null;
            View view;
            // If the first item is neither a Coupon nor a GoodsDetail, no branch matches and null
            // is returned.
            if (items.get(0) instanceof Coupon) {
                view = layoutInflater.inflate(R.layout.grid_coupon_item, parent, false);
                holder = new MyViewHolder(view);
            } else if (items.get(0) instanceof GoodsDetail) {
                view = layoutInflater.inflate(R.layout.home_advertising_itam_layout, parent, false);
                holder = new MyAdvertisingViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binds by holder type, casting the item at that position to the type the holder
            // expects.
            if (holder instanceof MyViewHolder) {
                ((MyViewHolder) holder).bindData((Coupon) items.get(position));
            } else if (holder instanceof MyAdvertisingViewHolder) {
                ((MyAdvertisingViewHolder) holder).bindData((GoodsDetail) items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Shows at most eight cells. Twelve categories give the first seven plus one added entry,
     * eight cells in all; five or exactly eight categories are shown unchanged.
     */
    private void updateProductCategories(List<GoodsCategory> categories) {
        List<GoodsCategory> list = new ArrayList<>();
        if (categories.size() <= 8) {
            list.addAll(categories);
        } else {
            if (categories.size() > 8) {
                for (int i = 0; i < 7; i++) {
                    list.add(categories.get(i));
                }
                // The added entry has only a name set; at grid position 7 it is the cell
                // onItemClick treats as opening the full category screen.
                GoodsCategory g = new GoodsCategory();
                g.setCategoryName("全部分类");
                list.add(g);
            }
        }
        categoryGridView.setAdapter(new MyHomeGridViewAdapter(getActivity(),
                1, list));
        // The grid height is recomputed after the adapter is set, with the arguments 4 and 0.
        BizUtil.getInstance().setGridViewHeightBasedOnChildren(categoryGridView, 4, 0);
        // A ColorDrawable of 0 is fully transparent, so pressed cells show no selector color.
        categoryGridView.setSelector(new ColorDrawable(0));
    }

    //    ---------------------------------------onItemClick----------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Branches on which AdapterView was tapped, since the news list and the category grid
        // share this listener.
        switch (parent.getId()) {
            case R.id.news_list://这个是list
                Intent intent = new Intent(UIUtils.getContext(), ProductDetailsActivity.class);
                // Passes the row's ProductNum under "intent_key", the extra that the hot-slot and
                // advertising paths fill with a ProductID.
                intent.putExtra("intent_key", news.get(position).getProductNum());
                startActivity(intent);
                break;
            case R.id.category_gridView:// 分类
                // Uses the same more-than-eight test as updateProductCategories, so position 7
                // means the added all-categories cell only when the list was cut; with twelve
                // categories position 3 opens categories.get(3) by its ClassifyID, while with six
                // every position does.
                if (categories.size() > 8) {
                    if (7 == position) {
                        Intent intent2 = new Intent(UIUtils.getContext(), AllCategoryActivity.class);
                        // The cast works because the field is an ArrayList, which is Serializable;
                        // the full list goes to AllCategoryActivity.
                        intent2.putExtra("AllCategoryActivity", (Serializable) categories);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(UIUtils.getContext(), CategoryActivity.class);
                        intent2.putExtra("CategoryActivity.INTENT_KEY_TYPE", "ParentID");
                        intent2.putExtra("CategoryActivity.INTENT_KEY_ITEM",
                                "" + categories.get(position).getClassifyID());
                        startActivity(intent2);
                    }
                } else {
                    Intent intent2 = new Intent(UIUtils.getContext(), CategoryActivity.class);
                    intent2.putExtra("CategoryActivity.INTENT_KEY_TYPE", "ParentID");
                    intent2.putExtra("CategoryActivity.INTENT_KEY_ITEM",
                            "" + categories.get(position).getClassifyID());
                    startActivity(intent2);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null when the tapped slot has no loaded item, so taps on empty slots do nothing.
        GoodsDetail goodsDetail = null;
        switch (v.getId()) {
            case R.id.layout_1:
                if (hotGoods.size() > 0) {
                    goodsDetail = hotGoods.get(0);
                }
                break;
            case R.id.layout_2:
                if (hotGoods.size() > 1) {
                    goodsDetail = hotGoods.get(1);
                }
                break;
            case R.id.layout_3:
                if (hotGoods.size() > 2) {
                    goodsDetail = hotGoods.get(2);
                }
                break;
            case R.id.layout_4:
                if (hotGoods.size() > 3) {
                    goodsDetail = hotGoods.get(3);
                }
                break;
            case R.id.layout_5:
                if (hotGoods.size() > 4) {
                    goodsDetail = hotGoods.get(4);
                }
                break;
        }
        if (goodsDetail != null) {
            Intent intent;
            LogUtils.d("点击了" + goodsDetail.toString());
            // Same rule as the advertising holder: a product ID opens details, and zero searches
            // by quoted keywords.
            if (goodsDetail.getProductID() != 0) {
                intent = new Intent(UIUtils.getContext(), ProductDetailsActivity.class);
                intent.putExtra("intent_key", goodsDetail.getProductID());
            } else {
                intent = new Intent(UIUtils.getContext(), CategoryActivity.class);
                intent.putExtra("CategoryActivity.INTENT_KEY_TYPE", "ProductName");
                intent.putExtra("CategoryActivity.INTENT_KEY_ITEM",
                        "\"" + goodsDetail.getKeyWords() + "\"");
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_see_more)
    void onClickSeeMore() {
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 205));
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        initData();
        // The requests are asynchronous, so the spinner is cleared as soon as they are sent, not
        // when their responses arrive.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // 设置领取优惠券
    private void setReceiveCoupon(final Coupon coupon) {
        // Claims for the stored member number (6 when none is stored) and this coupon's number.
        new MyApiClient().getReceiveCoupon(PrefUtils.getInt("MemberNum", 6),
                coupon.getCouponNum(), new Callback<ReturnVo<String>>() {
                    @Override
                    public void success(ReturnVo<String> stringReturnVo, Response response) {
                        if (stringReturnVo.getResult() != null
                                && stringReturnVo.getResult().equals("200")) {// 成功
                            ToastUtils.showToast(UIUtils.getString(R.string.text_coupon_ok));
                            // Recording the number and notifying the adapter rebinds rows, so this
                            // coupon switches to the received state.
                            myCouponNum.add(coupon.getCouponNum());
                            mAdapter.notifyDataSetChanged();
                        } else if (stringReturnVo.getResult() != null
                                && stringReturnVo.getResult().equals("210")) {
                            // 已经领取过
                            ToastUtils.showToast(UIUtils.getString(R.string.text_coupon_already));
                        } else {
                            // Any code other than 200 or 210, including a null result, shows this
                            // third message.
                            ToastUtils.showToast(UIUtils.getString(R.string.text_coupon_another_day));
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        LogUtils.d(UIUtils.getString(R.string.net_error));
                        ToastUtils.showNetError();
                    }
                });
    }

    // 获取是否有新消息
    private void getMessageIsNew() {
        Log.d("TAG", "去获取是否有新的消息拉的数据拉");
        // Logged out, it clears the host's new-message flag without sending a request; both
        // branches cast the host to MainActivity, so this fragment must be hosted there.
        if (!PrefUtils.getBoolean("isLogin", false)) {
            ((MainActivity) getActivity()).setMessageIsNew(false);
        } else {
            // The query is built inline; member 12 gives {MemberNum:12,start:0,limit:10}.
            new MyApiClient().messageIsNew("{MemberNum:" + PrefUtils.getInt("MemberNum", 6) + ",start:0,limit:" +
                    10 + "}", new Callback<ReturnVo<String>>() {
                @Override
                public void success(ReturnVo<String> stringReturnVo, Response response) {
                    // 200 sets the flag, 209 clears it, and any other code leaves it unchanged.
                    if (stringReturnVo.getResult() != null && stringReturnVo.getResult().
                            equals("200")) {
                        ((MainActivity) getActivity()).setMessageIsNew(true);
                    } else if (stringReturnVo.getResult() != null
                            && stringReturnVo.getResult().equals("209")) {// 没有新消息
                        ((MainActivity) getActivity()).setMessageIsNew(false);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    ToastUtils.showNetError();
                }
            });
        }
    }
}
