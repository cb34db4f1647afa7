/*
 * Shows one product, fetched by the number passed in the intent, as three tab pages, and lets the
 * user add it to the cart, buy it now, share an app link or contact support. initData loads the
 * product, and only after refreshUI has built the pages does isCheck become true, which gates the
 * add, buy and share clicks. Add and buy both open the same bottom popup. Its RecyclerView adapter
 * fills the shared list of ShoppingCartAttribute with each attribute's first value, and the radio
 * groups in its rows overwrite those entries as the user picks. The chosen quantity in mGoodsNum
 * and that list feed both the cart save request and the order screen, and when the popup closes
 * they are summarised into the ProductCommodityFragment.
 */
package com.rallerex.hihx.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.ViewPageFragmentAdapter;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.ShoppingCart;
import com.rallerex.hihx.javabean.ShoppingCartAttribute;
import com.rallerex.hihx.ui.dialog.ContactCustomeDialog;
import com.rallerex.hihx.ui.fragment.ProductCommentFragment;
import com.rallerex.hihx.ui.fragment.ProductCommodityFragment;
import com.rallerex.hihx.ui.fragment.ProductDetailsFragment;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.AmountView;
import com.rallerex.hihx.widget.FlowRadioGroup;
import com.rallerex.hihx.widget.PagerSlidingTabStrip;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品详情页面
 */
public class ProductDetailsActivity extends AppCompatActivity {
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip slidingTab;

    @BindView(R.id.pager)
    ViewPager mViewPager;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * Created on the first popup opening only, because its constructor resets list to default
     * values and would otherwise wipe the user's earlier choices.
     */
    ProductDetailsActivity.MyAdapter mAdapter;
    @BindView(R.id.tv_xq_gwc_num)
    TextView tv_xq_gwc_num;
    /**
     * Built lazily by showPopChoice and reused on every later opening.
     */
    PopupWindow mPopupWindow;
    /**
     * Stays null until the product request succeeds; refreshPop and setSavaShoppingCart
     * dereference it, and they are reached only once isCheck is true.
     */
    private Goods mGoods;
    /**
     * Badge count, read from preferences in initData and raised in memory after each successful
     * cart save.
     */
    private int cartNumber;

    /**
     * Quantity chosen in the popup's AmountView; it stays 1 until the amount listener fires.
     */
    private int mGoodsNum = 1;//初始化设置商品数量
    /**
     * One entry per attribute category, at the same index as the category in mGoods.getList(); the
     * adapter, the row holders, the cart save, buy-now and the summary all read or write this one
     * list.
     */
    private List<ShoppingCartAttribute> list = new ArrayList<>();
    /**
     * Intent extra holding the product number as an int; a missing extra reads as 0.
     */
    public static final String INTENT_KEY = "intent_key";
    /**
     * Reset to false at the start of each load and set to true only at the end of refreshUI.
     */
    private boolean isCheck = false;
    /**
     * Holds the last entry the adapter constructor built; every entry is also stored in list.
     */
    private ShoppingCartAttribute arr;
    View popupView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        ButterKnife.bind(this);
        UIUtils.initTitle(this, ll_title);

