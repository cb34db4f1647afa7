/*
 * Runs the order confirmation screen. It takes goods, their attribute lists and quantities as
 * parallel lists from the Intent, plus cart entries when the purchase comes from the cart, and
 * loads the default address, delivery options and usable coupons from the server. Address and
 * invoice choices made on other pages come back through preference keys read in onResume. Prices
 * are recomputed from goods, freight and coupon whenever one changes. Submitting posts the order
 * as JSON, removes the cart entries and, for online payment, keeps the returned order and opens
 * the GlobalPay popup, which later taps reopen.
 */
package com.rallerex.hihx.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseActivity;
import com.rallerex.hihx.global.GlobalPay;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Address;
import com.rallerex.hihx.javabean.Coupon;
import com.rallerex.hihx.javabean.ExpressInfo;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.Invoice;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.javabean.SavaOrder;
import com.rallerex.hihx.javabean.ShoppingCart;
import com.rallerex.hihx.javabean.ShoppingCartAttribute;
import com.rallerex.hihx.ui.fragment.MeOrderFragment;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.rv_confirm_product) RecyclerView mRecyclerView;
    @BindView(R.id.tv_confirm_shop) TextView tv_confirm_shop;
    @BindView(R.id.tv_confiem_express) TextView tv_confiem_express;
    @BindView(R.id.tv_confiem_time) TextView tv_confiem_time;
    @BindView(R.id.tv_confiem_payment) TextView tv_confiem_payment;
    @BindView(R.id.tv_confiem_invoice) TextView tv_confiem_invoice;
    @BindView(R.id.tv_chice_coupon) TextView tv_chice_coupon;
    @BindView(R.id.tv_confirm_sum) TextView tv_confirm_sum;
    @BindView(R.id.tv_confirm_sum_price) TextView tv_confirm_sum_price;
    @BindView(R.id.tv_confirm_all_price) TextView tv_confirm_all_price;
    @BindView(R.id.ll_confirm_location_content) LinearLayout ll_confirm_location_content;
    @BindView(R.id.tv_confirm_location) TextView tv_confirm_location;
    @BindView(R.id.tv_confirm_user) TextView tv_confirm_user;
    @BindView(R.id.tv_confirm_phone) TextView tv_confirm_phone;
    @BindView(R.id.tv_tv_confirm_location_null) TextView tv_tv_confirm_location_null;
    /**
     * Also serves as the in-flight flag: onClickCommit ignores taps while it is visible.
     */
    @BindView(R.id.progressBar) ProgressBar progressBar;

    //下单成功后置为true,MineFragment据此刷新一次
    public static boolean isDownOrder;

    /**
     * Used both as key and as a marker value: the key itself stored means the address page was
     * opened from here with nothing picked; any other value is a chosen address as JSON.
     */
    private static final String TEMPORARY = "address_temporary_default";
    /**
     * Indexed by mTime; the selected text itself is sent as the delivery time.
     */
    private static final String[] TIMES = {"工作日、双休日与节假日均可送货", "只工作日送货", "只双休日、节假日送货"};
    /**
     * Indexed by mPayment - 1, because mPayment counts from 1.
     */
    private static final String[] PAYMENTS = {"在线支付", "货到付款"};
    /**
     * Indexed by invoice type; types other than 1 and 2 show entry 0.
     */
    private static final String[] INVOICES = {"不开发票", "纸质发票", "电子发票"};

    /**
     * mGoods, mAttributes and mSuns are parallel: index i of each describes the same product, and
     * the product loops below assume equal lengths.
     */
    private List<Goods> mGoods;
    private List<List<ShoppingCartAttribute>> mAttributes;
    /**
     * Quantity per product; summed for the piece count and multiplied into the goods price.
     */
    private List<Integer> mSuns;
    private List<ShoppingCart> mCarts;//来自购物车的条目,下单后删除

    private Address mAddress;
    /**
     * Starts empty so the express picker can check isEmpty before the server replies.
     */
    private List<ExpressInfo> mExpress = new ArrayList<>();
    private ExpressInfo mExpressInfo;
    /**
     * Filled by getCoupons; the picker lists these after a leading no-coupon entry.
     */
    private List<Coupon> mCoupons = new ArrayList<>();
    private Coupon mCoupon;
    /**
     * Index into TIMES, starting at 0.
     */
    private int mTime;
    private int mPayment = 1;//1 在线支付 2 货到付款
    private Invoice mInvoice;
    /**
     * Set after a successful online-pay submission; from then on the submit button only reopens
     * payment.
     */
    private MeOrder mOrder;//已提交的订单

    public static Intent newIntent(Activity activity, List<Goods> goods, List<List<ShoppingCartAttribute>> attributes,
                                   List<Integer> suns, List<ShoppingCart> carts) {
        // Each list is copied into an ArrayList so it can travel as a Serializable extra.
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        ArrayList<ArrayList<ShoppingCartAttribute>> attrs = new ArrayList<>();
        for (List<ShoppingCartAttribute> l : attributes) {
            // Inner lists are copied too, and a null one becomes empty, e.g. a null entry at index
            // 2 still lets mAttributes.get(2) be looped over.
            attrs.add(l == null ? new ArrayList<ShoppingCartAttribute>() : new ArrayList<ShoppingCartAttribute>(l));
        }
        intent.putExtra("goods", new ArrayList<>(goods));
        intent.putExtra("attributes", attrs);
        intent.putExtra("suns", new ArrayList<>(suns));
        // Without carts the extra is absent and getSerializableExtra later yields null.
        if (carts != null) {
            intent.putExtra("carts", new ArrayList<>(carts));
        }
        return intent;
    }

    /**
     * 再次购买:把订单的商品转成确认订单的数据
     */
    public static Intent newIntentShopAgain(Activity activity, List<MeOrder.ListBeanX> lines) {
        // Builds one Goods, one attribute list and one quantity per order line so the three lists
        // stay aligned, and passes no carts, so nothing leaves the cart after ordering.
        List<Goods> goods = new ArrayList<>();
        List<List<ShoppingCartAttribute>> attributes = new ArrayList<>();
        List<Integer> suns = new ArrayList<>();
        for (MeOrder.ListBeanX line : lines) {
            Goods good = new Goods();
            good.setProductName(line.getProductName());
            good.setPicUrl(line.getPicUrl());
            good.setProductNum(line.getProductNum());
            good.setSalePrice(line.getSalePrice());
            good.setPrice(line.getPrice());
            good.setShopName(line.getShopName());
            good.setShopNum(line.getShopNum());
            goods.add(good);
            List<ShoppingCartAttribute> attrs = new ArrayList<>();
            // A line without attributes still adds an empty list, keeping indices aligned.
            if (line.getList() != null) {
                for (MeOrder.ListBeanX.ListBean bean : line.getList()) {
                    ShoppingCartAttribute attr = new ShoppingCartAttribute();
                    attr.setAttributeNum(bean.getAttributeNum());
                    attr.setDetailNumber(bean.getDetailNumber());
                    attr.setAttributeName(bean.getAttributeName());
                    attr.setValueName(bean.getValueName());
                    attrs.add(attr);
                }
            }
            attributes.add(attrs);
            // The quantity ordered before is reused.
            suns.add(line.getProductQuantity());
        }
        return newIntent(activity, goods, attributes, suns, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected View setCreateView() {
        // ButterKnife binds against the inflated view, since BaseActivity attaches it only after
        // this method returns.
        View view = UIUtils.inflate(R.layout.activity_confirm_order);
        ButterKnife.bind(this, view);
        // The shared bar shows only the return button and a fixed title here.
        rl_title.setVisibility(View.VISIBLE);
        tv_bs_return.setVisibility(View.VISIBLE);
        tv_bs_location.setVisibility(View.GONE);
        fl_bs_message.setVisibility(View.GONE);
        et_bs_search.setVisibility(View.GONE);
        tv_bs_news_details_title.setVisibility(View.VISIBLE);
        tv_bs_news_details_title.setText("确认订单");
        progressBar.setVisibility(View.GONE);

        // Reads back the extras written by newIntent; mCarts is null when none were passed.
        mGoods = (List<Goods>) getIntent().getSerializableExtra("goods");
        mAttributes = (List<List<ShoppingCartAttribute>>) getIntent().getSerializableExtra("attributes");
        mSuns = (List<Integer>) getIntent().getSerializableExtra("suns");
        mCarts = (List<ShoppingCart>) getIntent().getSerializableExtra("carts");

        // Clears any invoice left from an earlier order so onResume starts from a blank one.
        PrefUtils.removeKey("invoice");
        // Only the first product's shop is named; an empty list shows nothing.
        tv_confirm_shop.setText(mGoods.isEmpty() ? "" : mGoods.get(0).getShopName());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(new ProductAdapter());
        // Starts at the first delivery time and online payment.
        tv_confiem_time.setText(TIMES[mTime]);
        tv_confiem_payment.setText(PAYMENTS[mPayment - 1]);
        tv_confiem_express.setText("");
        tv_chice_coupon.setText("无可用");

        // A locally saved default is used at once; otherwise the no-address prompt shows while the
        // server is asked.
        String string = PrefUtils.getString("address_default", "");
        if (!StringUtils.isEmpty(string)) {
            setAddress(GsonUtils.mGson.fromJson(string, Address.class));
        } else {
            setAddress(null);
            getDefaultAddress();
        }
        // These requests answer later, so updatePrice first runs with no freight and no coupon and
        // runs again when an express option arrives.
        getExpress();
        getCoupons();
        updatePrice();
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //地址列表里选中的地址
        String string = PrefUtils.getString(TEMPORARY, "");
        if (!StringUtils.isEmpty(string) && !TEMPORARY.equals(string)) {
            setAddress(GsonUtils.mGson.fromJson(string, Address.class));
        }
        //发票页面写入的发票
        string = PrefUtils.getString("invoice", "");
        // A missing invoice becomes a fresh Invoice(""), so mInvoice is non-null by the time
        // submission reads it.
        mInvoice = StringUtils.isEmpty(string) ? new Invoice("") : GsonUtils.mGson.fromJson(string, Invoice.class);
        // E.g. type 2 shows the third label, while type 0 or 3 shows the first.
        tv_confiem_invoice.setText(INVOICES[mInvoice.getInvoiceType() == 1 || mInvoice.getInvoiceType() == 2 ? mInvoice.getInvoiceType() : 0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开时清除标记,避免地址管理页面点击条目后被关闭
        PrefUtils.removeKey(TEMPORARY);
        // Removing the invoice too means the next confirm screen starts without it.
        PrefUtils.removeKey("invoice");
    }

    /**
     * mAddress is what onClickCommit checks before submitting; null hides the address block and
     * shows the empty prompt instead.
     */
    private void setAddress(Address address) {
        mAddress = address;
        ll_confirm_location_content.setVisibility(address == null ? View.GONE : View.VISIBLE);
        tv_tv_confirm_location_null.setVisibility(address == null ? View.VISIBLE : View.GONE);
        if (address != null) {
            tv_confirm_user.setText(address.getContact());
            tv_confirm_phone.setText(address.getContactPhone());
            tv_confirm_location.setText(getAddressText(address));
        }
    }

    private String getAddressText(Address address) {
        // Remark, a space, then the address, each dropped when null, e.g. no remark and "X Rd"
        // give "X Rd"; the same text is shown and submitted.
        return (address.getRemark() == null ? "" : address.getRemark() + " ")
                + (address.getShippingAddress() == null ? "" : address.getShippingAddress());
    }

    /**
     * 从服务器获取默认地址
     */
    private void getDefaultAddress() {
        // MemberNum falls back to 0 when none is stored.
        new MyApiClient().getShippingAddress(PrefUtils.getInt("MemberNum", 0), new Callback<ReturnVo<List<Address>>>() {
            @Override
            public void success(ReturnVo<List<Address>> returnVo, Response response) {
                // Ignored if an address was set meanwhile, e.g. from the address page, so a late
                // reply does not replace it; with several default entries the last one applies.
                if ("200".equals(returnVo.getResult()) && returnVo.getData() != null && mAddress == null) {
                    for (Address address : returnVo.getData()) {
                        if (address.isDefault()) {
                            setAddress(address);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }

    private void getExpress() {
        new MyApiClient().expressInfo(new Callback<ReturnVo<List<ExpressInfo>>>() {
            @Override
            public void success(ReturnVo<List<ExpressInfo>> returnVo, Response response) {
                // Only a non-empty list replaces mExpress; its first option is preselected and its
                // freight priced in.
                if ("200".equals(returnVo.getResult()) && returnVo.getData() != null && !returnVo.getData().isEmpty()) {
                    mExpress = returnVo.getData();
                    setExpress(mExpress.get(0));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }

    private void setExpress(ExpressInfo info) {
        mExpressInfo = info;
        // Label and totals follow the chosen option, e.g. FreightBase 10 adds ¥10 to the payable
        // total.
        tv_confiem_express.setText(info.getExpressName() + " 运费¥" + info.getFreightBase());
        updatePrice();
    }

    /**
     * 会员未使用、且商品金额达到使用条件(UsNorm)的优惠券
     */
    private void getCoupons() {
        new MyApiClient().getMyCoupon(PrefUtils.getInt("MemberNum", 0), "", new Callback<ReturnVo<List<Coupon>>>() {
            @Override
            public void success(ReturnVo<List<Coupon>> returnVo, Response response) {
                if ("200".equals(returnVo.getResult()) && returnVo.getData() != null) {
                    for (Coupon coupon : returnVo.getData()) {
                        // A coupon qualifies with States 1 and either no UsNorm or a goods price
                        // at least UsNorm, e.g. UsNorm "100" passes at 120 and fails at 99.5.
                        if (coupon.getStates() == 1 && (StringUtils.isEmpty(coupon.getUsNorm())
                                || getGoodsPrice() >= Double.parseDouble(coupon.getUsNorm()))) {
                            mCoupons.add(coupon);
                        }
                    }
                    // Only the count is shown; no coupon applies until one is picked.
                    tv_chice_coupon.setText(mCoupons.isEmpty() ? "无可用" : mCoupons.size() + "张可用");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }

    /**
     * Sums sale price times quantity per product and rounds through UIUtils.binDecimal, e.g.
     * 12.5×2 + 3×1 = 28.
     */
    private double getGoodsPrice() {
        double sum = 0;
        for (int i = 0; i < mGoods.size(); i++) {
            sum += mGoods.get(i).getSalePrice() * mSuns.get(i);
        }
        return UIUtils.binDecimal(sum);
    }

    private double getTotalPrice() {
        // Goods plus freight minus coupon face, floored at 0: goods 28, freight 10 and coupon 50
        // give 0, not -12.
        double total = getGoodsPrice() + (mExpressInfo == null ? 0 : mExpressInfo.getFreightBase())
                - (mCoupon == null ? 0 : mCoupon.getCouponFace());
        return UIUtils.binDecimal(Math.max(total, 0));
    }

    private int getCount() {
        // Total pieces, e.g. quantities [2, 1] give 3.
        int count = 0;
        for (Integer sun : mSuns) {
            count += sun;
        }
        return count;
    }

    private void updatePrice() {
        // Count, goods price and payable total are refreshed together; called at creation and
        // after each freight or coupon change.
        tv_confirm_sum.setText("共" + getCount() + "件");
        tv_confirm_sum_price.setText("¥" + getGoodsPrice());
        tv_confirm_all_price.setText("¥" + getTotalPrice());
    }

    private void showChoice(String title, String[] items, int checked, DialogInterface.OnClickListener listener) {
        // A checked index of -1 leaves every item unchecked.
        new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(items, checked, listener).show();
    }

    @OnClick(R.id.ll_confirm_location)
    void onClickLlLocation() {
        //写入标记,地址列表点击条目后把选中的地址写回
        PrefUtils.putString(TEMPORARY, TEMPORARY);
        // Opens the page with FragmentFactoryActivity code 11; onResume reads TEMPORARY when this
        // screen shows again.
        startActivity(FragmentFactoryActivity.newIntent(this, 11));
    }

    @OnClick(R.id.rl_confirm_express)
    void onClickTvExpress() {
        // Until getExpress has stored a non-empty list there is nothing to choose.
        if (mExpress.isEmpty()) {
            ToastUtils.showToast("暂无快递信息");
            return;
        }
        String[] items = new String[mExpress.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = mExpress.get(i).getExpressName() + " 运费¥" + mExpress.get(i).getFreightBase();
        }
        // With no option chosen indexOf returns -1 and nothing is checked.
        showChoice("配送方式", items, mExpress.indexOf(mExpressInfo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setExpress(mExpress.get(which));
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_confirm_time)
    void onClickTvTime() {
        showChoice("送货时间", TIMES, mTime, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selected index is stored and its text is sent at submission.
                mTime = which;
                tv_confiem_time.setText(TIMES[which]);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_confirm_payment)
    void onClickTvPayment() {
        showChoice("支付方式", PAYMENTS, mPayment - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Turns the 0-based item back into the 1-based code: item 1 gives 2, cash on
                // delivery.
                mPayment = which + 1;
                tv_confiem_payment.setText(PAYMENTS[which]);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_confirm_invoice)
    void onClickTvInvoice() {
        // Passes the stored phone; the invoice written by that page is read back in onResume.
        startActivity(InvoiceActivity.newIntent(this, PrefUtils.getString("phone", "")));
    }

    @OnClick(R.id.rl_confirm_coupon)
    void onClickCoupon() {
        if (mCoupons.isEmpty()) {
            ToastUtils.showToast("暂无可用优惠券");
            return;
        }
        // Item 0 is the no-coupon entry, so coupon i sits at item i + 1; with none chosen indexOf
        // gives -1 and item 0 is checked.
        String[] items = new String[mCoupons.size() + 1];
        items[0] = "不使用优惠券";
        for (int i = 0; i < mCoupons.size(); i++) {
            items[i + 1] = mCoupons.get(i).getCouponName() + " ¥" + mCoupons.get(i).getCouponFace();
        }
        showChoice("优惠券", items, mCoupons.indexOf(mCoupon) + 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 clears the coupon and restores the count label; any other item shows its
                // discount, e.g. -¥5.
                mCoupon = which == 0 ? null : mCoupons.get(which - 1);
                tv_chice_coupon.setText(mCoupon == null ? mCoupons.size() + "张可用" : "-¥" + mCoupon.getCouponFace());
                updatePrice();
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_xq_ljgm)
    void onClickCommit() {
        if (mOrder != null) {//已下单,继续支付
            pay();
            return;
        }
        if (mAddress == null) {
            ToastUtils.showToast("请选择收货地址!");
            return;
        }
        // A visible progress bar means a submission is in flight, so extra taps send nothing.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // Amounts and ids go as strings; the total is the same floored value shown on screen.
        SavaOrder savaOrder = new SavaOrder();
        savaOrder.setMemberName(PrefUtils.getString("MemberName", ""));
        savaOrder.setMemberNum(String.valueOf(PrefUtils.getInt("MemberNum", 0)));
        savaOrder.setTotalAmount(String.valueOf(getTotalPrice()));
        savaOrder.setFreight(String.valueOf(mExpressInfo == null ? 0 : mExpressInfo.getFreightBase()));
        savaOrder.setAddressNum(String.valueOf(mAddress.getAddressID()));
        savaOrder.setContact(mAddress.getContact());
        savaOrder.setContactPhone(mAddress.getContactPhone());
        savaOrder.setShippingAddress(getAddressText(mAddress));
        savaOrder.setDeliveryMethod(mExpressInfo == null ? "" : mExpressInfo.getExpressName());
        savaOrder.setCourierCompy(mExpressInfo == null ? 0 : mExpressInfo.getNumber());
        savaOrder.setDeliveryTime(TIMES[mTime]);
        savaOrder.setPaymentMethod(mPayment);
        savaOrder.setInvoiceType(mInvoice.getInvoiceType());
        // Without a coupon both its number and discount are sent as 0.
        savaOrder.setCouponNum(String.valueOf(mCoupon == null ? 0 : mCoupon.getCouponNum()));
        savaOrder.setDiscountedPrice(String.valueOf(mCoupon == null ? 0 : mCoupon.getCouponFace()));
        savaOrder.setTotalNumber(String.valueOf(getCount()));
        List<SavaOrder.SavaOrderProder> products = new ArrayList<>();
        // Product i takes quantity mSuns[i] and attributes mAttributes[i], so the lists must stay
        // aligned.
        for (int i = 0; i < mGoods.size(); i++) {
            Goods good = mGoods.get(i);
            SavaOrder.SavaOrderProder product = new SavaOrder.SavaOrderProder();
            product.setProductNum(String.valueOf(good.getProductNum()));
            product.setProductQuantity(String.valueOf(mSuns.get(i)));
            product.setPrice(String.valueOf(good.getPrice()));
            product.setSalePrice(String.valueOf(good.getSalePrice()));
            product.setProductName(good.getProductName());
            product.setPicUrl(good.getPicUrl());
            List<SavaOrder.Attribute> attrs = new ArrayList<>();
            for (ShoppingCartAttribute a : mAttributes.get(i)) {
                SavaOrder.Attribute attr = new SavaOrder.Attribute();
                attr.setAttributeNum(String.valueOf(a.getAttributeNum()));
                attr.setDetailNumber(String.valueOf(a.getDetailNumber()));
                attr.setAttributeName(a.getAttributeName());
                attr.setValueName(a.getValueName());
                attrs.add(attr);
            }
            product.setList(attrs);
            products.add(product);
        }
        savaOrder.setList(products);
        // The invoice is tied to the current member and sent beside the order list.
        mInvoice.setMemberID(PrefUtils.getInt("MemberNum", 0));
        // The request body is one Order holding the invoice and a one-element list with this
        // SavaOrder.
        SavaOrder.Order order = new SavaOrder.Order();
        order.setInvoice(mInvoice);
        List<SavaOrder> orderList = new ArrayList<>();
        orderList.add(savaOrder);
        order.setOrderList(orderList);
        String args = GsonUtils.mGson.toJson(order);
        LogUtils.d("提交订单" + args);
        // Shown before the request so the guard above blocks a second submit; both callbacks hide
        // it again.
        progressBar.setVisibility(View.VISIBLE);
        new MyApiClient().savaOrder(args, new Callback<ReturnVo<List<MeOrder>>>() {
            @Override
            public void success(ReturnVo<List<MeOrder>> returnVo, Response response) {
                progressBar.setVisibility(View.GONE);
                if (!"200".equals(returnVo.getResult())) {
                    ToastUtils.showToast("提交订单失败!");
                    return;
                }
                // Both flags are set only after the server accepts the order.
                isDownOrder = true;
                MeOrderFragment.isOrderChanged = true;
                PrefUtils.removeKey("invoice");
                // Cart removal runs without waiting; its result does not change what follows.
                removeCart();
                // Online payment with a returned order keeps it in mOrder and opens payment; cash
                // on delivery or empty data just closes the screen.
                if (mPayment == 1 && returnVo.getData() != null && !returnVo.getData().isEmpty()) {
                    mOrder = returnVo.getData().get(0);
                    pay();
                } else {
                    ToastUtils.showToast("下单成功!");
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                ToastUtils.showToast("提交订单失败!");
            }
        });
    }

    /**
     * 与订单列表相同的支付弹窗
     */
    private void pay() {
        // GlobalPay is one shared instance, so the order and this activity are set on it before
        // the popup opens.
        GlobalPay.getInstance().setMeOrder(mOrder);
        GlobalPay.getInstance().setActivity(this);
        GlobalPay.getInstance().showPopupWindows(mOrder.getTotalAmount(), this, getWindow().getDecorView());
        // When GlobalPay calls deleteOrder this screen closes.
        GlobalPay.getInstance().setPayComplete(new GlobalPay.PayComplete() {
            @Override
            public void deleteOrder() {
                finish();
            }
        });
    }

    /**
     * 删除购物车中已下单的商品
     */
    private void removeCart() {
        // Nothing to remove when the order did not come from the cart, e.g. a repeat purchase.
        if (mCarts == null || mCarts.isEmpty()) {
            return;
        }
        // Builds a JSON array with one {"Number": ...} object per cart entry.
        StringBuffer sb = new StringBuffer("[");
        for (ShoppingCart cart : mCarts) {
            sb.append("{\"Number\":\"" + cart.getNumber() + "\"}").append(",");
        }
        sb.append("]");
        new MyApiClient().shoppingCartRemove(sb.toString(), new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> returnVo, Response response) {
                LogUtils.d("删除购物车" + returnVo.getResult());
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
            }
        });
    }

    /**
     * Displays the ordered products in the order-detail row layout, looking each view up by id on
     * every bind.
     */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_meorder_detail, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View item = holder.itemView;
            Goods good = mGoods.get(position);
            GlideUtils.setImageView(good.getPicUrl(), (ImageView) item.findViewById(R.id.iv_orderDetail_icon));
            ((TextView) item.findViewById(R.id.tv_orderDetail_title)).setText(good.getProductName());
            StringBuffer sb = new StringBuffer();
            // Attribute values joined by spaces, e.g. Red and XL give "Red XL ".
            for (ShoppingCartAttribute a : mAttributes.get(position)) {
                sb.append(a.getValueName()).append(" ");
            }
            ((TextView) item.findViewById(R.id.tv_orderDetail_stat)).setText(sb.toString());
            ((TextView) item.findViewById(R.id.tv_orderDetail_sale_price)).setText("¥" + good.getSalePrice());
            ((TextView) item.findViewById(R.id.tv_orderDetail_fraction)).setText("x" + mSuns.get(position));
        }

        @Override
        public int getItemCount() {
            return mGoods.size();
        }
    }

    /**
     * 支付宝签名接口的返回(不经ReturnVo包装)；MyApi.getSign 用它，订单的签名由 GlobalPay.PaySign 读取
     */
    public static class PaySign {
    }

    /**
     * 支付宝支付结果上传后服务器的返回数据
     */
    public static class AlipayResult {
    }
}
