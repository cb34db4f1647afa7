/*
 * Loads one order from the server by its order number and shows its recipient, delivery, payment
 * and price details, one row per product, and a set of action buttons chosen by the order's state.
 * setCreateView inflates and binds the layout, hides the content behind a progress bar, and starts
 * getNetData. On a "200" reply the first order is kept in meOrder, getData fills the text fields
 * and listProduct, and loadView builds the product rows, attaches the shared click listener and
 * sets each button's visibility. Button actions open other screens, run the shared payment popup,
 * post a refund request, or report a new order state to the list screen through the static
 * CallRefreshMeOrder. That report carries the list position taken from the launch intent.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.global.GlobalPay;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.ui.dialog.DialogConfirmCollect;
import com.rallerex.hihx.ui.dialog.DialogMeOrder;
import com.rallerex.hihx.ui.dialog.DialogRefuMoney;
import com.rallerex.hihx.ui.fragment.MeOrderFragment;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Extends BaseActivity, whose title bar and search views (rl_title, tv_bs_news_details_title,
 * tv_bs_return, tv_bs_location, fl_bs_message, et_bs_search) are shown or hidden in setCreateView
 * to make a plain titled page with a back button.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_orderDe_add)
    TextView tv_orderDe_add;
    @BindView(R.id.iv_meOrder_payEnd)
    TextView iv_meOrder_payEnd;
    @BindView(R.id.tv_orderdetail_comment)
    TextView tv_orderdetail_comment;
    @BindView(R.id.iv_meOrder_goodprice_send)
    TextView iv_meOrder_goodprice_send;
    @BindView(R.id.iv_meOrder_goodprice)
    TextView iv_meOrder_goodprice;
    @BindView(R.id.tv_orderdetail_commagain)
    TextView tv_orderdetail_commagain;
    @BindView(R.id.tv_orderdetail_refuse)
    TextView tv_orderdetail_refuse;
    @BindView(R.id.tv_orderDe_saveTel)
    TextView tv_orderDe_saveTel;
    @BindView(R.id.tv_orderDetail_sendTypetag)
    TextView tv_orderDetail_sendTypetag;
    @BindView(R.id.tv_orderDe_savePeople)
    TextView tv_orderDe_savePeople;
    @BindView(R.id.tv_orderDetail_sendTimetag)
    TextView tv_orderDetail_sendTimetag;
    @BindView(R.id.tv_orderDetail_payStyletag)
    TextView tv_orderDetail_payStyletag;
    @BindView(R.id.tv_orderDe_sengMess)
    TextView tv_orderDe_sengMess;
    @BindView(R.id.rl_orderdetail_logis)
    RelativeLayout rl_orderdetail_logis;
    @BindView(R.id.tv_orderdetail_logist)
    TextView tv_orderdetail_logist;
    @BindView(R.id.tv_orderdetail_paymoney)
    TextView tv_orderdetail_paymoney;
    @BindView(R.id.tv_orderdetail_cancel)
    TextView tv_orderdetail_cancel;
    @BindView(R.id.tv_orderdetail_refu)
    TextView tv_orderdetail_refu;
    @BindView(R.id.tv_orderdetail_pay)
    TextView tv_orderdetail_pay;
    @BindView(R.id.scr_detail)
    ScrollView scr_detail;
    @BindView(R.id.pb_orderdetail_progressBar)
    ProgressBar pb_orderdetail_progressBar;
    @BindView(R.id.ll_meorderdetail_order)
    LinearLayout ll_meorderdetail_order;
    @BindView(R.id.tv_orderDetail_ticktag)
    TextView tv_orderDetail_ticktag;
    @BindView(R.id.tv_orderdetail_collextok)
    TextView tv_orderdetail_collextok;
    @BindView(R.id.tv_orderDetail_freeCardtag)
    TextView tv_orderDetail_freeCardtag;
    @BindView(R.id.tv_orderDetail_Time)
    TextView tv_orderDetail_Time;
    @BindView(R.id.ll_orderDetail_good)
    LinearLayout ll_orderDetail_good;

    /**
     * Intent extra keys: getOtherIntent writes them and getNetData reads them back, so the two
     * must use the same constants.
     */
    public static final String MEORDERMESSAGE = "meOrderMessage";
    public static final String MEORDERPOSITION = "meOrderPosition";
    public static final String ISMEORDER = "isMeorder";
    private View view;
    /**
     * Product groups of the loaded order. getData appends to this list with addAll, and
     * initChildView turns each entry into one row.
     */
    List<MeOrder.ListBeanX> listProduct = new ArrayList<>();
    /**
     * Null until the detail request succeeds. The click handlers read it without a null check, and
     * this holds only because initListener is called from loadView, after this field is set.
     */
    private MeOrder meOrder;
    /**
     * Read from the ISMEORDER extra with a default of false. When false, loadView hides
     * ll_meorderdetail_order.
     */
    private boolean isOrder;
    /**
     * Rebound to the views of each new row inside initChildView's loop, so after the loop these
     * fields point at the last row's views.
     */
    ImageView iv_orderDetail_icon;
    TextView tv_orderDetail_title;
    TextView tv_orderDetail_stat;
    TextView tv_orderDetail_sale_price;
    TextView tv_orderDetail_fraction;
    /**
     * Read from MEORDERPOSITION with a default of 0, so an activity opened through the
     * one-argument getOtherIntent reports position 0 back to the list.
     */
    private int clickPosition;//点击项所在的位置
    /**
     * Static, so every instance shares the callback last passed to setCallBack. The confirm,
     * refund and cancel buttons do nothing while it is null.
     */
    static CallRefreshMeOrder callRefreshMeOrder;//回调更新集合数据
    private int meOrderStates;

    @Override
    protected View setCreateView(){
         // ButterKnife binds against the inflated view rather than the window, so the @BindView
         // fields are usable only after this pair of lines.
         view = UIUtils.inflate(R.layout.activity_orderdetail);
        ButterKnife.bind(this,view);
        rl_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText("订单详情");
        // The details stay hidden and the progress bar spins until getNetData's reply arrives. On
        // any reply other than "200" the details stay hidden.
        scr_detail.setVisibility(View.GONE);
        pb_orderdetail_progressBar.setVisibility(View.VISIBLE);
        tv_bs_return.setVisibility(View.VISIBLE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        et_bs_search.setVisibility(View.GONE);
        // Called last because its callbacks touch the bound views. The request is asynchronous, so
        // the view is returned before any data exists.
        getNetData();
        return view;
    }


    /**
     * Adds one item_meorder_detail row to ll_orderDetail_good for each product group, showing
     * image, description, sale price and "x" plus quantity. Rows are only appended and never
     * removed, so each call adds a full new set.
     */
    private void initChildView() {
        for (int i = 0; i < listProduct.size(); i++) {
            View orderDetailChild = UIUtils.inflate(R.layout.item_meorder_detail);
            iv_orderDetail_icon = (ImageView) orderDetailChild.findViewById(R.id.iv_orderDetail_icon);
            tv_orderDetail_title = (TextView) orderDetailChild.findViewById(R.id.tv_orderDetail_title);
            tv_orderDetail_stat = (TextView) orderDetailChild.findViewById(R.id.tv_orderDetail_stat);
            tv_orderDetail_sale_price = (TextView) orderDetailChild.findViewById(R.id.tv_orderDetail_sale_price);
            tv_orderDetail_fraction = (TextView) orderDetailChild.findViewById(R.id.tv_orderDetail_fraction);
            List<MeOrder.ListBeanX.ListBean> productList = listProduct.get(i).getList();
            MeOrder.ListBeanX listBeanX = listProduct.get(i);
            String picUrl = listBeanX.getPicUrl();
            LogUtils.d("当前图片"+picUrl);
            GlideUtils.setImageView(listBeanX.getPicUrl(),iv_orderDetail_icon);
            tv_orderDetail_title.setText(listBeanX.getProductDesc());
            tv_orderDetail_sale_price.setText(listBeanX.getSalePrice() + "");
            tv_orderDetail_fraction.setText("x" + listBeanX.getProductQuantity());
            // Joins the attribute value names with a trailing space after each one. For example,
            // values "Red" and "XL" give "Red XL ", and an empty attribute list gives an empty
            // label.
            StringBuffer sbf = new StringBuffer();
            for (int j = 0; j < productList.size(); j++) {
                String valueName = productList.get(j).getValueName();
                sbf.append(valueName + " ");
            }
            String goodAttri = sbf.toString();
            tv_orderDetail_stat.setText(goodAttri);
            ll_orderDetail_good.addView(orderDetailChild);
        }
        // Listeners are attached only here, after meOrder is set, so the buttons cannot fire while
        // the order is still null.
        initListener();
    }

    /**
     * 加载不同状态的界面
     */
    private void loadView() {
        //初始化商品详情
        initChildView();
        // Launches that do not pass ISMEORDER=true hide the order section entirely.
        if(!isOrder) ll_meorderdetail_order.setVisibility(View.GONE);
        //获取订单状态
        int states = meOrder.getStates();
        //获取评价状态
        int evalStatus = meOrder.getEvalStatus();
        // Each case sets visibility only for the buttons it names. A state with no case, such as 6
        // or 7, keeps the layout's own visibility for every button.
        switch(states){
            // Awaiting payment: only the pay and cancel buttons can show.
            case 1://待付款
                tv_orderdetail_commagain.setVisibility(View.GONE);
                tv_orderdetail_refuse.setVisibility(View.GONE);
                tv_orderdetail_comment.setVisibility(View.GONE);
                tv_orderdetail_logist.setVisibility(View.GONE);
                tv_orderdetail_collextok.setVisibility(View.GONE);
                tv_orderdetail_refu.setVisibility(View.GONE);
                tv_orderdetail_pay.setVisibility(View.GONE);

                tv_orderdetail_paymoney.setVisibility(View.VISIBLE);
                int paymentMethod = meOrder.getPaymentMethod();
                // This replaces the visibility set on the line above. paymentMethod 1 (labelled
                // online payment in getData) keeps the pay button; any other value, such as 2,
                // hides it while cancel stays visible.
                tv_orderdetail_paymoney.setVisibility(paymentMethod == 1 ?View.VISIBLE :View.GONE);
                tv_orderdetail_cancel.setVisibility(View.VISIBLE);
                break;
            // Logistics and refund are offered.
            case 2:
                tv_orderdetail_commagain.setVisibility(View.GONE);
                tv_orderdetail_refuse.setVisibility(View.GONE);
                tv_orderdetail_comment.setVisibility(View.GONE);
                tv_orderdetail_collextok.setVisibility(View.GONE);
                tv_orderdetail_pay.setVisibility(View.GONE);

                tv_orderdetail_paymoney.setVisibility(View.GONE);
                tv_orderdetail_cancel.setVisibility(View.GONE);
                tv_orderdetail_logist.setVisibility(View.VISIBLE);
                tv_orderdetail_refu.setVisibility(View.VISIBLE);
                break;
            // Logistics and confirm-receipt are offered.
            case 3:
                tv_orderdetail_commagain.setVisibility(View.GONE);
                tv_orderdetail_refuse.setVisibility(View.GONE);
                tv_orderdetail_comment.setVisibility(View.GONE);
                tv_orderdetail_pay.setVisibility(View.GONE);

                tv_orderdetail_paymoney.setVisibility(View.GONE);
                tv_orderdetail_cancel.setVisibility(View.GONE);
                tv_orderdetail_refu.setVisibility(View.GONE);
                tv_orderdetail_logist.setVisibility(View.VISIBLE);
                tv_orderdetail_collextok.setVisibility(View.VISIBLE);
                break;
            // Both branches show logistics, return and buy-again. evalStatus 0 adds the
            // first-review button; any other value adds the review-again button instead.
            case 4:
                if(evalStatus==0){//还未评价
                    tv_orderdetail_commagain.setVisibility(View.GONE);

                    tv_orderdetail_paymoney.setVisibility(View.GONE);
                    tv_orderdetail_cancel.setVisibility(View.GONE);
                    tv_orderdetail_refu.setVisibility(View.GONE);
                    tv_orderdetail_collextok.setVisibility(View.GONE);

                    tv_orderdetail_refuse.setVisibility(View.VISIBLE);
                    tv_orderdetail_logist.setVisibility(View.VISIBLE);
                    tv_orderdetail_comment.setVisibility(View.VISIBLE);
                    tv_orderdetail_pay.setVisibility(View.VISIBLE);
                    LogUtils.d("开始加载数据dsfsadfg");
                }else{//已经评价
                    tv_orderdetail_paymoney.setVisibility(View.GONE);
                    tv_orderdetail_cancel.setVisibility(View.GONE);
                    tv_orderdetail_refu.setVisibility(View.GONE);
                    tv_orderdetail_collextok.setVisibility(View.GONE);
                    tv_orderdetail_comment.setVisibility(View.GONE);

                    tv_orderdetail_logist.setVisibility(View.VISIBLE);
                    tv_orderdetail_refuse.setVisibility(View.VISIBLE);
                    tv_orderdetail_pay.setVisibility(View.VISIBLE);
                    tv_orderdetail_commagain.setVisibility(View.VISIBLE);
                }
                break;
            // Logistics, buy-again and review are offered.
            case 5:
                tv_orderdetail_commagain.setVisibility(View.GONE);

                tv_orderdetail_paymoney.setVisibility(View.GONE);
                tv_orderdetail_cancel.setVisibility(View.GONE);
                tv_orderdetail_refu.setVisibility(View.GONE);
                tv_orderdetail_collextok.setVisibility(View.GONE);
                tv_orderdetail_refuse.setVisibility(View.GONE);

                tv_orderdetail_logist.setVisibility(View.VISIBLE);
                tv_orderdetail_pay.setVisibility(View.VISIBLE);
                tv_orderdetail_comment.setVisibility(View.VISIBLE);
                break;
            // States 9 and 8 are handled the same way: every action except logistics is hidden.
            case 9:
                tv_orderdetail_commagain.setVisibility(View.GONE);
                tv_orderdetail_paymoney.setVisibility(View.GONE);
                tv_orderdetail_cancel.setVisibility(View.GONE);
                tv_orderdetail_refu.setVisibility(View.GONE);
                tv_orderdetail_collextok.setVisibility(View.GONE);
                tv_orderdetail_refuse.setVisibility(View.GONE);
                tv_orderdetail_pay.setVisibility(View.GONE);
                tv_orderdetail_comment.setVisibility(View.GONE);
                tv_orderdetail_logist.setVisibility(View.VISIBLE);
                break;
            case 8:
                tv_orderdetail_commagain.setVisibility(View.GONE);
                tv_orderdetail_paymoney.setVisibility(View.GONE);
                tv_orderdetail_cancel.setVisibility(View.GONE);
                tv_orderdetail_refu.setVisibility(View.GONE);
                tv_orderdetail_collextok.setVisibility(View.GONE);
                tv_orderdetail_refuse.setVisibility(View.GONE);
                tv_orderdetail_pay.setVisibility(View.GONE);
                tv_orderdetail_comment.setVisibility(View.GONE);
                tv_orderdetail_logist.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     *给点击按钮处理事件
     */
    private void initListener() {
        // All nine buttons share one listener, which tells them apart by view id in clicklisten.
        tv_orderdetail_commagain.setOnClickListener(clicklisten);
        tv_orderdetail_refuse.setOnClickListener(clicklisten);
        tv_orderdetail_comment.setOnClickListener(clicklisten);
        tv_orderdetail_logist.setOnClickListener(clicklisten);
        tv_orderdetail_collextok.setOnClickListener(clicklisten);
        tv_orderdetail_refu.setOnClickListener(clicklisten);
        tv_orderdetail_pay.setOnClickListener(clicklisten);
        tv_orderdetail_paymoney.setOnClickListener(clicklisten);
        tv_orderdetail_cancel.setOnClickListener(clicklisten);
    }

    private View.OnClickListener clicklisten = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case matches a button id wired in initListener. A click on a button that
            // loadView left hidden cannot happen, so the visible set decides which cases are
            // reachable.
            switch (v.getId()) {
                case R.id.tv_orderdetail_commagain://重新评价
                    startActivity(CommentActivity.getIntents(meOrder));
                    break;
                case R.id.tv_orderdetail_refuse://申请退货
                    // States below 3 send the refund request at once with no dialog. Higher states
                    // open RefundsPostActivity to file a return for meOrder.
                    if(meOrder.getStates()<3){//申请退款
                        // MemberNum falls back to -1 here but to 0 in getNetData when the
                        // preference is missing.
                        noShippingRefund(meOrder.getOrderNum(),PrefUtils.getInt("MemberNum",-1));
                    }else{//申请退货
                        startActivity(RefundsPostActivity.newIntentAddArgs(OrderDetailActivity.this,meOrder));
                    }
                    break;
                case R.id.tv_orderdetail_comment://评论
                    startActivity(CommentActivity.getIntents(meOrder));
                    break;
                case R.id.tv_orderdetail_logist://物流
                    // The logistics screen reads its data from the Bundle stored under the extra
                    // key "LOGIS".
                    Bundle bundle = findLogistic();
                    Intent intent = new Intent(UIUtils.getContext(), LogsticActivity.class);
                    intent.putExtra("LOGIS", bundle);
                    startActivity(intent);
                    break;
                case R.id.tv_orderdetail_collextok://确认收货
                    //该值改变触发刷新
                    MeOrderFragment.isOrderChanged=true;
                    // Without a registered callback the button does nothing, but the refresh flag
                    // on the line above is already set.
                    if (callRefreshMeOrder != null) {
                        final DialogConfirmCollect dialog = new DialogConfirmCollect(OrderDetailActivity.this);
                            dialog.setCallBack(new DialogConfirmCollect.CallBackListen() {
                                @Override
                                public void click() {
                                    LogUtils.d("当前删除的位置"+clickPosition);
                                    // Reports state 6 together with clickPosition so the list can
                                    // update that row, then closes this screen. Argument order is
                                    // order number, state, position.
                                    callRefreshMeOrder.confirmCollect(meOrder.getOrderNum(),6,clickPosition);
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                    }
                    break;
                case R.id.tv_orderdetail_refu://退款
                    // Same state split as the return button. Below 3, the refund request is sent
                    // only after the dialog's confirm, and a successful request finishes the
                    // activity inside noShippingRefund.
                    if (callRefreshMeOrder != null) {
                        if(meOrder.getStates()<3){//申请退款
                            final DialogRefuMoney dialogRefu = new DialogRefuMoney(OrderDetailActivity.this);
                            dialogRefu.show();
                            dialogRefu.setCallBack(new DialogRefuMoney.CallBackListen() {
                                @Override
                                public void click() {
                                    noShippingRefund(meOrder.getOrderNum(),PrefUtils.getInt("MemberNum",-1));
                                    LogUtils.d("正在删除"+clickPosition);
                                }
                            });
                        }else{//申请退货
                           startActivity(RefundsPostActivity.newIntentAddArgs(OrderDetailActivity.this,meOrder));
                        }
                    }
                    break;
                case R.id.tv_orderdetail_cancel://取消订单
                    if (callRefreshMeOrder != null) {
                        final DialogMeOrder dialog = new DialogMeOrder(OrderDetailActivity.this);
                            dialog.setCallBack(new DialogMeOrder.CallBackListen() {
                                @Override
                                public void click() {
                                    LogUtils.d("当前删除的位置"+clickPosition);
                                    // Argument order here is state, order number, position, unlike
                                    // confirmCollect, which takes the order number first.
                                    callRefreshMeOrder.refreshOrderState(6,meOrder.getOrderNum(),clickPosition);
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                    }
                    break;
                case R.id.tv_orderdetail_paymoney://继续支付
                    // GlobalPay is a shared singleton, so the order and activity are stored on it
                    // before the popup opens. A freshly inflated activity_base view is passed to
                    // showPopupWindows.
                    GlobalPay.getInstance().setMeOrder(meOrder);
                    GlobalPay.getInstance().setActivity(OrderDetailActivity.this);
                    GlobalPay.getInstance().showPopupWindows(meOrder.getTotalAmount(), OrderDetailActivity.this, UIUtils.inflate(R.layout.activity_base));
                    // When the payment flow calls deleteOrder, the pay and cancel buttons are
                    // hidden so the order cannot be paid or cancelled twice from this screen.
                    GlobalPay.getInstance().setPayComplete(new GlobalPay.PayComplete() {
                        @Override
                        public void deleteOrder() {
                            LogUtils.d("开始执行");
                            tv_orderdetail_paymoney.setVisibility(View.GONE);
                            tv_orderdetail_cancel.setVisibility(View.GONE);
                        }
                    });
                    break;
                case R.id.tv_orderdetail_pay://再次购买
                    // Buy-again hands the order's product groups to ConfirmOrderActivity to build
                    // a new order.
                    startActivity(ConfirmOrderActivity.newIntentShopAgain(OrderDetailActivity.this, meOrder.getList()));
                    break;
            }
        }
    };

    /**
     * Must be called before this activity is used. Because the field is static, a later call
     * replaces the callback for every instance, including ones already open.
     */
    public static void setCallBack(CallRefreshMeOrder callBack) {
        callRefreshMeOrder = callBack;
    }

    /**
     * Implemented by the order list. Both methods carry a state code (6 at every call shown here)
     * and the row position from the launch intent.
     */
    public interface CallRefreshMeOrder {
        //刷新订单状态的回调
        void refreshOrderState(int i, String num,int position);

        //确认收货的回调
        void confirmCollect(String ordernum, int i, int clickPosition);
    }

    /**
     * 申请退款
     */
    private void noShippingRefund(String ordernum, int memberId) {
        // The progress bar stays visible until success or failure runs.
        pb_orderdetail_progressBar.setVisibility(View.VISIBLE);
        // The body is built by string concatenation with unquoted keys. For example, order "A1"
        // and member 7 give {OrderNum:"A1",MemberID:7}.
        new MyApiClient().noShippingRefund("{OrderNum:\"" + ordernum + "\",MemberID:" + memberId + "}", new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                // Only the result string "200" counts as success. A null result or any other code
                // shows a network error toast and leaves the screen open.
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {//申请退款
                    Toast.makeText(OrderDetailActivity.this, "申请成功,退款金额将于1-7个工作返还!", Toast.LENGTH_LONG).show();
                    pb_orderdetail_progressBar.setVisibility(View.GONE);
                    LogUtils.d("退款中请稍后");
                    //修改本地订单状态
                    callRefreshMeOrder.refreshOrderState(6,meOrder.getOrderNum(), clickPosition);
                    //直接关闭当前详情界面
                    finish();
                } else {
                    ToastUtils.showToast("网络异常");
                    pb_orderdetail_progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Transport or parsing failure hides the progress bar, leaves the order unchanged
                // and keeps the screen open.
                ToastUtils.showNetError();
                pb_orderdetail_progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs each time the screen returns to the foreground, for example after the payment flow. The
     * global ISPAYCOMPLETE flag, when set, hides the pay and cancel buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("开始执行");
        // The first onResume runs before the network reply arrives, so loadView can later make the
        // pay and cancel buttons visible again for state 1.
        if(GlobalConstants.ISPAYCOMPLETE){
            LogUtils.d("开始执行");
            tv_orderdetail_paymoney.setVisibility(View.GONE);
            tv_orderdetail_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Passes no position or ISMEORDER extra, so getNetData falls back to position 0 and isOrder
     * false, which hides the order section.
     */
    public static Intent getOtherIntent(String orderNums) {
        Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
        intent.putExtra(MEORDERMESSAGE, orderNums);
        return intent;
    }

    /**
     * Use this form when the caller is the order list: position is the row that callRefreshMeOrder
     * will report back, and isMeOrder keeps the order section visible.
     */
    public static Intent getOtherIntent(String orderNums, int position, boolean isMeOrder) {
        Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
        intent.putExtra(MEORDERMESSAGE, orderNums);
        intent.putExtra(MEORDERPOSITION, position);
        intent.putExtra(ISMEORDER, isMeOrder);
        return intent;
    }

    /**
     * 初始化数据
     */
    private void getData() {
        LogUtils.d("进入方法");
        // Does nothing when meOrder is null, so listProduct stays empty and initChildView adds no
        // rows.
        if (meOrder != null) {
            int size = meOrder.getList().size();
            LogUtils.d("当前订单的集合大小"+size);
            //获取订单状态
            meOrderStates = meOrder.getStates();
            // getMemberName's value is cast to String, so it must be a String or null.
            String collectPerson = (String) meOrder.getMemberName();
            tv_orderDe_savePeople.setText(collectPerson);
            String contactPhone = meOrder.getContactPhone();
            tv_orderDe_saveTel.setText(contactPhone);
            String shippingAddress = meOrder.getShippingAddress();
            tv_orderDe_add.setText(shippingAddress);
            String statesText = meOrder.getStatesText();
            tv_orderDe_sengMess.setText(statesText);
            String deliveryMethod = meOrder.getDeliveryMethod();
            tv_orderDetail_sendTypetag.setText(deliveryMethod);
            String deliveryTime = meOrder.getDeliveryTime();
            tv_orderDetail_sendTimetag.setText(deliveryTime);
            //支付方式
            int paymentMethod = meOrder.getPaymentMethod();
            // Only 1 gives the online-payment label; every other value is labelled cash on
            // delivery.
            tv_orderDetail_payStyletag.setText(paymentMethod == 1 ? "在线支付" : "货到付款");
            //优惠券
            int couponNum = meOrder.getCouponNum();
            // For example, 0 coupons shows "无可用" and 2 coupons shows "2张".
            tv_orderDetail_freeCardtag.setText(couponNum == 0 ? "无可用" : couponNum + "张");
            //发票类型
            String invoiceType = meOrder.getInvoiceType();
            tv_orderDetail_ticktag.setText(invoiceType);
            //没有减去运费
            double totalAmount = meOrder.getTotalAmount();
            // Freight is an int subtracted from the double total. For example, a total of 58.5
            // with freight 8 gives 50.5 before UIUtils.binDecimal. The paid amount shown below is
            // that result plus 8 again.
            double gPrice = totalAmount - meOrder.getFreight();
            //商品价格
            double goodPrice = UIUtils.binDecimal(gPrice);
            iv_meOrder_goodprice.setText(goodPrice +"");
            //邮费
            int freight = meOrder.getFreight();
            // Freight is shown as a whole number because getFreight returns an int.
            iv_meOrder_goodprice_send.setText(freight +"");
            //下单时间
            String orderTime = meOrder.getOrderTime();
            tv_orderDetail_Time.setText(orderTime);
            //实付款
            double price = goodPrice+freight;
            iv_meOrder_payEnd.setText(price +"");
            //设置集合
            List<MeOrder.ListBeanX> childList = meOrder.getList();
            LogUtils.d("集合大小"+childList.size());
            // Appends rather than replaces, so the list grows each time getData runs.
            listProduct.addAll(childList);

        }
    }

    /**
     * 通过接口获取数据
     */
    public void getNetData() {
        // The order number may be null if the extra is missing, in which case the text "null" is
        // concatenated into the request body.
        String ordernum = getIntent().getStringExtra(MEORDERMESSAGE);
        //获取当前要删除的位置
         clickPosition = getIntent().getIntExtra(MEORDERPOSITION,0);
        LogUtils.d("当前删除位置"+clickPosition);
        isOrder = getIntent().getBooleanExtra(ISMEORDER,false);
        // The body is built by concatenation. For example, member 7 and order "A1" give
        // {MemberNum:7,OrderNum:"A1"}; the member falls back to 0 when the preference is missing.
        new MyApiClient().getOrderDetail("{MemberNum:" + PrefUtils.getInt("MemberNum",0) + ",OrderNum:\"" + ordernum + "\"}", new Callback<ReturnVo<List<MeOrder>>>() {
            @Override
            public void success(ReturnVo<List<MeOrder>> stringReturnVo, Response response) {
                String result = stringReturnVo.getResult();
                // The progress bar is hidden for every reply before the result is checked. On a
                // null result nothing else happens and the details stay hidden.
                pb_orderdetail_progressBar.setVisibility(View.GONE);
                if(result!=null){
                    if (result.equals("200")) {
                        List<MeOrder> data = stringReturnVo.getData();
                        // Only the first order in the reply is used, so a "200" reply must carry
                        // at least one order.
                        meOrder = data.get(0);
                        //显示数据
                        scr_detail.setVisibility(View.VISIBLE);
                        pb_orderdetail_progressBar.setVisibility(View.GONE);
                        LogUtils.d("进入方法");
                        // getData must run before loadView, because it fills listProduct, which
                        // initChildView walks to build the product rows; swapping them would
                        // render no rows.
                        getData();
                        loadView();
                    } else if(result.equals("209")){
                        ToastUtils.showToast("后台正在审核退款订单，请稍后再查询");
                        LogUtils.d("错误原因"+result);
                    }else if(result.equals("201")){
                        ToastUtils.showToast("订单已关闭");
                    }else{
                        ToastUtils.showToast("网络异常");
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On transport or parsing failure the details stay hidden behind the hidden
                // progress bar, and the error message is logged.
                ToastUtils.showNetError();
                pb_orderdetail_progressBar.setVisibility(View.GONE);
                LogUtils.d("解析失败"+retrofitError.getMessage());
            }
        });
    }

    /**
     * Builds the extras for LogsticActivity from meOrder. Note that the key "logisCompany" holds
     * getCode() and "logisCode" holds the waybill number, so the receiving screen must read them
     * by these keys.
     */
    public Bundle findLogistic() {
        Bundle bundle = new Bundle();
        String orderNum = meOrder.getOrderNum();
        String logisticCode = meOrder.getCode();
        String logisticBill = meOrder.getWaybill();
        LogUtils.d("查询信息"+orderNum+logisticCode+logisticBill);
        bundle.putString("logisticOrderNum", orderNum);
        bundle.putString("logisCompany", meOrder.getCode());
        bundle.putString("logisCode", meOrder.getWaybill());
        return bundle;
    }

}