        initData();
    }

    /**
     * Fetches the product asynchronously; the UI is filled later in the callback, not before this
     * method returns.
     */
    private void initData() {
        isCheck = false;
        LogUtils.d("开始加载商品详情页数据");
        cartNumber = PrefUtils.getInt("shopping_cart_number", 0);
        // A stored count of 0, or no stored count at all, hides the badge instead of showing "0".
        if (cartNumber == 0) {
            tv_xq_gwc_num.setVisibility(View.GONE);
        } else {
            tv_xq_gwc_num.setVisibility(View.VISIBLE);
            tv_xq_gwc_num.setText(cartNumber + "");
        }
        int productNum = getIntent().getIntExtra(INTENT_KEY, 0);
        LogUtils.d("productNum" + productNum);
        new MyApiClient().getGetProduct(productNum, new Callback<ReturnVo<Goods>>() {
            @Override
            public void success(ReturnVo<Goods> goodsReturnVo, Response response) {

                // Only a result string of "200" fills the pages; any other result is ignored,
                // leaving isCheck false so the add, buy and share buttons do nothing.
                if (goodsReturnVo.getResult() != null && goodsReturnVo.getResult().equals("200")) {
                    mGoods = goodsReturnVo.getData();
                    refreshUI(mGoods);
                    LogUtils.d("销量+++++++" + mGoods.getSales());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ToastUtils.showNetError();
            }
        });


    }

    /**
     * Each of the three pages receives the same Goods object. The tab labels come from custom tab
     * views filled from a string array, and the titles list passed to the adapter stays empty.
     */
    private void refreshUI(Goods data) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(ProductCommodityFragment.newInstance(data));
        fragments.add(ProductDetailsFragment.newInstance(data));
        fragments.add(ProductCommentFragment.newInstance(data));
        //自定义tab
        String[] titls = UIUtils.getStringArray(R.array.pdetails_titles);
        // Reads the first three entries of the title array, one per fragment, in the same order as
        // the fragments list.
        for (int i = 0; i < 3; i++) {
            View v = UIUtils.inflate(R.layout.fragment_base_viewpage_tab_item);
            TextView titl = (TextView) v.findViewById(R.id.tab_title);

            titl.setText(titls[i]);
            slidingTab.addTab(v);
        }
        mViewPager.setAdapter(new ViewPageFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // With three pages, a limit of 3 keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(3);

        slidingTab.setViewPager(mViewPager);
        // From here on the add, buy and share handlers act on clicks.
        isCheck = true;
    }

    @OnClick(R.id.tv_xq_kf)
    void onClickCustomerService() {
        ContactCustomeDialog customeDialog = ContactCustomeDialog.getContactCustomeDialog(this);
        customeDialog.showDialog();
    }

    @OnClick(R.id.tv_xq_gwc)
    void onClickShoppingCart() {
        // Login state is a preference flag; when it is absent the user is sent to LoginActivity.
        if (PrefUtils.getBoolean("isLogin", false)) {
            // Hands over to MainActivity with the "product" marker and closes this screen.
            Intent intent = MainActivity.newIntent(this, "product");
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_xq_jrgwc)
    void onClickAddShoppingCart() {
        // Clicks before the product has loaded are ignored.
        if (isCheck) {
            if (PrefUtils.getBoolean("isLogin", false)) {
                showPopChoice();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    //保存商品至购物车
    private void setSavaShoppingCart() {
        ShoppingCart s = new ShoppingCart();
        // The member number comes from preferences and falls back to 6 when none is stored.
        s.setMemberNum(PrefUtils.getInt("MemberNum", 6));
        s.setSalePrice(mGoods.getSalePrice());
        s.setPrice(mGoods.getPrice());
        s.setProductNum(mGoods.getProductNum());
        s.setQuantity(mGoodsNum);
        s.setShopNum(mGoods.getShopNum());
        s.setShopName(mGoods.getShopName());
        // Sends the attribute choices currently held in list, one per category.
        s.setList(list);


        new MyApiClient().savaShoppingCart(s, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                    ToastUtils.showToast("加入购物车成功!");
                    // The badge grows by the chosen quantity, e.g. 2 already in the cart plus 3
                    // added shows 5.
                    cartNumber += mGoodsNum;
                    tv_xq_gwc_num.setVisibility(View.VISIBLE);
                    tv_xq_gwc_num.setText(cartNumber + "");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ToastUtils.showNetError();
            }
        });
    }

    @OnClick(R.id.tv_xq_ljgm)
    void onClickBuyNow() {
        // Opens the same popup as add-to-cart; the button pressed inside the popup decides between
        // saving and ordering.
        if (isCheck) {
            if (PrefUtils.getBoolean("isLogin", false)) {
                showPopChoice();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }

        }
    }

    @OnClick(R.id.tv_pr_return)
    void onClickReturn() {
        finish();
    }

    @OnClick(R.id.iv_pr_share)
    void onClickShare() {
        // Shares a web link with the app name as title and the launcher icon as thumbnail,
        // offering three platforms; results arrive in umShareListener.
        if (isCheck) {

            if (PrefUtils.getBoolean("isLogin", false)) {
                String imageurl = "http://www.app-download.example/views/html/download.html";
                UMWeb web = new UMWeb(imageurl);
                UMImage image = new UMImage(ProductDetailsActivity.this, R.mipmap.ic_launcher);
                web.setTitle(UIUtils.getString(R.string.app_name));//标题
                web.setThumb(image);  //缩略图
                web.setDescription("快来下载我们的App吧!");//描述

                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .open();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the activity result forwarded so that its listener callbacks
        // fire after returning from a platform app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first call builds, fills and shows the popup and attaches its dismiss listener. Later
     * calls only dim the background and show it again, so the name, price and adapter from the
     * first build are reused.
     */
    public void showPopChoice() {
        if (mPopupWindow == null) {
            popupView = View.inflate(this, R.layout.fragment_product_cmt_chice_layout, null);
            // The last argument makes the popup focusable so that it takes touch and back-key
            // events.
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置popupWindow点击外部消失
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);

            //设置背景半透明
            UIUtils.setBackgroundAlpha(this, 0.5f);

            // A background drawable is set so that, with outside touch enabled, a tap outside the
            // popup dismisses it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            refreshPop(popupView, mPopupWindow);
            mPopupWindow.setAnimationStyle(R.style.AnimationProduct);
            // Anchored at the bottom of the window through the activity's tv_product_choice view.
            mPopupWindow.showAtLocation((View) findViewById(R.id.tv_product_choice), Gravity.BOTTOM, 0, 0);
            //popupWindow监听，背景恢复正常
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UIUtils.setBackgroundAlpha(ProductDetailsActivity.this, 1f);
                    setProductChoice();
                }
            });

        } else {

            UIUtils.setBackgroundAlpha(this, 0.5f);
            mPopupWindow.showAtLocation((View) findViewById(R.id.tv_product_choice), Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Fills the popup header from mGoods and wires its buttons. It runs only once, on the first
     * opening, so the listeners stay bound to this first popup.
     */
    private void refreshPop(View popupView, final PopupWindow pop) {
        AmountView mAmountView;
        RecyclerView rv_chice_content;
        mAmountView = (AmountView) popupView.findViewById(R.id.av_chice_num);
        rv_chice_content = (RecyclerView) popupView.findViewById(R.id.rv_chice_content);
        rv_chice_content.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        GlideUtils.setRoundImageView(mGoods.getPicUrl(), (ImageView) popupView.findViewById(R.id.iv_chice_icon));
        ((TextView) popupView.findViewById(R.id.tv_chice_title)).setText(mGoods.getProductName());
        ((TextView) popupView.findViewById(R.id.tv_chice_sale_price)).setText("¥" + mGoods.getSalePrice());
        // Building the adapter only once keeps list from being reset to first values on later
        // openings.
        if (mAdapter == null) {
            mAdapter = new ProductDetailsActivity.MyAdapter(mGoods.getList(), true);
        }

        rv_chice_content.setAdapter(mAdapter);
        // 设置最大购买数量
        mAmountView.setGoods_storage(1);
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {

            @Override
            public void onAmountChange(View view, int amount, boolean isAdd) {
                // The latest amount replaces the quantity used by both the cart save and buy-now.
                mGoodsNum = amount;
            }

        });
        // This is the popup's own button; the activity's button with the same id is wired
        // separately by the binding class.
        popupView.findViewById(R.id.tv_xq_jrgwc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                添加到购物车
                setSavaShoppingCart();
                // Dismissing triggers the dismiss listener, which writes the summary.
                pop.dismiss();
            }
        });
        // Passes three single-element lists (goods, attribute choices and quantity) that line up
        // by index, plus null for the last argument.
        popupView.findViewById(R.id.tv_xq_ljgm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                立即购买。跳转到订单确认界面
                List<Goods> goodsList = new ArrayList<>();
                goodsList.add(mGoods);

                List<Integer> suns = new ArrayList<>();
                suns.add(mGoodsNum);

                List<List<ShoppingCartAttribute>> l = new ArrayList<>();
                l.add(list);
                Log.d("TAG","获取来的数据:"+list.toString());
                Intent intent = ConfirmOrderActivity.newIntent(ProductDetailsActivity.this, goodsList, l, suns,null);
                startActivity(intent);
                pop.dismiss();
            }
        });
        popupView.findViewById(R.id.ib_chice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });

    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Joins each chosen value name with "+", then adds the quantity and "pcs". For example, values
     * Red and XL with quantity 2 give "Red+XL+2pcs", and a product with no attributes gives
     * "1pcs".
     */
    private void setProductChoice() {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getValueName()).append("+");
        }
        sb.append(mGoodsNum).append("pcs");
        // Takes the fragment manager's first fragment; the summary is delivered only when it is a
        // ProductCommodityFragment and is logged otherwise.
        Fragment fragment = getSupportFragmentManager().getFragments().get(0);
        if (fragment instanceof ProductCommodityFragment) {
            ((ProductCommodityFragment) fragment).setProductChoice(sb.toString());
        } else {
            Log.i("TAG", "选择了属性" + sb.toString());
        }


    }

    /**
     * One row per attribute category; row position equals the index into both data and list.
     */
    public class MyAdapter extends RecyclerView.Adapter<ProductDetailsActivity.MyViewHolder> {
        List<Goods.ProductGategory> data = new ArrayList<>();

        /**
         * Clears list and adds one entry per category, preselecting the category's first detail. A
         * category with no details still gets an entry holding only its attribute number, which
         * keeps list aligned with data.
         */
        public MyAdapter(List<Goods.ProductGategory> data, boolean c) {
            this.data = data;
            list.clear();
            for (int i = 0; i < data.size(); i++) {
                arr = new ShoppingCartAttribute();
                arr.setAttributeNum(data.get(i).getAttributeNum());
                if (data.get(i).getList().size() > 0) {
                    arr.setDetailNumber(data.get(i).getList().get(0).getDetailNumber());
                    arr.setValueName(data.get(i).getList().get(0).getValueName());
                }
                list.add(arr);
            }
        }

        @Override
        public ProductDetailsActivity.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.fragment_product_cmt_rv_item, parent, false);
            return new ProductDetailsActivity.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductDetailsActivity.MyViewHolder holder, int position) {
            // Pairs each category with the list entry at the same index, so a pick in a row writes
            // straight into that entry.
            holder.bindData(data.get(position), list.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Renders one attribute category as a title and a flowing group of radio buttons built at bind
     * time.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        FlowRadioGroup mRadioGroup;
        int indexOfChild = 0;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundColor(Color.WHITE);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            mRadioGroup = (FlowRadioGroup) itemView.findViewById(R.id.rg_item);
        }


        /**
         * Rebuilds the row's buttons from the category details and checks the one matching the
         * stored detail number, so a row scrolled back into view shows the user's pick.
         */
        public void bindData(final Goods.ProductGategory goodsCategory, final ShoppingCartAttribute shoppingCartAttribute) {
            title.setTextColor(Color.BLACK);
            title.setText(goodsCategory.getAttributeName());
            final List<Goods.ProductGategoryDetail> data = goodsCategory.getList();

            final float density = getResources().getDisplayMetrics().density;
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 6 dp margin is converted to pixels, e.g. at density 2.0 it becomes 12 px on
            // every side.
            int margin = (int) (6 * density);
            params_rb.setMargins(margin, margin, margin, margin);
            // A rebound holder drops the buttons and listener of the row it showed before.
            mRadioGroup.setOnCheckedChangeListener(null);
            mRadioGroup.removeAllViews();
            int checked = 0;
            for (int i = 0; i < data.size(); i++) {
                RadioButton tempButton = new RadioButton(UIUtils.getContext());
                // 给RadioButton设置背景，文字颜色等
                tempButton.setBackgroundResource(R.drawable.checkbox_style);
                tempButton.setButtonDrawable(android.R.color.transparent);//去掉button
                tempButton.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(1), UIUtils.dip2px(5), UIUtils.dip2px(1));
                tempButton.setTextColor(Color.BLACK);
                tempButton.setText(data.get(i).getValueName() == null ? "" : data.get(i).getValueName());
                mRadioGroup.addView(tempButton, params_rb);
                // When no detail matches, checked stays 0 and the first button is checked.
                if (data.get(i).getDetailNumber() == shoppingCartAttribute.getDetailNumber()) {
                    checked = i;
                }
            }
            // The stored value's button (at first the first one, stored by the adapter
            // constructor) is checked before the listener is attached, so this does not fire it.
            if (mRadioGroup.getChildCount() > 0) {
                ((RadioButton) mRadioGroup.getChildAt(checked)).setChecked(true);
                // Attached only after the initial check, so only user taps update the entry.
                mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                        shoppingCartAttribute.setAttributeNum(goodsCategory.getAttributeNum());
                        // Converts the checked button's view id back into its position, which is
                        // also the index into data.
                        int indexOfChild = mRadioGroup.indexOfChild(mRadioGroup.findViewById(i));
                        // Copies the picked detail's number and name into this row's entry in
                        // list.
                        shoppingCartAttribute.setDetailNumber(data.get(indexOfChild).getDetailNumber() == 0 ? 0 : data.get(indexOfChild).getDetailNumber());
                        shoppingCartAttribute.setValueName(data.get(indexOfChild).getValueName());

                    }
                });

            }

        }

    }

    /**
     * Reports each share outcome with a toast naming the platform; errors also log the exception
     * message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(ProductDetailsActivity.this, platform + " 分享成功!", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductDetailsActivity.this, platform + " 分享失败!", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailsActivity.this, platform + " 分享取消!", Toast.LENGTH_SHORT).show();
        }
    };
}
