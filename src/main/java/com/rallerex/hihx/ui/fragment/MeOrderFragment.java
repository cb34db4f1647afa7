/*
 * Shows the member's orders in five tabs, with clickIndex 0 for all orders and 1–4 for state
 * filters, and runs each order's actions against the server. A tab click, pull-to-refresh, a
 * resume flag or a broadcast all go through loadMyOrder, which builds the JSON body in findParams
 * and calls one of two MyApiClient endpoints. The callback fills the shared listOrder and hands it
 * to MyRecAdapter through loadAdapter. Only the all-orders tab pages: reaching the footer row
 * appends five more orders, and isUpLoad tells the callbacks to append rather than replace. Each
 * order row holds a nested adapter for its goods and shows buttons by order state. Delete, cancel,
 * confirm-receipt and the payment helper's completion remove the row by position, while a refund
 * reloads the tab.
 */
package com.rallerex.hihx.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.global.GlobalPay;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.ui.activity.CommentActivity;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.LogsticActivity;
import com.rallerex.hihx.ui.activity.OrderDetailActivity;
import com.rallerex.hihx.ui.activity.RefundsPostActivity;
import com.rallerex.hihx.ui.dialog.DialogConfirmCollect;
import com.rallerex.hihx.ui.dialog.DialogMeOrder;
import com.rallerex.hihx.ui.dialog.DialogRefuMoney;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的订单界面
 */
