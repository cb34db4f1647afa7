/*
 * Shows the logged-in member's shopping cart. It picks one of four screens (no network, not logged
 * in, empty cart, or cart content), loads the cart rows from the server into mData, and lets the
 * user check rows, change quantities, delete rows and go on to order confirmation. mData is the
 * one list read by the adapter, by the totals in updateAllUI and by the badge count in
 * setShoppingCartNumber. A delete changes mData only after the server answers "200". Quantity and
 * check changes are applied to the row at once, and the totals are then rebuilt from the whole
 * list.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.ShoppingCart;
import com.rallerex.hihx.javabean.ShoppingCartAttribute;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.NetCheckUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.AmountView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 购物车
 */

public class ShoppingCartFragment extends BaseFragment {

    @BindView(R.id.home_error)//无网络界面
            View home_error;
    @BindView(R.id.ll_shopping_content)//购物车内容
            LinearLayout ll_shopping_content;
    @BindView(R.id.rv_shopping_cart)//购物车显示界面
            RecyclerView mRecyclerView;
    @BindView(R.id.tv_shopping_total)//总金额
            TextView tv_shopping_total;
    @BindView(R.id.cb_shopping_all_select)//全选
            CheckBox mCheckBox;
    @BindView(R.id.tv_shopping_settlement)//结算按钮
            TextView tv_shopping_settlement;
    @BindView(R.id.tv_shoppint_not_log)//未登录的显示界面
            TextView tv_shoppint_not_log;
    @BindView(R.id.progressBar)
            ProgressBar mProgressBar;// 这里显示进度条

    /**
     * Rows shown by the adapter. The list is emptied on every pause and refilled by the next
     * successful load.
     */
    private List<ShoppingCart> mData = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Lets setUserVisibleHint skip loading when it is called before onCreate has run.
     */
    private boolean isCreated = false;  // 是否走过 onCreate
    /**
     * Sum of sale price times quantity over checked rows only, rebuilt from zero by updateAllUI.
     */
    private double mSalePriceTotal = 0;
    /**
     * Sum of quantities over checked rows only; it feeds the settlement button's count.
     */
    private int mGoodNum = 0;

    /**
     * Unlike mGoodNum, this counts the quantity of every row, checked or not.
     */
    private int shoppingCartNumber = 0; //购物车商品数量
    /**
     * Adapter position of the row whose single delete is in flight. It is set by the row's delete
     * button, set again to where that row is now once the server confirms, and read by removeItem.
     */
    private int remoItem = 0;           //单个删除记录位置，成功后删除

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart, container, false);
        // The views must be bound here, before initView or any handler touches them.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen runs the network and login checks again and fetches the cart
        // anew.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptying and notifying here means old rows are not shown while the next load is pending.
        // mAdapter is still null if no load has succeeded yet.
        mData.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreate; the flag keeps initData from running that early.
        if (isCreated) {
            if (isVisibleToUser) {
                Log.d("TAG", "需要刷新数据拉");
                initData();
            } else {
                Log.d("TAG", "结束了拉拉");
            }
        }
    }

    @OnClick(R.id.btn_retry)
    void onClickLoadData() {
        if (!NetCheckUtils.checkNetworkState()) {
            ToastUtils.showToast("请联网后重试!");
        } else {
            // Retry goes through initData rather than getData, so the login state is checked again
            // too.
            initData();
        }
    }

    /**
     * Without a network, only the error view shows. When logged in (preference "isLogin", false if
     * absent), the content shows and getData starts. Otherwise the login prompt shows, and a click
     * on it reaches onClickToLogin.
     */
    private void initData() { //需要判断登录才显示

        if (!NetCheckUtils.checkNetworkState()) {//检测网络
            home_error.setVisibility(View.VISIBLE);
            ll_shopping_content.setVisibility(View.GONE);
            tv_shoppint_not_log.setVisibility(View.GONE);
        } else {

            home_error.setVisibility(View.GONE);
            ll_shopping_content.setVisibility(View.VISIBLE);

            if (PrefUtils.getBoolean("isLogin", false)) {
                tv_shoppint_not_log.setVisibility(View.GONE);
                ll_shopping_content.setVisibility(View.VISIBLE);
                getData();
            } else {
                tv_shoppint_not_log.setVisibility(View.VISIBLE);
                tv_shoppint_not_log.setText("你还未登录,点击进入登录界面!");
                ll_shopping_content.setVisibility(View.GONE);
                // Clickable is turned back on here because the empty-cart answer in getData reuses
                // this text view and turns clicking off.
                tv_shoppint_not_log.setClickable(true);
            }
        }
    }

    private void getData() {
        // Totals and select-all are reset before the request so stale figures never show while
        // loading. The spinner is hidden by any answer.
        mProgressBar.setVisibility(View.VISIBLE);

        mSalePriceTotal = 0;
        mGoodNum = 0;
        mCheckBox.setChecked(false);
        tv_shopping_total.setText("¥0.00");
        tv_shopping_settlement.setText("结算(0)");

        MyApiClient client = new MyApiClient();
        // The member id comes from the "MemberNum" preference; 6 is used when the key is absent.
        int memberId = PrefUtils.getInt("MemberNum", 6);

        client.getShoppingCart(memberId, new Callback<ReturnVo<List<ShoppingCart>>>() {
            @Override
            public void success(ReturnVo<List<ShoppingCart>> returnVo, Response response) {
                mProgressBar.setVisibility(View.GONE);

                //判断返回结果
                if (returnVo.getResult() != null && returnVo.getResult().equals("200")) { //请求成功

                    if (returnVo.getData() != null && returnVo.getData().size() > 0) {//如果有数据
                        mData.clear();
                        mData.addAll(returnVo.getData());
                        refreshUI();
                    }

                } else if (returnVo.getResult() != null && returnVo.getResult().equals("209")) {//购物车为空
                    tv_shoppint_not_log.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    tv_shoppint_not_log.setText("你还没有添加商品进购物车");
                    tv_shoppint_not_log.setClickable(false);
                    ll_shopping_content.setVisibility(View.GONE);
                } else if (returnVo.getMessage() != null) {
                    ToastUtils.showNetError();
                } else {
                    ToastUtils.showNetError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showNetError();
            }
        });

    }

    /**
     * The adapter is created and attached only on the first successful load; later loads reuse it
     * and notify a full data change. Both paths then refresh the cart badge.
     */
    private void refreshUI() {

        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        setShoppingCartNumber();
    }

    /**
     * Sums the quantity of every row; for example, rows with quantities 2 and 3 give 5. It stores
     * the sum under "shopping_cart_number" and asks MainActivity to redraw its count, so the host
     * activity must be a MainActivity.
     */
    private void setShoppingCartNumber() {

        shoppingCartNumber = 0;
        for (ShoppingCart s : mData) { //设置购物车数量
            int quantity = s.getQuantity();
            shoppingCartNumber = shoppingCartNumber + quantity;
        }

        PrefUtils.removeKey("shopping_cart_number");
        PrefUtils.putInt("shopping_cart_number", shoppingCartNumber);

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setShoppingCartNum();
    }

    /**
     * Each call rebuilds the totals from scratch. Checked rows at sale price 19.9 × 2 and 5.0 × 1
     * give a total of 44.8 and 3 goods; unchecked rows add nothing.
     */
    private void updateAllUI() {//删除和加入和选择后更新

        mSalePriceTotal = 0;
        mGoodNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck()) {
                mSalePriceTotal += mData.get(i).getSalePrice() * mData.get(i).getQuantity();
                mGoodNum += mData.get(i).getQuantity();
            }
        }

        if (mSalePriceTotal < 0) mSalePriceTotal = 0;
        if (mGoodNum < 0) mGoodNum = 0;

        // Rounds half-up to two places through BigDecimal, then prints the double's own text. So
        // 44.8 shows "¥44.8" and 12 shows "¥12.0", with no padding to two decimals.
        double f = new BigDecimal(mSalePriceTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_shopping_total.setText("¥" + f);
        tv_shopping_settlement.setText("结算(" + mGoodNum + ")");
    }

    /**
     * Sends the Number of each given row; a row's delete button passes a one-row list. Only a
     * "200" answer touches mData. Other answers leave the row in place, and a failure also shows a
     * toast.
     */
    private void removeNetItem(final List<ShoppingCart> data,  final int pos) {//单个
        mProgressBar.setVisibility(View.VISIBLE);
        final MyApiClient client = new MyApiClient();

        StringBuffer sb = new StringBuffer();
        sb.append("[");
        // Each row adds one {"Number":...} object followed by a comma, all inside square brackets.
        for (int i = 0; i < data.size(); i++) {//拼接为json格式
            sb.append("{\"Number\":\"" + data.get(i).getNumber() + "\"}").append(",");
        }
        sb.append("]");

        client.shoppingCartRemove(sb.toString(), new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> returnVo, Response response) {

                if (returnVo.getResult() != null && returnVo.getResult().equals("200")) {

                    // Another delete may have moved the row since its tap.
                    remoItem = mData.indexOf(data.get(0));
                    // indexOf gives -1 when mData no longer holds a matching row, for example
                    // after a reload. Then nothing is removed, but the totals are still
                    // recomputed.
                    if (remoItem >= 0) {
                        removeItem(pos);
                    }
                    updateAllUI();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });

    }

    /**
     * Removes the row at remoItem, which removeNetItem has just set to that row's current index.
     */
    private void removeItem(int pos) {

        mData.remove(remoItem);
        mAdapter.notifyItemRemoved(remoItem);

        // Rows after the removed one move up, but their holders still carry the position captured
        // in bindData, so they are rebound. With 5 rows, removing index 1 leaves size 4, and rows
        // 1 to 3 rebind. Removing index 4 leaves size 4, equal to remoItem, so this step is
        // skipped.
        if (remoItem != mData.size()) { // 如果移除的是最后一个，忽略

            mAdapter.notifyItemRangeChanged(remoItem, mData.size() - remoItem);
        }
        mProgressBar.setVisibility(View.GONE);

        setShoppingCartNumber();

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setShoppingCartNum();
    }

    @OnClick(R.id.tv_shopping_settlement)
    void onClickSettlement() { //订单结算数据准备，不用存在Sharereferences中，

        // The four lists are filled in step, so index i in each refers to the same checked row, in
        // cart order. ConfirmOrderActivity receives them side by side.
        List<List<ShoppingCartAttribute>> list = new ArrayList<>();//商品属性信息

        List<Integer> suns = new ArrayList<>();         //商品购买数量
        List<Goods> datas = new ArrayList<>();         //订单详情信息
        List<ShoppingCart> shpCartList = new ArrayList<>();//订单提交信息

        for (int i = 0; i < mData.size(); i++) {  //取出选中的商品的数据传递入确认订单界面

            if (mData.get(i).isCheck()) {
                list.add(mData.get(i).getList());
                suns.add(mData.get(i).getQuantity());

                Goods good = new Goods();
                good.setProductName(mData.get(i).getProductName());//商品名
                good.setPicUrl(mData.get(i).getPicUrl());
                good.setProductNum(mData.get(i).getProductNum());   //商品编号
                good.setSalePrice(mData.get(i).getSalePrice());
                good.setPrice(mData.get(i).getPrice());
                good.setShopName(mData.get(i).getShopName());
                good.setShopNum(mData.get(i).getShopNum());  //商家编号

                datas.add(good);

                shpCartList.add(mData.get(i));
            }
        }

        // With nothing checked, no order screen opens.
        if(list.size() < 1){
            ToastUtils.showToast("你还未选择任何商品!");
            return;
        }

        Intent intent = ConfirmOrderActivity.newIntent(getActivity(), datas, list, suns,shpCartList);
        startActivity(intent);

        mAdapter.notifyDataSetChanged();
    }


    /**
     * The click arrives after the box has toggled, so isChecked is the new state to apply to every
     * row. With an empty cart the rows stay untouched, though the box itself stays toggled.
     */
    @OnClick(R.id.cb_shopping_all_select)
    void onCheckAllSelect() {   //全选点击

        if (mData == null || mData.size() <= 0)
            return;

        mProgressBar.setVisibility(View.VISIBLE);
        selectAllItem(mCheckBox.isChecked());
    }


    /**
     * Only rows whose state differs are changed; then every row rebinds and the totals are
     * recomputed.
     */
    private void selectAllItem(boolean isCheck) {//全选或全不选

        for (int i = 0; i < mData.size(); i++) {

            if (mData.get(i).isCheck() != isCheck) {
                mData.get(i).setCheck(isCheck);

            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        updateAllUI();
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Sends the whole row, carrying the quantity the caller has already set. On "200" it shows the
     * add or reduce toast, hides the spinner and refreshes the badge from mData. Other answers and
     * failures keep the new local quantity.
     */
    private void setSavaShoppingCart(ShoppingCart data, final boolean isAdd) { //保存购物车商品数量
        mProgressBar.setVisibility(View.VISIBLE);
        MyApiClient client = new MyApiClient();

        client.savaShoppingCart(data, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> returnVo, Response response) {
                if (returnVo.getResult() != null && returnVo.getResult().equals("200")) {

                    if (isAdd) {
                        ToastUtils.showToast("加入购物车成功!");
                    } else {
                        ToastUtils.showToast("删除购物车成功!");
                    }
                    mProgressBar.setVisibility(View.GONE);

                    setShoppingCartNumber();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showToast("添加失败!");
            }
        });
    }

    @OnClick(R.id.tv_shoppint_not_log)
    void onClickToLogin() {//点击进入登录界面

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    //适配器填充数据
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(UIUtils.getContext());

            return new MyViewHolder(layoutInflater.inflate(R.layout.fragment_shopping_item_layout, parent, false));
        }

        /**
         * The position is handed on so the row's delete button can record it in remoItem.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            holder.bindData(mData.get(position), position);

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * One cart row. A tap on the row opens the details of itemData, the row bound most recently.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int pos;
        ShoppingCart itemData;
        CheckBox cb_select;
        ImageView icon;
        TextView tv_sp_item_title;
        TextView tv_sp_item_desc;
        TextView tv_sp_item_sale_sprice;
        TextView tv_sp_item_price;
        AmountView av_sp_item_num;
        ImageButton ib_sp_item_delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            icon = (ImageView) itemView.findViewById(R.id.iv_sp_item);
            tv_sp_item_title = (TextView) itemView.findViewById(R.id.tv_sp_item_title);
            tv_sp_item_desc = (TextView) itemView.findViewById(R.id.tv_sp_item_desc);
            tv_sp_item_sale_sprice = (TextView) itemView.findViewById(R.id.tv_sp_item_sale_sprice);
            tv_sp_item_price = (TextView) itemView.findViewById(R.id.tv_sp_item_price);
            tv_sp_item_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            av_sp_item_num = (AmountView) itemView.findViewById(R.id.av_sp_item_num);
            ib_sp_item_delete = (ImageButton) itemView.findViewById(R.id.ib_sp_item_delete);

            itemView.setOnClickListener(this);
        }

        /**
         * Every listener is replaced on each bind, so a recycled holder acts on its newly bound
         * row. The closures capture data and position as they were at bind time.
         */
        public void bindData(final ShoppingCart data, final int position) {
            pos = position;
            itemData = data;

            GlideUtils.setImageView(data.getPicUrl(), icon);
            tv_sp_item_title.setText(data.getProductName() == null ? "" : data.getProductName());

            StringBuffer sb = new StringBuffer();
            // Each attribute value name is followed by a comma; values A and B give "A,B,".
            for (int i = 0; i < itemData.getList().size(); i++) {//拼接商品属性
                sb.append(itemData.getList().get(i).getValueName()).append(",");
            }
            tv_sp_item_desc.setText(sb.toString());
            // A zero price shows "¥0"; any other price shows the double's text, such as "¥19.9".
            tv_sp_item_price.setText(data.getPrice() == 0 ? "¥0" : "¥" + data.getPrice());
            tv_sp_item_sale_sprice.setText(data.getSalePrice() == 0 ? "¥0" : "¥" + data.getSalePrice());
            av_sp_item_num.setGoods_storage(data.getQuantity());

            cb_select.setChecked(data.isCheck());

            av_sp_item_num.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount, boolean isAdd) {//增减

                    // When AmountView reports the quantity the row already has, no save request is
                    // sent.
                    if (data.getQuantity() == amount) {
                        return;
                    }

                    // Both directions store the new amount, save the row and recompute the totals;
                    // isAdd only picks the success toast.
                    if (isAdd) {
                        data.setQuantity(amount);

                        setSavaShoppingCart(data, isAdd);
                        updateAllUI();
                    } else {
                        data.setQuantity(amount);

                        setSavaShoppingCart(data, isAdd);
                        updateAllUI();
                    }
                }
            });

            ib_sp_item_delete.setOnClickListener(new View.OnClickListener() { //每一项的删除
                @Override
                public void onClick(View v) {

                    // The row goes into a one-item list for removeNetItem, and its bind-time
                    // position goes into remoItem. The server's answer later moves remoItem to
                    // wherever the row is then.
                    List<ShoppingCart> l = new ArrayList<>();
                    l.add(data);
                    remoItem = position;
                    removeNetItem(l,position); //选中删除
                    setShoppingCartNumber();
                }
            });

            cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checkbox has already toggled when onClick runs, so its state is copied
                    // into the row and the totals are rebuilt.
                    if (cb_select.isChecked()) {
                        data.setCheck(true);
                        updateAllUI();
                    } else {
                        data.setCheck(false);
                        updateAllUI();
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(UIUtils.getContext(), ProductDetailsActivity.class);
            // The product number is passed under "intent_key" to the details screen.
            intent.putExtra("intent_key", itemData.getProductNum());

            startActivity(intent);
        }
    }
}