@SuppressLint("ValidFragment")
public class MeOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Public and static, so it outlives this fragment. The detail, comment, logistics, delete,
     * refund, collect, cancel and pay actions set it to true, and nothing in this class reads it.
     */
    public static boolean isOrderChanged;//判断订单信息是否更改的标记
    /**
     * Created in onCreateView and used by the outer RecyclerView. The scroll listener asks it for
     * the last visible position to detect the footer row.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the five tab layouts. setDefaultColor walks its children and reads each one's Integer
     * tag.
     */
    @BindView(R.id.ll_head)
    LinearLayout ll_meOrder_headTitle;
    @BindView(R.id.iv_meorder_noorder)
    ImageView iv_meorder_noorder;//没有订单显示的图片
    /**
     * Root of the inflated layout, also used as the anchor view for the refund Snackbar.
     */
    private View view;

    /**
     * True from a tab click until that request's result is handled. In tabs 1–4 it makes a 209 or
     * 201 response push the now-empty list into the adapter even when an adapter already exists.
     */
    private boolean isClickLoad;//是否改变了类型
    /**
     * Created lazily by loadAdapter and set back to null in onDestroy, so a recreated view gets a
     * new adapter.
     */
    private MyRecAdapter adapter;
    /**
     * True while an appended page for the all-orders tab is in flight. Only the scroll listener
     * sets it. Tab clicks, pull-to-refresh, onDestroy and the tab-0 200 and failure handlers clear
     * it. While it is true, callbacks keep listOrder instead of clearing it and the footer row is
     * visible.
     */
    private boolean isUpLoad;//是否为上拉加载
    /**
     * The page the server returned last. Its orders are copied into listOrder and it is then
     * cleared.
     */
    private List<MeOrder> listData;
    private int lastVisibleItem = 1;
    /**
     * The list the outer adapter shows. setData stores this same reference, so removing an entry
     * here and calling notifyDataSetChanged updates the screen, and adapter positions equal
     * indices in this list.
     */
    private List<MeOrder> listOrder = new ArrayList<>();
    /**
     * Reset to 5 on each tab click, grown by stepLoad after each paging request and zeroed in
     * onDestroy. Paging requests take their start offset from listOrder.size() instead.
     */
    int startPage = 5;//获取网络开始的页码
    int stepLoad = 5;//页码步进值
    /**
     * Current tab: 0 for all orders and 1–4 for the filters. It is the state sent to the server
     * and the tag value setDefaultColor keeps highlighted.
     */
    int clickIndex;//点击的位置值
    @BindView(R.id.ll_meOrder_all)
    LinearLayout ll_meOrder_all;
    @BindView(R.id.ll_meOrder_waiterPy)
    LinearLayout ll_meOrder_waiterPay;
    @BindView(R.id.ll_meOrder_waiterSend)
    LinearLayout ll_meOrder_waiterSend;
    @BindView(R.id.ll_meOrder_waiterSave)
    LinearLayout ll_meOrder_waiterSave;
    @BindView(R.id.ll_meOrder_waiterComment)
    LinearLayout ll_meOrder_waiterComment;
    @BindView(R.id.swpie_swip)
    SwipeRefreshLayout swpie_swip;
    @BindView(R.id.recy_meOrder)
    RecyclerView rec_meOrder;


    /**
     * Used when the system recreates the fragment. flag stays 0, so onCreateView selects no tab
     * from it.
     */
    public MeOrderFragment() {
    }

    /**
     * flag 101–105 picks the tab onCreateView clicks. meWiterDetail is only stored.
     */
    @SuppressLint("ValidFragment")
    public MeOrderFragment(int flag, String meWiterDetail) {
        this.flag = flag;
        this.meWiterDetail = meWiterDetail;
    }

    /**
     * Reloads the first five orders of the current tab once after a payment or a comment
     * elsewhere. Clearing the global flag afterwards keeps the next resume from reloading again.
     */
    @Override
    public void onResume() {
        super.onResume();
        //订单界面刷新
        if (GlobalConstants.ISPAYCOMPLETE) {
            loadMyOrder(clickIndex, 0, 5, -1);
            LogUtils.d("开始刷新数据");
            GlobalConstants.ISPAYCOMPLETE = false;
        }
        //评价界面刷新
        if (GlobalConstants.COMMENTCOMPLETE) {
            // The to-evaluate tab needs EvalStatus 0, because findParams builds a state-4 query
            // only when evalua is not -1.
            if (clickIndex == 4) {
                loadMyOrder(clickIndex, 0, 5, 0);
            } else {
                loadMyOrder(clickIndex, 0, 5, -1);
            }
            LogUtils.d("开始刷新数据");
            GlobalConstants.COMMENTCOMPLETE = false;
        }
    }

    /**
     * Runs when a pager shows or hides the fragment. It shares the payment-complete reload with
     * onResume, and whichever runs first clears the flag, so only one reload happens per payment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("开始刷新数据");
        if (isVisibleToUser) {
            //判断是否为刚完成消费返回订单界面的刷新条件
            if (GlobalConstants.ISPAYCOMPLETE) {
                loadMyOrder(clickIndex, 0, 5, -1);
                LogUtils.d("开始刷新数据");
                GlobalConstants.ISPAYCOMPLETE = false;
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes first because tab setup, the receiver's reload and the tab clicks below
        // all use the bound views.
        view = UIUtils.inflate(R.layout.fragment_meorder);
        ButterKnife.bind(this, view);
        // Registered on the application context each time the view is created and unregistered in
        // onDestroy. A matching broadcast reloads the current tab.
        registerBroadcastReceiver();
        //初始化监听器
        initTabListener();
        //初始化recyclerView布局管理器
        linearLayoutManager = new LinearLayoutManager(UIUtils.getContext());
        //根据传入的参数选择展示的订单类型
        if(flag == 101){
            // performClick goes through onClick, whose setDefaultColor needs the tags set in
            // initTabListener. At most one of these five checks matches, and flag 0 from the
            // no-argument constructor matches none.
            ll_meOrder_all.performClick();
        }
        if(flag == 102){
            ll_meOrder_waiterPay.performClick();
        }
        if(flag == 103){
            ll_meOrder_waiterSend.performClick();
        }
        if(flag == 104){
            ll_meOrder_waiterSave.performClick();
        }
        if(flag == 105){
            ll_meOrder_waiterComment.performClick();
        }

        // The layout manager is set after any tab click above. That works because the clicks only
        // start a request, and its callback, which creates and attaches the adapter, runs later on
        // the main thread under Retrofit's Android callback delivery.
        rec_meOrder.setLayoutManager(linearLayoutManager);
        return view;
    }
    /**
     * Must run before any tab click, because onClick calls setDefaultColor, which reads the tags
     * set here.
     */
    private void initTabListener() {
        ll_meOrder_all.setOnClickListener(this);
        // The tag is the tab index, and setDefaultColor compares it with clickIndex. Every child
        // of ll_head needs such an Integer tag, or the unboxing cast there fails.
        ll_meOrder_all.setTag(0);
        ll_meOrder_waiterPay.setOnClickListener(this);
        ll_meOrder_waiterPay.setTag(1);
        ll_meOrder_waiterSend.setOnClickListener(this);
        ll_meOrder_waiterSend.setTag(2);
        ll_meOrder_waiterSave.setOnClickListener(this);
        ll_meOrder_waiterSave.setTag(3);
        ll_meOrder_waiterComment.setOnClickListener(this);
        ll_meOrder_waiterComment.setTag(4);

        // MineFragment's flag asks for the all-orders tab once. Clearing it keeps a later view
        // creation from clicking the tab again.
        if (MineFragment.getMeClick()) {
            ll_meOrder_all.performClick();
            MineFragment.setMeClick(false);
        }
        // Attaches paging and pull-to-refresh. The scroll listener reads linearLayoutManager only
        // when a scroll happens, so that field may be assigned after this call.
        initListener();
    }

    private void initListener() {
        rec_meOrder.addOnScrollListener(recycleScrollListener);
        swpie_swip.setColorSchemeResources(R.color.red);
        swpie_swip.setOnRefreshListener(swipListener);
    }

    /**
     * Reloads the first five orders of the current tab, with evalua -1, whenever an ACTION_NAME
     * broadcast arrives.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_NAME")) {
                loadMyOrder(clickIndex, 0, 5, -1);
                LogUtils.d("开始刷新数据  onReceive");
            }
        }
    };

    /**
     * 动态注册广播
     */
    public void registerBroadcastReceiver() {
        // The filter admits only ACTION_NAME, the same action onReceive checks.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ACTION_NAME");
        //注册广播
        UIUtils.getContext().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 恢复订单类型标题的可点击状态
     */
    public void setTitleClickAble() {
        ll_meOrder_all.setClickable(true);
        ll_meOrder_waiterPay.setClickable(true);
        ll_meOrder_waiterSend.setClickable(true);
        ll_meOrder_waiterSave.setClickable(true);
        ll_meOrder_waiterComment.setClickable(true);
    }


    /**
     * Starts paging on the all-orders tab when the scroll state changes while the footer row is
     * visible.
     */
    private RecyclerView.OnScrollListener recycleScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            // The footer is the last adapter item, so the last visible position plus one equals
            // getItemCount exactly when the footer shows. With 5 orders the count is 6, and
            // position 5 is the footer.
            if (adapter != null && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                boolean isRefreshing = swpie_swip.isRefreshing();
                if (isRefreshing) {
                    // During a pull-to-refresh the footer is rebound, so setDisplay shows or hides
                    // it according to the current isUpLoad.
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
                //判断是为扩展订单加载
                if (!isUpLoad && clickIndex == 0) {
                    // Setting the flag before the request shows the footer on its next bind. It
                    // also stops later scroll events from starting a second request until a
                    // callback clears it.
                    isUpLoad = true;
                    // The start offset is the number of orders already held. With 5 shown, this
                    // asks for offset 5 and limit 5, and the success handler appends the result.
                    loadMyOrder(clickIndex, listOrder.size(), stepLoad, -1);//开始加载
                    LogUtils.d("正在开始上拉加载当前页" + clickIndex + "开始item" + listOrder.size() + "结束页" + stepLoad);
                    startPage += stepLoad;
                }
            }
        }
    };
    /**
     * 判断当前订单切换状态
     *
     * @param v
     */
    @Override
    public void onClick(final View v) {

        // Every case resets paging to a fresh first page of five, marks isClickLoad, colours its
        // own tab, greys the rest, then loads. The cases differ only in the index and, for tab 4,
        // evalua 0.
        int id = v.getId();
        switch (id) {
            case R.id.ll_meOrder_all:
                clickIndex = 0;//传入参数值为0为查看全部订单
                isClickLoad = true;
                isUpLoad = false;//重置模式为加载
                stepLoad = 5;
                startPage = 5;
                LogUtils.d("0被点击");
                setSelectColor(ll_meOrder_all);
                setDefaultColor(clickIndex);
                loadMyOrder(clickIndex, 0, 5, -1);
                break;
            case R.id.ll_meOrder_waiterPy:
                clickIndex = 1;
                LogUtils.d("1被点击");
                isUpLoad = false;//重置模式为加载
                isClickLoad = true;
                stepLoad = 5;
                startPage = 5;
                setSelectColor(ll_meOrder_waiterPay);
                setDefaultColor(clickIndex);
                loadMyOrder(clickIndex, 0, 5, -1);
                break;
            case R.id.ll_meOrder_waiterSend:
                clickIndex = 2;
                LogUtils.d("2被点击");
                isUpLoad = false;//重置模式为加载
                isClickLoad = true;
                stepLoad = 5;
                startPage = 5;
                setSelectColor(ll_meOrder_waiterSend);
                setDefaultColor(clickIndex);
                loadMyOrder(clickIndex, 0, 5, -1);
                break;

            case R.id.ll_meOrder_waiterSave:
                clickIndex = 3;
                LogUtils.d("3被点击");
                isClickLoad = true;
                isUpLoad = false;//重置模式为加载
                stepLoad = 5;
                startPage = 5;
                setSelectColor(ll_meOrder_waiterSave);
                setDefaultColor(clickIndex);
                loadMyOrder(clickIndex, 0, 5, -1);
                break;
            case R.id.ll_meOrder_waiterComment:
                clickIndex = 4;
                LogUtils.d("4被点击");
                isClickLoad = true;
                isUpLoad = false;//重置模式为加载
                stepLoad = 5;
                startPage = 5;
                setSelectColor(ll_meOrder_waiterComment);
                setDefaultColor(clickIndex);
                // The to-evaluate tab filters by EvalStatus 0 as well as by state 4.
                loadMyOrder(clickIndex, 0, 5, 0);
                break;
        }
    }

    /**
     * Every list load enters here. state is the tab index, start and limit reach the request only
     * for the all-orders tab, and evalua is -1 except for the to-evaluate tab.
     */
    private void loadMyOrder(final int state, int start, int limit, final int evalua) {
        LogUtils.d("开始执行");
        loadOrderData(state, start, limit, evalua);
    }

    private void loadOrderData(final int state, int start, int limit, final int evalua) {
        // The progress dialog opened here is closed on a null result, in the 200, 209 and 201
        // branches, and on failure.
        showPgDialog(R.string.text_meOrderDet);
        // A missing MemberNum preference gives 0 here, whereas the refund calls fall back to -1.
        int memberNum = PrefUtils.getInt("MemberNum", 0);
        // findParams returns null for combinations it does not handle, such as state 4 with evalua
        // -1.
        String params = findParams(state, memberNum, start, limit, evalua);
        LogUtils.d("个人信息" + params);
        //根据判断选择网络请求的接口
        if (state == 0) {
            //查询全部订单
            new MyApiClient().meOrder(params, new Callback<ReturnVo<List<MeOrder>>>() {
                @Override
                public void success(ReturnVo<List<MeOrder>> listReturnVo, Response response) {
                    Log.d("TAG", "我的订单+" + listReturnVo.getResult());
                    String resultCode = listReturnVo.getResult();

                    // A null result code only closes the dialog and keeps the current list.
                    if (resultCode != null) {
                        //如果数据集合不为空，请求数据类型不为上拉加载时,清空原有数据移除数据
                        if (listOrder != null && !isUpLoad) {
                            listOrder.clear();
                        }
                        //连接数据正常并且有数据返回
                        if (resultCode.equals("200")) {
                            rec_meOrder.setVisibility(View.VISIBLE);
                            iv_meorder_noorder.setVisibility(View.GONE);
                            // listData replaces the previous page. On a paging request listOrder
                            // still holds the earlier orders, so addAll appends: 5 shown plus 5
                            // returned gives 10.
                            listData = listReturnVo.getData();
                            LogUtils.d("订单数量" + listData.size());
                            listOrder.addAll(listData);
                            dissMissDialog();//移除加载框
                            // loadAdapter hands the same listOrder to the adapter and stops the
                            // swipe spinner.
                            loadAdapter();
                            LogUtils.d("清除异常数据");
                            isClickLoad = false;//重置切换订单类型设置为默认
                            // Clearing isUpLoad here lets the next scroll to the footer request
                            // another page, and the footer hides on its next bind.
                            isUpLoad = false;
                            // addAll copied the references into listOrder, so clearing listData
                            // does not remove the orders on screen.
                            listData.clear();//清除异常数据

                        } else if (resultCode.equals("209")) {
                            //未获取到数据
                            ToastUtils.showToast("没有更多数据啦!");
                            // On an empty first page the placeholder image replaces the list. On
                            // an empty appended page the orders already shown stay, and isUpLoad
                            // remains true, so scrolling cannot start another page until a tab
                            // click or pull-to-refresh clears it.
                            dissMissDialog();//移除加载框
                            swpie_swip.setRefreshing(false);
                            //如果为非扩展加载则设置没有订单图片替代原先订单界面
                            if (!isUpLoad) {
                                rec_meOrder.setVisibility(View.GONE);
                                iv_meorder_noorder.setVisibility(View.VISIBLE);
                            }

                        } else if (resultCode.equals("201")) {
                            //网络异常
                            dissMissDialog();//移除加载框
                            // A 201 hides the list even after an appended page, while listOrder
                            // keeps whatever it held.
                            rec_meOrder.setVisibility(View.GONE);
                            iv_meorder_noorder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        dissMissDialog();//移除加载框
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    dissMissDialog();//移除加载框
                    ToastUtils.showToast(R.string.net_error);
                    LogUtils.d("错误信息" + retrofitError.getMessage());
                    swpie_swip.setRefreshing(false);
                    // A failed next page keeps the orders already shown and lets paging try again.
                    if (!isUpLoad) {
                        rec_meOrder.setVisibility(View.GONE);
                        iv_meorder_noorder.setVisibility(View.VISIBLE);
                    }
                    isUpLoad = false;
                }
            });

        } else {
            //查询某一类型订单
            new MyApiClient().meOrderState(params, new Callback<ReturnVo<List<MeOrder>>>() {
                @Override
                public void success(ReturnVo<List<MeOrder>> listReturnVo, Response response) {
                    Log.d("TAG", "我的订单+" + listReturnVo.getResult());
                    String resultCode = listReturnVo.getResult();
                    // Only tab 0 sets isUpLoad and every tab click clears it, so for tabs 1–4 this
                    // always clears listOrder before the new result.
                    if (resultCode != null) {
                        if (listOrder != null && !isUpLoad) {
                            listOrder.clear();
                        }
                        if (resultCode.equals("200")) {
                            rec_meOrder.setVisibility(View.VISIBLE);
                            iv_meorder_noorder.setVisibility(View.GONE);
                            //获取集合并加入集合
                            listData = listReturnVo.getData();
                            LogUtils.d("订单数量获取到的数据" + listData.size());
                            listOrder.addAll(listData);
                            dissMissDialog();//移除加载框
                            // Both branches end in loadAdapter. The only difference is that a tab
                            // change or a first load also clears listData, which listOrder has
                            // already copied.
                            if (adapter != null && !isClickLoad) {
                                loadAdapter();
                            } else {
                                LogUtils.d("正在删除");
                                listData.clear();
                                loadAdapter();
                            }
                            isClickLoad = false;
                        } else if (resultCode.equals("209")) {
                            //未获取到数据
                            dissMissDialog();//移除加载框
                            //如果适配器为空或者改变了订单类型删除原数据集合加入新集合
                            if (adapter == null || isClickLoad) {
                                // listOrder was just cleared, so this pushes an empty list to the
                                // adapter and drops the previous tab's orders from the hidden
                                // RecyclerView.
                                loadAdapter();
                            }
                            swpie_swip.setRefreshing(false);
                            //如果为非扩展加载则设置没有订单图片替代原先订单界面
                            if (!isUpLoad) {
                                rec_meOrder.setVisibility(View.GONE);
                                iv_meorder_noorder.setVisibility(View.VISIBLE);
                            }
                            // Reset in each branch, so a later refresh of the same tab is not
                            // treated as a tab change.
                            isClickLoad = false;
                        } else if (resultCode.equals("201")) {
                            //连接网络失败
                            dissMissDialog();//移除加载框
                            //如果适配器为空或者改变了订单类型刷新当前列表
                            if (adapter == null || isClickLoad) {
                                loadAdapter();
                            }
                            swpie_swip.setRefreshing(false);
                            rec_meOrder.setVisibility(View.GONE);
                            iv_meorder_noorder.setVisibility(View.VISIBLE);
                            isClickLoad = false;
                            ToastUtils.showToast("无效参数");
                        }
                    } else {
                        dissMissDialog();//移除加载框
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    dissMissDialog();//移除加载框
                    ToastUtils.showToast(R.string.net_error);
                    LogUtils.d("错误信息" + retrofitError.getMessage());
                    swpie_swip.setRefreshing(false);
                    // Unlike the all-orders failure, this always swaps in the placeholder, since
                    // these tabs have no appended pages to keep.
                    rec_meOrder.setVisibility(View.GONE);
                    iv_meorder_noorder.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * 加载适配器的方法
     */
    public void loadAdapter() {
        // Created once per view and then kept. Later calls only pass the list reference and
        // refresh, which also rebinds the footer through setDisplay.
        if (adapter == null) {
            // isParent true makes this the outer order adapter with a footer row. This constructor
            // sets only inflater, which is the inflater the order rows use.
            adapter = new MyRecAdapter(true, UIUtils.getContext());
            rec_meOrder.setAdapter(adapter);
        }
        //在上拉添加数据或者点击新类型添加数据
        adapter.setData(listOrder);
        adapter.notifyDataSetChanged();
        // Every path that shows data ends here, so this is where the pull-to-refresh spinner stops
        // after a successful load.
        swpie_swip.setRefreshing(false);
    }

    /**
     * 传入网络请求的参数
     *
     * @param state
     * @param memberNum
     * @param start
     * @param limit
     * @return
     */
    public String findParams(int state, int memberNum, int start, int limit, int evalua) {
        // Builds the request JSON from the tab state. Tab 0 with evalua -1 gives paging fields,
        // tabs 1–3 with evalua -1 give the state only, and tab 4 with any other evalua adds
        // EvalStatus. Every other combination returns null.
        String s;
        if (evalua == -1) {
            if (state == 0) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("MemberNum", memberNum);
                jsonObject.addProperty("start", start);
                jsonObject.addProperty("limit", limit);
                // Example: memberNum 12, start 5 and limit 5 give
                // {"MemberNum":12,"start":5,"limit":5}.
                s = jsonObject.toString();
                LogUtils.d("订单详情" + s);
                return s;
            } else if (state == 1 || state == 2 || state == 3) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("MemberNum", memberNum);
                // Tabs 1–3 send no start or limit, so each load of these tabs is a single request
                // for that state.
                jsonObject.addProperty("States", state);
                s = jsonObject.toString();
                LogUtils.d("订单详情" + s);
                return s;
            }
        } else {
            if (state == 4) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("MemberNum", memberNum);
                jsonObject.addProperty("States", state);
                // Example: state 4 with evalua 0 for member 12 gives
                // {"MemberNum":12,"States":4,"EvalStatus":0}.
                jsonObject.addProperty("EvalStatus", evalua);
                s = jsonObject.toString();
                LogUtils.d("订单详情" + s);
                return s;
            }
        }
        return null;
    }

    /**
     * 网络跟不上
     */
    public void getCurrNetState() {
        //没有数据造成假死,20秒后提示网速不给力
        Timer timer = new Timer();
        // Fires once, 20000 ms after scheduling, on the Timer's background thread. The toast is
        // therefore posted to the UI thread, and cancel() keeps this task from running again.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                UIUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast("亲,网速不给力啊");
                    }
                });
                cancel();
            }
        };
        timer.schedule(task, 20000);
    }

    /**
     * 设置选中的项目的颜色
     *
     * @param selectedTab
     */
    public void setSelectColor(LinearLayout selectedTab) {
        // Expects each tab layout to hold its TextView at child 0 and its underline view at child
        // 1. A different child order makes the cast throw.
        View childAt = selectedTab.getChildAt(0);
        ((TextView) childAt).setTextColor(getResources().getColor(R.color.red));
        View childLine = selectedTab.getChildAt(1);
        childLine.setBackgroundColor(getResources().getColor(R.color.red));
    }


    /**
     * 设置默认颜色
     */
    public void setDefaultColor(int clickIndex) {
        // The parameter shadows the field of the same name. Every tab whose tag differs is greyed,
        // leaving the one setSelectColor just coloured: clickIndex 2 resets the tabs tagged 0, 1,
        // 3 and 4.
        for (int i = 0; i < ll_meOrder_headTitle.getChildCount(); i++) {
            LinearLayout ll_child = (LinearLayout) ll_meOrder_headTitle.getChildAt(i);
            if (clickIndex != (int) ll_child.getTag()) {
                View tv_childAt = ll_child.getChildAt(0);
                ((TextView) tv_childAt).setTextColor(getResources().getColor(R.color.black));
                View childLine = ll_child.getChildAt(1);
                childLine.setBackgroundColor(getResources().getColor(R.color.home_bg));
            }
        }
    }


    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener swipListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Clearing isUpLoad makes the callback replace listOrder instead of appending. The
            // to-evaluate tab again needs evalua 0.
            isUpLoad = false;//重置模式为加载

            if (clickIndex != 4) {
                loadMyOrder(clickIndex, 0, 5, -1);
            } else {
                loadMyOrder(clickIndex, 0, 5, 0);
            }
        }
    };

    /**
     * Tab choice from the two-argument constructor, with 101–105 mapping to tabs 0–4 in
     * onCreateView.
     */
    private int flag;//加载时候传递的点击参数
    private String meWiterDetail;



    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("Fragment被销毁");
        startPage = 0;//初始化开始页为0
        // Dropping the adapter makes the first load after the next onCreateView create a new one
        // for the new RecyclerView.
        adapter = null;
        isUpLoad=false;
        // Pairs with the registration in onCreateView on the same application context.
        UIUtils.getContext().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 退款接口
     *
     * @param orderNum
     * @param memId
     */
    private void noShippingRefund(String orderNum, int memId) {
        // The body is built by hand: order A1 and member 7 give {OrderNum:"A1",MemberID:7}.
        LogUtils.d("退款参数-->{OrderNum:\"" + orderNum + "\",MemberID:" + memId + "}");
        new MyApiClient().noShippingRefund("{OrderNum:\"" + orderNum + "\",MemberID:" + memId + "}", new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                LogUtils.d("退款" + stringReturnVo.getResult());
                // Only a 200 result has an effect. Other codes leave the list as it is, and a
                // failure shows a network toast.
                if (stringReturnVo.getResult() != null) {
                    if (stringReturnVo.getResult().equals("200")) {
                        LogUtils.d("退款");
                        Snackbar snackbar = Snackbar.make(view, "申请成功,待工作人员审核后,退款金额将于1-7个工作日返还!", Snackbar.LENGTH_LONG) ;
                        // 4000 ms replaces the LENGTH_LONG duration passed to make.
                        snackbar.setDuration(4000)   ;
                        View submitview = snackbar.getView();
                        // snackbar_text is the design library's id for the Snackbar's message
                        // TextView, used here to enlarge the text.
                        TextView tv =  (TextView) submitview.findViewById(R.id.snackbar_text);
                        tv.setTextSize(15);
                        snackbar.show();
                        // A refund changes the order on the server, so the current tab is reloaded
                        // from its first page instead of removing one row.
                        loadMyOrder(clickIndex, 0, 5, -1);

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
     * 删除订单接口
     *
     * @param orderNum 订单编号
     */
    private void deleteOrder(String orderNum, int index, final int position) {
        // position is the tapped row's index as bound. It matches listOrder only while no reload
        // or other removal has happened since the confirm dialog opened.
        String orderDelete;
        JsonObject jsonObject = new JsonObject();
        LogUtils.d("订单编号" + orderNum);
        jsonObject.addProperty("OrderNum", orderNum);
        orderDelete = jsonObject.toString();

        //对返回的数据进行处理
        new MyApiClient().deleteOrder(orderDelete, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                String resultCode = stringReturnVo.getResult();
                if (resultCode != null) {
                    //获取到已经删除的订单返回的值
                    if (resultCode.equals("200")) {
                        // The size check skips the removal when the list has already been emptied.
                        if (listOrder != null && listOrder.size() > 0) {
                            //移除当前点击的item条目
                            listOrder.remove(position);
                            adapter.notifyDataSetChanged();
                            //如果删除完item判断列表是否为空
                            if (listOrder.size() == 0) {
                                rec_meOrder.setVisibility(View.GONE);
                                iv_meorder_noorder.setVisibility(View.VISIBLE);
                            }
                        }
                        //连接网络失败
                    } else if (resultCode.equals("202")) {
                        dissMissDialog();
                        //网络连接异常
                    } else if (resultCode.equals("201")) {
                        dissMissDialog();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dissMissDialog();
                ToastUtils.showToast("连接失败");
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderState
     * @param orderNumber
     * @param orderPosition
     */
    public void cancelOrder(int orderState, String orderNumber, final int orderPosition) {
        String orderCancel;
        // The dialog opened here is closed on 200, 202, 201 and failure.
        showPgDialog(R.string.text_register_remind);
        JsonObject jsonObject = new JsonObject();
        // Both callers pass 6: the row's cancel button and the detail screen's callback.
        jsonObject.addProperty("States", orderState);
        jsonObject.addProperty("OrderNum", orderNumber);
        orderCancel = jsonObject.toString();
        LogUtils.d("订单状态" + orderCancel);
        new MyApiClient().cancelOrder(orderCancel, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                String resultCode = stringReturnVo.getResult();
                if (resultCode != null) {
                    if (resultCode.equals("200")) {
                        dissMissDialog();
                        // orderPosition must still be this order's index in listOrder, the same
                        // list the adapter reads.
                        listOrder.remove(orderPosition);
                        adapter.notifyDataSetChanged();
                        //如果删除完item判断列表是否为空
                        if (listOrder.size() == 0) {
                            rec_meOrder.setVisibility(View.GONE);
                            iv_meorder_noorder.setVisibility(View.VISIBLE);
                        }
                    } else if (resultCode.equals("202")) {
                        dissMissDialog();
                        ToastUtils.showToast("连接失败");
                    } else if (resultCode.equals("201")) {
                        dissMissDialog();
                        ToastUtils.showToast("网络异常");
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dissMissDialog();
                ToastUtils.showToast("连接失败");
            }
        });
    }

    /**
     * 对全部订单进行单开复写
     */

    public class MyRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * One class serves two roles chosen by the constructor. The outer list of orders uses
         * isParent true, data from setData and one extra footer row; each order's nested list of
         * goods uses isParent false and data fixed at construction. Each constructor fills only
         * one inflater, so isParent must match the constructor used.
         */
        LayoutInflater inflater, inflaterChild;
        List<MeOrder> list;
        List<MeOrder.ListBeanX> listChild;
        /**
         * View type of the single footer row at the end of the outer list.
         */
        private static final int FOOTVIEW = 0;
        private static final int ITEMVIEW = 1;

        boolean isParent;


        public MyRecAdapter(boolean isParent, Context context) {
            this.isParent = isParent;
            LogUtils.d("创建对象");
            inflater = LayoutInflater.from(context);
        }

        public MyRecAdapter(List<MeOrder.ListBeanX> listChild, Context context, boolean isParent) {
            this.listChild = listChild;
            this.isParent = isParent;
            inflaterChild = LayoutInflater.from(context);
        }


        /**
         * Stores the reference rather than copying it, so the adapter always reads the fragment's
         * current listOrder.
         */
        public void setData(List<MeOrder> list) {
            this.list = list;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == FOOTVIEW) {
                // The footer uses the fragment's context instead of a stored inflater, so it does
                // not depend on which constructor ran. Only the outer list asks for it.
                View footView = LayoutInflater.from(getContext()).inflate(R.layout.item_foot, parent, false);
                holder = new FootViewHolder(footView);
            } else {
                if (isParent) {
                    View viewParent = inflater.inflate(R.layout.item_meorder, parent, false);
                    holder = new ParentViewHolder(viewParent);//单复用ViewHolder
                } else {
                    View viewChild = inflaterChild.inflate(R.layout.item_meorder_child, parent, false);
                    holder = new ChildViewHolder(viewChild);
                }
            }
            return holder;
        }

        /**
         * 绑定条目数据
         *
         * @param holder
         * @param position
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // Position tags are rewritten on every bind, because recycled holders show different
            // orders and the click handlers read the position back from these tags.
            if (holder instanceof ParentViewHolder) {
                LogUtils.d("方法开始调用");
                //设置订单号的TAG针对当前数据
                ((ParentViewHolder) holder).tv_orderNum.setTag(position);
                ((ParentViewHolder) holder).ll_meorder_ll.setTag(position);
                ((ParentViewHolder) holder).bindData(list.get(position));

                //对子窗目进行tag标识
                ((ParentViewHolder) holder).iv_meOrder_delete.setTag(position);
                ((ParentViewHolder) holder).recy_child.setTag(position);
            } else if (holder instanceof ChildViewHolder) {
                ((ChildViewHolder) holder).bindChildData(listChild.get(position), listChild.get(position).getList(), position);
            } else if (holder instanceof FootViewHolder) {
                ((FootViewHolder) holder).setDisplay();
            }
        }

        /**
         * 通过item的size判断是展示复用的item还是loadingmode的item,
         * 如果是加载阶段并且上拉状态的话则展示loadingMode的item否则展示复用的item
         * 其实就是根据上拉还是复用的状态选择要使用的解析items
         *
         * @param position
         * @return
         */
        @Override
        public int getItemViewType(int position) {
            // Only the outer list has a footer. With 3 orders, position 3 is the footer and
            // positions 0–2 are orders; nested lists return ITEMVIEW for every position.
            if (((position + 1) == getItemCount()) && isParent) {
                return FOOTVIEW;
            } else {
                return ITEMVIEW;
            }
        }

        /**
         * 添加加载数据的item
         *
         * @return
         */
        @Override
        public int getItemCount() {
            // The outer count adds one for the footer, so an empty listOrder still yields one row.
            // setData must run before the first count, as loadAdapter ensures.
            return isParent ? (list.size() + 1) : listChild.size();
        }

        public Bundle findLogistic(int clickPosition) {
            // Packs the order's number, code, waybill and state for LogsticActivity. Key
            // logisCompany holds getCode() and key logisCode holds getWaybill().
            MeOrder orderLogistic = list.get(clickPosition);
            Bundle bundle = new Bundle();
            String orderNum = orderLogistic.getOrderNum();
            String logisticCode = orderLogistic.getCode();
            String logisticBill = orderLogistic.getWaybill();
            LogUtils.d("查询信息" + orderNum + logisticCode + logisticBill);
            bundle.putString("logisticOrderNum", orderNum);
            bundle.putString("logisCompany", orderLogistic.getCode());
            bundle.putString("logisCode", orderLogistic.getWaybill());
            bundle.putInt("logisOrderState",orderLogistic.getStates());
            return bundle;
        }

        /**
         * 下一个页面返回来的数据
         */
        class MyRefresh implements OrderDetailActivity.CallRefreshMeOrder {
            @Override
            public void refreshOrderState(int orderState, String orderNumber, int orderPosition) {
                // The orderState argument is not passed on; 6 is sent, the same value the row's
                // cancel button uses. orderPosition comes back from the detail screen that
                // received it in getOtherIntent.
                cancelOrder(6,orderNumber,orderPosition);
            }

            @Override
            public void confirmCollect(String orderNumber, int remindState, int orderPosition) {
                // remindState is not passed on; collectGoods always sends state 4.
                collectGoods(orderNumber, 4, orderPosition);
            }
        }

        /**
         * 确认收货
         *
         * @param orderNumber
         * @param orderState
         * @param orderPosition
         */
        private void collectGoods(String orderNumber, int orderState, final int orderPosition) {
            String orderCollect;
            showPgDialog(R.string.text_alert_deleteOrder);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("States", orderState);
            jsonObject.addProperty("OrderNum", orderNumber);
            orderCollect = jsonObject.toString();
            LogUtils.d("订单状态" + orderCollect);
            // Posts to the same endpoint as cancelOrder but with state 4. Like cancelOrder it
            // removes the row on 200, and it adds a success toast.
            new MyApiClient().cancelOrder(orderCollect, new Callback<ReturnVo<String>>() {
                @Override
                public void success(ReturnVo<String> stringReturnVo, Response response) {
                    String resultCode = stringReturnVo.getResult();
                    if (resultCode != null) {
                        if (resultCode.equals("200")) {
                            dissMissDialog();
                            listOrder.remove(orderPosition);
                            adapter.notifyDataSetChanged();
                            //如果删除完item判断列表是否为空
                            if (listOrder.size() == 0) {
                                rec_meOrder.setVisibility(View.GONE);
                                iv_meorder_noorder.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showToast("收货成功");
                        } else if (resultCode.equals("202")) {
                            dissMissDialog();
                            ToastUtils.showToast("删除失败");
                        } else if (resultCode.equals("201")) {
                            dissMissDialog();
                            ToastUtils.showToast("网络异常");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    dissMissDialog();
                    ToastUtils.showToast("连接失败");
                }
            });
        }

        /**
         * 对每一个订单里面的顶部订单显示和删除订单使用的点击事件
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            // Shared by every outer row for the order-number text and the delete icon. Both read
            // the row position from the tapped view's tag set in onBindViewHolder.
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    //点击对当前条目订单详细信息进行查看
                    case R.id.tv_orderItem_orderNum:
                        int position = (int) v.getTag();
                        LogUtils.d("移除当前的位置的订单" + position);
                        //跳转到该订单详细信息
                        MeOrder meOrder = list.get(position);
                        //判断订单信息是否更改的标记
                        isOrderChanged = true;
                        // The callback is stored statically in OrderDetailActivity before the
                        // start, so actions on the detail screen can cancel or confirm this row by
                        // its position.
                        OrderDetailActivity.setCallBack(new MyRefresh());
                        startActivity(OrderDetailActivity.getOtherIntent(meOrder.getOrderNum(),position,true));
                        break;
                    //对当前的订单进行删除
                    case R.id.iv_meOrder_delete:
                        DialogRefuMoney dialogRefu = new DialogRefuMoney(getActivity());
                        dialogRefu.show();
                        dialogRefu.setText("是否删除订单");
                        dialogRefu.setCallBack(new DialogRefuMoney.CallBackListen() {
                            @Override
                            public void click() {
                                // The tag is read when the user confirms, so it gives the row the
                                // icon is bound to at that moment.
                                int positionIv = (int) v.getTag();
                                String orderNumDelete = list.get(positionIv).getOrderNum();
                                deleteOrder(orderNumDelete, clickIndex, positionIv);
                                isOrderChanged = true;
                                dialogRefu.dismiss();
                            }
                        });

                        break;
                }
            }
        };


        /**
         * 对子条目进行复写并添加点击事件
         */
        class ChildViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout rel_meorder_item;//商品的条目
            ImageView iv_meOrder_good;//显示商品图片
            TextView tv_meOrder_title;
            TextView tv_meOrder_taster;
            TextView iv_meOrder_goodprice;
            TextView iv_meOrder_oldpriceerr;//原价
            TextView iv_meOrder_goodCount;

            public ChildViewHolder(View itemView) {
                super(itemView);
                rel_meorder_item = (RelativeLayout) itemView.findViewById(R.id.rel_meorder_item);
                iv_meOrder_good = (ImageView) itemView.findViewById(R.id.iv_meOrder_good);
                tv_meOrder_title = (TextView) itemView.findViewById(R.id.tv_meOrder_title);
                tv_meOrder_taster = (TextView) itemView.findViewById(R.id.tv_meOrder_taster);
                iv_meOrder_goodprice = (TextView) itemView.findViewById(R.id.iv_meOrder_goodprice);
                iv_meOrder_oldpriceerr = (TextView) itemView.findViewById(R.id.iv_meOrder_oldpriceerr);
                iv_meOrder_goodCount = (TextView) itemView.findViewById(R.id.iv_meOrder_goodCount);
            }

            /**
             * 对子类点击绑定数据
             *
             * @param listBeanX
             * @param listBean
             * @param position
             */
            public void bindChildData(final MeOrder.ListBeanX listBeanX, List<MeOrder.ListBeanX.ListBean> listBean, final int position) {
                // Loads the goods image through GlideUtils. The click handler below finds the
                // order's position from the nested RecyclerView rather than from this holder.
                String picUrl = listBeanX.getPicUrl();
                GlideUtils.setImageView(picUrl, iv_meOrder_good);
                tv_meOrder_title.setText(listBeanX.getProductDesc());
                //点击整个条目跳转
                rel_meorder_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断订单信息是否更改的标记
                        isOrderChanged = true;
                        String orderDetail = listBeanX.getOrderNum();//获取订单编号
                        // Expects rel_meorder_item to be the child item's root. Its parent is then
                        // the nested RecyclerView, which onBindViewHolder tagged with the outer
                        // row's position.
                        int positionRec = (int) ((RecyclerView) v.getParent()).getTag();//订单的位置
                        //跳转到该订单详细信息
                        OrderDetailActivity.setCallBack(new MyRefresh());
                        LogUtils.d("订单号" + orderDetail + "   " + positionRec);
                        startActivity(OrderDetailActivity.getOtherIntent(orderDetail, positionRec,true));
                    }
                });

                // Joins every attribute value with a trailing space: values Red and XL give "Red
                // XL ", and an empty attribute list gives an empty string.
                StringBuffer sbf = new StringBuffer();
                for(int i= 0;i<listBean.size();i++){
                     String valueName = listBean.get(i).getValueName();
                     sbf.append(valueName+" ");
                }
                String goodAttri = sbf.toString();
                tv_meOrder_taster.setText(goodAttri);
                // Prefixing with an empty string turns each value into text, so setText never
                // receives a bare int, which it would read as a resource id.
                iv_meOrder_goodprice.setText("" + listBeanX.getSalePrice());
                iv_meOrder_oldpriceerr.setText("" + listBeanX.getPrice());
                iv_meOrder_goodCount.setText("" + listBeanX.getProductQuantity());

            }
        }


        /**
         * 底部加载条目
         */
        class FootViewHolder extends RecyclerView.ViewHolder {
            View itemView;

            public FootViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            public void setDisplay() {
                // Visible only while a page is being appended. INVISIBLE hides the row but keeps
                // its space in the layout.
                if (isUpLoad) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Shared by all outer holders and overwritten on every bind. The click handlers read the
         * order number from the row's keyed tag instead.
         */
        private String orderNum;
        /**
         * Holds one order row. clickPress reads this holder's own ll_meorder_ll tags, so it acts
         * on whichever order was bound to the holder last.
         */
        class ParentViewHolder extends RecyclerView.ViewHolder {
            View.OnClickListener clickPress = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //获取当前的位置的订单
                    final int orderPosition = (int) ll_meorder_ll.getTag();
                    String orderNumTag = (String) ll_meorder_ll.getTag(R.id.tag_ordernum);
                    final MeOrder meOrder = list.get(orderPosition);
                    switch (v.getId()) {
                        //对当前的子条目的按钮事件进行点击监听
                        case R.id.tv_meOrder_commagain:
                            MeOrder commentAgainOrder = list.get(orderPosition);
                            startActivity(CommentActivity.getIntents(commentAgainOrder));
                            break;
                        case R.id.tv_meOrder_refuse:
                            // States below 3 are refunded at once through noShippingRefund, with
                            // no confirmation. Later states open the refund form. tv_meOrder_refu
                            // below does the same, but after a dialog.
                            if (meOrder.getStates() < 3) {
                                noShippingRefund(meOrder.getOrderNum(), PrefUtils.getInt("MemberNum", -1));
                            }else {
                                startActivity(RefundsPostActivity.newIntentAddArgs(getActivity(),meOrder));
                            }
                            break;
                        case R.id.tv_meOrder_comment:
                            MeOrder commentOrder = list.get(orderPosition);
                            startActivity(CommentActivity.getIntents(commentOrder));
                            isOrderChanged = true;
                            break;
                        case R.id.tv_meOrder_logist:
                            Bundle bundle = findLogistic(orderPosition);
                            Intent intent = new Intent(UIUtils.getContext(), LogsticActivity.class);
                            intent.putExtra("LOGIS", bundle);
                            startActivity(intent);
                            isOrderChanged = true;
                            break;
                        case R.id.tv_meOrder_collextok:
                            final DialogConfirmCollect dialog = new DialogConfirmCollect(getActivity());
                            dialog.setCallBack(new DialogConfirmCollect.CallBackListen() {
                                @Override
                                public void click() {
                                    // orderNumTag and orderPosition were captured at tap time, so
                                    // the confirmation acts on that order even if the holder is
                                    // rebound before the dialog closes.
                                    collectGoods(orderNumTag, 4, orderPosition);//确认收货
                                    isOrderChanged = true;
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            break;
                        case R.id.tv_meOrder_refu:
                            if (meOrder.getStates() < 3) {
                                final DialogRefuMoney dialogRefu = new DialogRefuMoney(getActivity());
                                dialogRefu.show();
                                dialogRefu.setCallBack(new DialogRefuMoney.CallBackListen() {
                                    @Override
                                    public void click() {
                                        noShippingRefund(meOrder.getOrderNum(), PrefUtils.getInt("MemberNum", -1));
                                        LogUtils.d("正在删除" + orderPosition);
                                        isOrderChanged = true;
                                        dialogRefu.dismiss();
                                    }
                                });

                            } else {
                                startActivity(RefundsPostActivity.newIntentAddArgs(getActivity(), meOrder));
                            }
                            break;
                        case R.id.tv_meOrder_cancel:
                            final DialogMeOrder dialog2 = new DialogMeOrder(getActivity());
                            dialog2.setCallBack(new DialogMeOrder.CallBackListen() {
                                @Override
                                public void click() {
                                    cancelOrder(6, orderNumTag, orderPosition);//取消订单
                                    isOrderChanged = true;
                                    dialog2.dismiss();
                                }
                            });
                            dialog2.show();
                            break;
                        case R.id.tv_meOrder_paymoney:
                            isOrderChanged = true;
                            // GlobalPay is one shared instance, so the order, activity and
                            // completion callback set here replace those of any earlier payment.
                            GlobalPay.getInstance().setMeOrder(meOrder);
                            GlobalPay.getInstance().setActivity(getActivity());
                            GlobalPay.getInstance().showPopupWindows(meOrder.getTotalAmount(), getActivity(), UIUtils.inflate(R.layout.activity_base));
                            GlobalPay.getInstance().setPayComplete(new GlobalPay.PayComplete() {
                                @Override
                                public void deleteOrder() {
                                    LogUtils.d("正在删除" + orderPosition);
                                    // Removes the order by the position captured when the pay
                                    // button was tapped, once the payment helper reports
                                    // completion.
                                    listOrder.remove(orderPosition);
                                    adapter.notifyDataSetChanged();
                                    //如果删除完item判断列表是否为空
                                    if (listOrder.size() == 0) {
                                        rec_meOrder.setVisibility(View.GONE);
                                        iv_meorder_noorder.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            break;
                        case R.id.tv_meOrder_pay:
                            isOrderChanged = true;//判断订单信息是否更改的标记
                            MeOrder meOrderAgain = list.get(orderPosition);
                            // Starts a new order from this order's goods list.
                            startActivity(ConfirmOrderActivity.newIntentShopAgain(getActivity(), meOrderAgain.getList()));
                            break;
                    }
                }
            };
            LinearLayout ll_meorder_ll;//当前订单的条目
            TextView tv_meOrder_commagain;
            TextView tv_meOrder_refuse;
            TextView tv_meOrder_comment;
            TextView tv_meOrder_logist;
            TextView tv_meOrder_collextok;
            TextView tv_meOrder_refu;
            TextView tv_meOrder_cancel;
            TextView tv_meOrder_paymoney;
            TextView tv_meOrder_pay;
            TextView tv_orderNum;
            TextView tv_meOrder_totalCount;
            TextView tv_meOrderPrice;
            TextView tv_meOrder_freightPrice;
            ImageView iv_meOrder_waiterComment;
            RecyclerView recy_child;
            ImageView iv_meOrder_delete;

            public ParentViewHolder(View itemView) {
                super(itemView);
                tv_meOrder_totalCount = (TextView) itemView.findViewById(R.id.tv_meOrder_totalCount);
                tv_meOrderPrice = (TextView) itemView.findViewById(R.id.tv_meOrderPrice);
                tv_meOrder_freightPrice = (TextView) itemView.findViewById(R.id.tv_meOrder_freightPrice);
                ll_meorder_ll = (LinearLayout) itemView.findViewById(R.id.ll_meorder_ll);
                tv_meOrder_commagain = (TextView) itemView.findViewById(R.id.tv_meOrder_commagain);
                tv_meOrder_refuse = (TextView) itemView.findViewById(R.id.tv_meOrder_refuse);
                tv_meOrder_comment = (TextView) itemView.findViewById(R.id.tv_meOrder_comment);
                tv_meOrder_logist = (TextView) itemView.findViewById(R.id.tv_meOrder_logist);
                tv_meOrder_collextok = (TextView) itemView.findViewById(R.id.tv_meOrder_collextok);
                tv_meOrder_refu = (TextView) itemView.findViewById(R.id.tv_meOrder_refu);
                tv_meOrder_cancel = (TextView) itemView.findViewById(R.id.tv_meOrder_cancel);
                tv_meOrder_paymoney = (TextView) itemView.findViewById(R.id.tv_meOrder_paymoney);
                tv_meOrder_pay = (TextView) itemView.findViewById(R.id.tv_meOrder_pay);

                tv_orderNum = (TextView) itemView.findViewById(R.id.tv_orderItem_orderNum);
                iv_meOrder_waiterComment = (ImageView) itemView.findViewById(R.id.iv_meOrder_waiterComment);
                recy_child = (RecyclerView) itemView.findViewById(R.id.rec_meOrder_child);
                iv_meOrder_delete = (ImageView) itemView.findViewById(R.id.iv_meOrder_delete);
                // Each nested list needs its own layout manager before bindData attaches an
                // adapter.
                recy_child.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));

            }


            public void bindData(MeOrder meOrder) {
                LogUtils.d("方法开始调用");
                //监听订单条目的点击事件
                tv_meOrder_commagain.setOnClickListener(clickPress);
                tv_meOrder_refuse.setOnClickListener(clickPress);
                tv_meOrder_comment.setOnClickListener(clickPress);
                tv_meOrder_logist.setOnClickListener(clickPress);
                tv_meOrder_collextok.setOnClickListener(clickPress);
                tv_meOrder_refu.setOnClickListener(clickPress);
                tv_meOrder_cancel.setOnClickListener(clickPress);
                tv_meOrder_paymoney.setOnClickListener(clickPress);
                tv_meOrder_pay.setOnClickListener(clickPress);
                recy_child.setOnClickListener(clickPress);

                //监听点击当前订单数据
                tv_orderNum.setOnClickListener(clickListener);
                iv_meOrder_delete.setOnClickListener(clickListener);
                tv_orderNum.setOnClickListener(clickListener);
                iv_meOrder_delete.setOnClickListener(clickListener);
                tv_orderNum.setOnClickListener(clickListener);

                if (meOrder.getList() != null && meOrder.getList().size() > 0) {
                    // Builds a new nested adapter in child mode, showing this order's goods.
                    recy_child.setAdapter(new MyRecAdapter(meOrder.getList(), UIUtils.getContext(), false));
                }

                // Reset first because a recycled holder may still show the previous order's icons.
                // States 4, 5, 8 and 9 show them again.
                iv_meOrder_waiterComment.setVisibility(View.INVISIBLE);
                iv_meOrder_delete.setVisibility(View.INVISIBLE);

                orderNum = meOrder.getOrderNum();
                int states = meOrder.getStates();
                int evalStatus = meOrder.getEvalStatus();
                LogUtils.d("订单状态" + states);
                // Each case sets the buttons it uses. Any state not listed here, such as a cancelled
                // order (6), shows no buttons.
                switch (states) {
                    //待付款
                    case 1:
                        // Awaiting payment: at most the pay and cancel buttons show.
                        tv_meOrder_commagain.setVisibility(View.GONE);
                        tv_meOrder_refuse.setVisibility(View.GONE);
                        tv_meOrder_comment.setVisibility(View.GONE);
                        tv_meOrder_logist.setVisibility(View.GONE);
                        tv_meOrder_collextok.setVisibility(View.GONE);
                        tv_meOrder_refu.setVisibility(View.GONE);
                        tv_meOrder_pay.setVisibility(View.GONE);
                        //开放按钮
                        tv_meOrder_paymoney.setVisibility(View.VISIBLE);
                        tv_meOrder_cancel.setVisibility(View.VISIBLE);
                        //只有付款方式为1时显示付款按钮
                        tv_meOrder_paymoney.setVisibility(meOrder.getPaymentMethod() == 1 ?  View.VISIBLE :View.GONE );
                        break;
                    // State 2 shows logistics and refund only. The refund button sends a state
                    // below 3 to noShippingRefund after its dialog.
                    case 2:
                        tv_meOrder_commagain.setVisibility(View.GONE);
                        tv_meOrder_refuse.setVisibility(View.GONE);
                        tv_meOrder_comment.setVisibility(View.GONE);
                        tv_meOrder_collextok.setVisibility(View.GONE);
                        //-------------亲,下面将隐藏------------//
                        tv_meOrder_pay.setVisibility(View.GONE);
                        tv_meOrder_paymoney.setVisibility(View.GONE);
                        tv_meOrder_cancel.setVisibility(View.GONE);
                        //-------------亲,上面将隐藏-----------//
                        tv_meOrder_logist.setVisibility(View.VISIBLE);
                        tv_meOrder_refu.setVisibility(View.VISIBLE);
                        break;
                    // State 3 shows logistics and confirm receipt. Refunds from this state on go
                    // through the refund form.
                    case 3:
                        tv_meOrder_commagain.setVisibility(View.GONE);
                        tv_meOrder_refuse.setVisibility(View.GONE);
                        tv_meOrder_comment.setVisibility(View.GONE);

                        //-------------亲,下面将隐藏------------//
                        tv_meOrder_pay.setVisibility(View.GONE);
                        tv_meOrder_paymoney.setVisibility(View.GONE);
                        tv_meOrder_cancel.setVisibility(View.GONE);
                        tv_meOrder_refu.setVisibility(View.GONE);
                        //-------------亲,上面将隐藏-----------//
                        tv_meOrder_logist.setVisibility(View.VISIBLE);
                        tv_meOrder_collextok.setVisibility(View.VISIBLE);
                        break;
                    case 4:

                        //根据评价状态显示按钮
                        if (evalStatus == 0) {
                            // With EvalStatus 0 the comment button shows; any other EvalStatus
                            // shows comment-again instead. Both paths show the completed mark, the
                            // delete icon, logistics, the refund-form button and buy-again.
                            iv_meOrder_waiterComment.setImageResource(R.mipmap.thcomplete);//已经完成
                            iv_meOrder_waiterComment.setVisibility(View.VISIBLE);//已经完成
                            iv_meOrder_delete.setVisibility(View.VISIBLE);//可以删除
                            //-------------亲,下面将隐藏------------//
                            tv_meOrder_commagain.setVisibility(View.GONE);
                            tv_meOrder_paymoney.setVisibility(View.GONE);
                            tv_meOrder_cancel.setVisibility(View.GONE);
                            //-------------亲,上面将隐藏-----------//
                            tv_meOrder_refu.setVisibility(View.GONE);
                            tv_meOrder_collextok.setVisibility(View.GONE);
                            //-------------亲，下面将显示-------------//
                            tv_meOrder_refuse.setVisibility(View.VISIBLE);
                            tv_meOrder_logist.setVisibility(View.VISIBLE);//可以查看物流
                            tv_meOrder_comment.setVisibility(View.VISIBLE);
                            tv_meOrder_pay.setVisibility(View.VISIBLE);
                            LogUtils.d("开始加载数据dsfsadfg");
                        } else {
                            iv_meOrder_waiterComment.setImageResource(R.mipmap.thcomplete);//已经完成
                            iv_meOrder_waiterComment.setVisibility(View.VISIBLE);//已经完成
                            iv_meOrder_delete.setVisibility(View.VISIBLE);//可以删除
                            //-------------亲,下面将隐藏------------//
                            tv_meOrder_paymoney.setVisibility(View.GONE);
                            tv_meOrder_cancel.setVisibility(View.GONE);
                            tv_meOrder_refu.setVisibility(View.GONE);
                            tv_meOrder_collextok.setVisibility(View.GONE);
                            tv_meOrder_comment.setVisibility(View.GONE);
                            //-------------亲，下面将显示-------------//
                            tv_meOrder_logist.setVisibility(View.VISIBLE);//可以查看物流
                            tv_meOrder_refuse.setVisibility(View.VISIBLE);
                            tv_meOrder_pay.setVisibility(View.VISIBLE);
                            tv_meOrder_commagain.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 5:
                        // The resulting buttons match state 4 with EvalStatus 0, except that the
                        // refund button is hidden.
                        iv_meOrder_waiterComment.setImageResource(R.mipmap.thcomplete);//已经完成
                        iv_meOrder_waiterComment.setVisibility(View.VISIBLE);//已经完成
                        iv_meOrder_delete.setVisibility(View.VISIBLE);//可以删除

                        iv_meOrder_waiterComment.setVisibility(View.VISIBLE);//已经完成
                        iv_meOrder_delete.setVisibility(View.VISIBLE);//可以删除

                        tv_meOrder_commagain.setVisibility(View.GONE);
                        tv_meOrder_paymoney.setVisibility(View.GONE);
                        tv_meOrder_cancel.setVisibility(View.GONE);
                        tv_meOrder_refu.setVisibility(View.GONE);
                        tv_meOrder_collextok.setVisibility(View.GONE);
                        tv_meOrder_refuse.setVisibility(View.GONE);
                        //-------------亲，下面将显示-------------//
                        tv_meOrder_logist.setVisibility(View.VISIBLE);//可以查看物流
                        tv_meOrder_pay.setVisibility(View.VISIBLE);
                        tv_meOrder_comment.setVisibility(View.VISIBLE);

                        break;
                    case 8:
                        // States 8 and 9 differ only in the mark image. Both leave logistics and
                        // the delete icon visible.
                        iv_meOrder_waiterComment.setImageResource(R.mipmap.thsucced);//退款成功
                        iv_meOrder_waiterComment.setVisibility(View.VISIBLE);//已经完成
                        iv_meOrder_delete.setVisibility(View.VISIBLE);//可以删除
                        tv_meOrder_commagain.setVisibility(View.GONE);
                        tv_meOrder_paymoney.setVisibility(View.GONE);
                        tv_meOrder_cancel.setVisibility(View.GONE);
                        tv_meOrder_refu.setVisibility(View.GONE);
                        tv_meOrder_collextok.setVisibility(View.GONE);
                        tv_meOrder_refuse.setVisibility(View.GONE);
                        tv_meOrder_pay.setVisibility(View.GONE);
                        tv_meOrder_comment.setVisibility(View.GONE);
                        tv_meOrder_logist.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        iv_meOrder_waiterComment.setImageResource(R.mipmap.thfailed);//退款失败
                        iv_meOrder_waiterComment.setVisibility(View.VISIBLE);//已经完成
                        iv_meOrder_delete.setVisibility(View.VISIBLE);//可以删除

                        tv_meOrder_commagain.setVisibility(View.GONE);
                        tv_meOrder_paymoney.setVisibility(View.GONE);
                        tv_meOrder_cancel.setVisibility(View.GONE);
                        tv_meOrder_refu.setVisibility(View.GONE);
                        tv_meOrder_collextok.setVisibility(View.GONE);
                        tv_meOrder_refuse.setVisibility(View.GONE);
                        tv_meOrder_pay.setVisibility(View.GONE);
                        tv_meOrder_comment.setVisibility(View.GONE);
                        tv_meOrder_logist.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tv_meOrder_commagain.setVisibility(View.GONE);
                        tv_meOrder_paymoney.setVisibility(View.GONE);
                        tv_meOrder_cancel.setVisibility(View.GONE);
                        tv_meOrder_refu.setVisibility(View.GONE);
                        tv_meOrder_collextok.setVisibility(View.GONE);
                        tv_meOrder_refuse.setVisibility(View.GONE);
                        tv_meOrder_pay.setVisibility(View.GONE);
                        tv_meOrder_comment.setVisibility(View.GONE);
                        tv_meOrder_logist.setVisibility(View.GONE);
                        break;
                }


                //对个头数据进行复写
                tv_orderNum.setText(orderNum);
                // The order number goes into a keyed tag, so clickPress can read it without the
                // shared orderNum field, which later binds overwrite.
                ll_meorder_ll.setTag(R.id.tag_ordernum, orderNum);
                tv_meOrder_totalCount.setText("" + meOrder.getTotalNumber());
                tv_meOrderPrice.setText(meOrder.getTotalAmount() + "");
                tv_meOrder_freightPrice.setText(meOrder.getFreight() + "");
            }
        }
    }
}
