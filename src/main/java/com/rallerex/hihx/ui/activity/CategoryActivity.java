/*
 * Shows one category's products as a paged grid whose request comes from the launching intent's
 * item and type extras, plus the current sort, dir and filter strings. Every path that starts a
 * new list (first load, pull-to-refresh, sort change, filter change) empties mData, sets index to
 * 0 and calls getData. getData shows the loading view and appends each successful page to mData;
 * updateUI then shows the list. Load-more advances index by the page size, and the adapter reads
 * mData directly. Logged-in users can add an item to the cart: the server is called first, and
 * only a "200" result plays the fly-to-cart animation and raises the badge count.
 */
package com.rallerex.hihx.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.ShoppingCart;
import com.rallerex.hihx.javabean.ShoppingCartAttribute;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.NetCheckUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.srecyclerview.BaseRecyclerViewAdapter;
import com.rallerex.hihx.widget.srecyclerview.OnRecyclerStatusChangeListener;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * SRecyclerView reports pull-to-refresh and scroll-to-end through the
 * OnRecyclerStatusChangeListener callbacks, which drive paging in onRefresh and onLoadMore.
 */
public class CategoryActivity extends AppCompatActivity implements OnRecyclerStatusChangeListener {

    /**
     * 用于记录接口的参数
     */
    public static final String INTENT_KEY_ITEM = "CategoryActivity.INTENT_KEY_ITEM";

    /**
     * getData writes the type extra as a key and the item extra as its raw value, as in
     * "type:item", inside the request arguments.
     */
    public static final String INTENT_KEY_TYPE = "CategoryActivity.INTENT_KEY_TYPE";

    /**
     * Opened and closed on its right edge by onClickWhere and closeDrawer, which look the layout
     * up again by id rather than using this field.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    /**
     * 暂无商品提示
     */
    @BindView(R.id.tv_category_null)
    ImageView tv_category_null;

    /**
     * Shown only by setRecyclerViewShow(3), when there is no network at start.
     */
    @BindView(R.id.home_error)
    View home_error;

    /**
     * Assigned only in initView and used as the anchor for the sort popup.
     */
    private LinearLayout ll_category;

    /**
     * 筛选规则
     */
    private static final int STATE_ZONGHE = 100;
    /**
     * The state values choose how setProductWhereContent sets sort and dir, and which tab
     * setTextColor highlights.
     */
    private static final int STATE_XIAOLIANG = 101;
    private static final int STATE_JIAGE = 102;
    private static final int STATE_SHAIXUN = 103;

    @BindView(R.id.tv_zonghe)
    TextView tv_zonghe;

    @BindView(R.id.tv_xiaoliang)
    TextView tv_xiaoliang;

    @BindView(R.id.tv_jiage)
    TextView tv_jiage;

    @BindView(R.id.tv_saixuan)
    TextView tv_saixuan;

    /**
     * 购物车数量
     */
    private int cartNum;

    /**
     * 购物车图标
     */
    @BindView(R.id.ib_xq_gwc)
    ImageView ib_xq_gwc;

    /**
     * 商品列表数据
     */
    private List<Goods> mData = new ArrayList<>();

    /**
     * 记录价格排序的状态
     */
    private boolean isJiageASC = false;

    /**
     * Set by each tab click before setProductWhereContent and setTextColor read it.
     */
    private int state = STATE_ZONGHE;

    private MysRvAdapter mAdapter;

    /**
     * Overwritten with the item and type extras on every getData call, so both always hold the
     * values of the latest request.
     */
    public static String number;

    public static String typeState;

    /**
     * 进度条
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * 标题栏
     */
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * 请求数据的方式
     */
    private String sort = "SortNo";

    /**
     * Paired with sort in every request. The starting values "SortNo"/"ASC" are the same pair the
     * first popup option (defaultSort 0) sends.
     */
    private String dir = "ASC";

    /**
     * 加入购物车的动画
     */
    @BindView(R.id.fram_goodcart)
    RelativeLayout relLayout;

    /**
     * 路径的测量
     */
    private PathMeasure mPathMeasure;

    /**
     * 商品加入购物车动画的点位置
     */
    private float[] mCurrentPosition = new float[2];

    /**
     * 购物车数量角标
     */
    @BindView(R.id.tv_goodcar_paycount)
    TextView tv_goodcar_paycount;

    /**
     * 下标
     */
    private int index = 0;

    /**
     * 每页展示的个数
     */
    private int indexCont = 8;

    /**
     * 判断是否加载更多数据
     */
    private boolean isLoadMore = false;

    /**
     * 筛选条件下的数据
     */
    private String screen = "";

    /**
     * 综合排序规则
     */
    private int defaultSort = 0;

    /**
     * 内容区域
     */
    @BindView(R.id.ll_category_content)
    LinearLayout ll_category_content;
    /**
     * Its data comes from mData through MysRvAdapter, which is attached on the first successful
     * page.
     */
    @BindView(R.id.srecyclerview)
    SRecyclerView sRecyclerView;

    /**
     * The network is checked once here. Offline, no views or listeners are set up until the reload
     * button succeeds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Must run before any @BindView field is used, because those fields are null until
        // ButterKnife binds them.
        ButterKnife.bind(this);

        //初始化标题
        UIUtils.initTitle(this, rl_title);

        //此处判断网络是否链接,没有链接提示链接网络
        if (!NetCheckUtils.checkNetworkState()) {
            // Offline, initView never runs, so mData stays empty and no request is made until the
            // reload button calls initView.
            setRecyclerViewShow(3);
        } else {
            //初始化下面的RecyclerView
            initView();

            //初始化购物车数据
            cartNum = PrefUtils.getInt("shopping_cart_number", 0);

            if (cartNum == 0) {
                tv_goodcar_paycount.setVisibility(View.GONE);
            }
            //初始化购物车图标数量
            tv_goodcar_paycount.setVisibility(View.VISIBLE);
            // cartNum is read from preferences here. Later adds change only this field and the
            // badge text, not the stored value.
            tv_goodcar_paycount.setText(String.valueOf(cartNum));
        }
    }

    /**
     * 条件筛选
     */
    public void setScreenCondition(boolean isScreen, String goodsAttributes, String lowestPrice, String lastPrice, String provinceNum, String cityNum) {
        // The price, region and attribute strings are joined in this order with no separators, so
        // callers must pass them already formatted as request fragments.
        if (isScreen) {
            mData.clear();
            // Called with placeholder values, lowestPrice "P" and the rest empty, screen becomes
            // "P". getData then appends it straight after "type:item" before the closing brace.
            screen = lowestPrice + lastPrice + provinceNum + cityNum + goodsAttributes;
            Log.d("TAG", "获取来的属性数据:" + goodsAttributes + "\t" + lowestPrice + lastPrice + provinceNum + cityNum);
            index = 0;
            // Starting at 0 makes getData show the loading view and reset isLoadMore, so the
            // filtered list replaces the old one.
            getData(index);
        } else {
            mData.clear();
            // Clearing screen drops every filter, while sort and dir keep their current values.
            screen = "";
            index = 0;
            getData(index);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Replacing the list object is enough, because the adapter reads the mData field on every
        // call instead of keeping its own reference.
        mData = new ArrayList<>();
        index = 0;
        getData(index);
    }

    /**
     * 初始化View
     */
    private void initView() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // The reload path repeats this lookup, which does no harm since it only reassigns the same
        // view.
        ll_category = (LinearLayout) findViewById(R.id.ll_category);

        //初始化下面的Recyclerview
        sRecyclerView.setLoadmore(true);//设置可加载更多
        //设置监听
        sRecyclerView.setOnRecyclerChangeListener(this);
        //设置page总页数
        sRecyclerView.setMaxPage(100);
        //设置Item间隔
        sRecyclerView.setItemDecoration(5);
        // Makes the first request at offset 0.
        initData();
    }

    /**
     * 加载失败,点击重新加载数据
     */
    @OnClick(R.id.btn_load_data)
    void onClickLoadData() {
        if (!NetCheckUtils.checkNetworkState()) {
            ToastUtils.showToast("请联网后重试!");
        } else {
            // Re-running initView sets the listener and paging options again and requests the
            // first page.
            initView();
        }
    }

    /**
     * 切换成popupwindows
     */
    @SuppressLint("NewApi")
    private void showSortPopupWindow() {

        //自定义布局显示内容
        View popupView = View.inflate(this, R.layout.sort_window_1, null);

        //创建一个PopupWindow对象
        final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        //使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        mPopupWindow.setTouchable(true);
        //设置点击外边可以消失
        mPopupWindow.setOutsideTouchable(true);
        //设置背景这个没啥影响,但不能为空
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        //初始化数据
        TextView tvZonghe = (TextView) popupView.findViewById(R.id.tv_zonghe);
        // These TextViews belong to the newly inflated popup layout, not the tab bar fields with
        // similar names.
        TextView tvXinpin = (TextView) popupView.findViewById(R.id.tv_xinpin);
        TextView tvPinglun = (TextView) popupView.findViewById(R.id.tv_pinglun);

        //设置值
        setViewStatus(tvZonghe, tvXinpin, tvPinglun);
        //设置控件监听
        setViewListener(popupView, mPopupWindow, tvZonghe, tvXinpin, tvPinglun);

        //设置Popupwindow显示动画
        mPopupWindow.setAnimationStyle(R.style.AnimationCategory);
        // Anchored below ll_category, so the popup can only drop down after initView has assigned
        // it.
        mPopupWindow.showAsDropDown(ll_category);
    }

    /**
     * 控件监听
     */
    private void setViewListener(View popupView, final PopupWindow mPopupWindow, TextView tvZonghe, TextView tvXinpin, TextView tvPinglun) {
        // Each option stores defaultSort so the next popup opens with the same choice checked. It
        // also relabels the 综合 tab, reloads with its sort pair and closes the popup.
        tvZonghe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultSort = 0;
                tv_zonghe.setText(UIUtils.getString(R.string.text_zonghe));
                // Option 0 sends ("SortNo", "ASC"), the same pair used at startup.
                updateData("SortNo", "ASC");
                mPopupWindow.dismiss();
            }
        });

        tvXinpin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultSort = 1;
                tv_zonghe.setText(UIUtils.getString(R.string.text_xinping));
                // Option 1 uses the same sort key as option 0, only in descending order.
                updateData("SortNo", "DESC");
                mPopupWindow.dismiss();
            }

        });
        tvPinglun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                defaultSort = 2;
                tv_zonghe.setText(UIUtils.getString(R.string.text_pinglun));
                // Option 2 sorts by evaluation count, highest first.
                updateData("EvaluateCount", "DESC");
                mPopupWindow.dismiss();
            }
        });

        //设置控件的监听
        popupView.findViewById(R.id.window_1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the popup's outer layout closes it without changing the sort.
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 获取到新的数据
     */
    private void updateData(String sortname, String dirname) {
        // state was set to STATE_ZONGHE by onClickZonghe before the popup opened, so this
        // highlights the 综合 tab and resets the price arrow icon.
        setTextColor();
        mData.clear();
        // sort and dir stay stored, so later load-more pages and pull-to-refresh keep this order.
        sort = sortname;
        dir = dirname;
        index = 0;
        getData(index);
    }

    /**
     * 初始化设置数据
     */
    private void setViewStatus(TextView tvZonghe, TextView tvXinpin, TextView tvPinglun) {

        // setCompoundDrawables draws a drawable only within the bounds already set on it, so the
        // checkmark is sized to its minimum width and height first.
        Drawable nav_up = UIUtils.getDrawable(R.drawable.gou);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

        //设置颜色和默认状态
        switch (defaultSort) {
            // Only the option matching defaultSort gets the highlight color and checkmark. Any
            // value other than 0, 1 or 2 leaves the layout's defaults.
            case 0:
                tvZonghe.setTextColor(UIUtils.getColor(R.color.text_true));
                tvXinpin.setTextColor(UIUtils.getColor(R.color.text_color_1));
                tvPinglun.setTextColor(UIUtils.getColor(R.color.text_color_1));
                tvZonghe.setCompoundDrawables(null, null, nav_up, null);
                break;

            case 1:
                tvXinpin.setTextColor(UIUtils.getColor(R.color.text_true));
                tvZonghe.setTextColor(UIUtils.getColor(R.color.text_color_1));
                tvPinglun.setTextColor(UIUtils.getColor(R.color.text_color_1));
                tvXinpin.setCompoundDrawables(null, null, nav_up, null);
                break;

            case 2:
                tvPinglun.setTextColor(UIUtils.getColor(R.color.text_true));
                tvZonghe.setTextColor(UIUtils.getColor(R.color.text_color_1));
                tvXinpin.setTextColor(UIUtils.getColor(R.color.text_color_1));
                tvPinglun.setCompoundDrawables(null, null, nav_up, null);
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //更新最新数据
        mData.clear();
        // Refresh keeps the current sort, dir and filter and reloads from offset 0.
        index = 0;
        isLoadMore = false;
        getData(index);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        //请求更多数据
        index = index + indexCont;
        // Example: after the first page (index 0), each load-more asks for start 8, then 16, until
        // onRefresh or a sort or filter change resets index. isLoadMore makes a failed page show a
        // toast instead of replacing the list.
        isLoadMore = true;
        getData(index);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    /**
     * 加入购物车动画效果
     */
    private void addCart(final ImageView iv) {

        //创建动画载体
        final ImageView goods = new ImageView(this);
        // The flying copy shares the tapped item's drawable, so it shows the same product image.
        goods.setImageDrawable(iv.getDrawable());
        // The copy is 100×100 pixels. Without position rules it sits at the container's top-left,
        // so its translation equals its coordinates inside relLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        relLayout.addView(goods, params);

        //确定路径
        int[] parentLocation = new int[2];
        // Subtracting the container's window position turns window coordinates into coordinates
        // inside relLayout, which is where the translations apply.
        relLayout.getLocationInWindow(parentLocation);

        int[] startLoc = new int[2];
        iv.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        ib_xq_gwc.getLocationInWindow(endLoc);

        // Example: an icon at window (300, 500) that is 200 px wide, in a container at (0, 100),
        // starts at x = 300 - 0 + 100 = 400. The halving is integer division.
        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2;

        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;

        // The end point is one fifth of the way across the cart icon, at its top edge (toY).
        float toX = endLoc[0] - parentLocation[0] + ib_xq_gwc.getWidth() / 5;

        float toY = endLoc[1] - parentLocation[1];

        //创建路径
        Path path = new Path();

        path.moveTo(startX, startY);
        // The control point sits halfway across at the start height, so the path leaves level and
        // curves toward the cart.
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        // PathMeasure gives the path's arc length and the point at any distance along it, which
        // the update listener reads on each frame.
        mPathMeasure = new PathMeasure(path, false);

        //设置属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // With a linear interpolator, the distance along the curve grows evenly over the 700 ms.
        valueAnimator.setDuration(700);

        //设置插值器
        valueAnimator.setInterpolator(new LinearInterpolator());

        //设置监听
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                // Fills mCurrentPosition with the point at the animated distance. The tangent is
                // passed as null because it is not used.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                //移动到指定位置
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        // The end listener added just after start still fires, because the animation finishes on
        // later frames.
        valueAnimator.start();

        //执行完动画设置监听
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //移除容器内的动画imageview
                relLayout.removeView(goods);

                //给购物车添加抖动
                Animation scaleAnim = AnimationUtils.loadAnimation(CategoryActivity.this, R.anim.catscall);

                ib_xq_gwc.startAnimation(scaleAnim);

                ToastUtils.showToast("加入购物车成功!");

                //改变数量
                cartNum++;
                // The badge shows the in-memory count after each successful add.
                tv_goodcar_paycount.setText(String.valueOf(cartNum));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 更新数据
     */
    private void updateUI() {
        // The adapter is created on the first successful page. Later pages only need a refresh,
        // because the adapter reads the same mData.
        if (mAdapter == null) {
            mAdapter = new MysRvAdapter();
            sRecyclerView.setAdapter(mAdapter);
            sRecyclerView.notifyDataSetChanged();
        } else {
            sRecyclerView.notifyDataSetChanged();
        }
        // Switches from the loading view to the list once rows exist.
        setRecyclerViewShow(1);
    }


    /**
     * Position and count come straight from mData. Any change to mData must be followed by a
     * notify, which updateUI does.
     */
    private class MysRvAdapter extends BaseRecyclerViewAdapter<MysRvAdapter.ViewHolder> {

        @Override
        public ViewHolder getViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public View getItemView(int viewType, ViewGroup parent) {
            return LayoutInflater.from(CategoryActivity.this).inflate(R.layout.category_gv_item, parent, false);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position indexes mData directly, so it must stay below getItemCount.
            holder.bindData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * One holder handles both the tap that opens product details and the add-to-cart button,
         * using the Goods it was last bound to.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ImageView icon;
            private TextView tvTitle;
            private ImageView iv_baoyou;
            private TextView tv_category_jiage;
            private TextView tv_category_fk;
            private ImageView iv_category_jrgwc;

            /**
             * Replaced on each bind, so click handlers act on whichever product the recycled row
             * shows now.
             */
            private Goods data;

            public ViewHolder(View itemView) {
                super(itemView);

                icon = (ImageView) itemView.findViewById(R.id.icon);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_sp_title);
                iv_baoyou = (ImageView) itemView.findViewById(R.id.iv_baoyou);
                tv_category_jiage = (TextView) itemView.findViewById(R.id.tv_category_jiage);
                tv_category_fk = (TextView) itemView.findViewById(R.id.tv_category_fk);
                iv_category_jrgwc = (ImageView) itemView.findViewById(R.id.iv_category_jrgwc);

                //设置图片高度
                UIUtils.setViewHeight(icon, 0.5f);

                // Tapping anywhere on the row opens the details screen. The add-to-cart button
                // below sets its own listener.
                itemView.setOnClickListener(this);

                //设置监听
                iv_category_jrgwc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is read from the "isLogin" preference. Guests are sent to the
                        // login screen and nothing is added.
                        if (PrefUtils.getBoolean("isLogin", false)) {
                            //登陆成功之后加购
                            setSavaShoppingCart(data, iv_category_jrgwc);
                        } else {
                            startActivity(new Intent(CategoryActivity.this, LoginActivity.class));
                        }
                    }
                });
            }

            /**
             * Called by onBindViewHolder each time a recycled row shows a new product.
             */
            public void bindData(Goods goods) {
                this.data = goods;

                //设置数据
                GlideUtils.setImageView(data.getPicUrl(), icon);

                //设置数据
                tvTitle.setText(data.getProductName() == null ? "" : data.getProductName());

                // The yuan sign is placed before the raw sale price without formatting.
                tv_category_jiage.setText("¥" + data.getSalePrice());
                // The free-shipping icon is hidden for every product but keeps its space in the
                // layout.
                iv_baoyou.setVisibility(View.INVISIBLE);
                // Example: 12 sales shows "12人付款".
                tv_category_fk.setText(data.getSales() == 0 ? "0人付款" : data.getSales() + "人付款");
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailsActivity.class);
                // The details screen receives the product number under the "intent_key" extra.
                intent.putExtra("intent_key", data.getProductNum());
                startActivity(intent);
            }
        }
    }

    /**
     * 登陆之后
     * 保存购物车信息
     */
    private void setSavaShoppingCart(Goods data, final ImageView iv_category_jrgwc) {
        // Builds a cart entry of quantity 1 for the tapped product, using the member number from
        // preferences.
        ShoppingCart cart = new ShoppingCart();
        //设置id
        cart.setMemberNum(PrefUtils.getInt("MemberNum", 6));
        //设置价格
        cart.setSalePrice(data.getSalePrice());
        //设置价格
        cart.setPrice(data.getPrice());
        //设置商品编号
        cart.setProductNum(data.getProductNum());
        //设置数量
        cart.setQuantity(1);

        //设置属性值
        List<ShoppingCartAttribute> list = new ArrayList<>();
        // For each product attribute, the first listed value becomes the default choice. An
        // attribute with no values is added with only its attribute number. Example: Color [Red,
        // Blue] and Size [] give Color→Red and Size with no value.
        for (int i = 0; i < data.getList().size(); i++) {
            ShoppingCartAttribute attribute = new ShoppingCartAttribute();
            //添加属性编号
            attribute.setAttributeNum(data.getList().get(i).getAttributeNum());
            if (data.getList().get(i).getList().size() > 0) {
                attribute.setDetailNumber(data.getList().get(i).getList().get(0).getDetailNumber());
                attribute.setValueName(data.getList().get(i).getList().get(0).getValueName());
            }
            list.add(attribute);
        }
        cart.setList(list);

        //调用加购接口
        MyApiClient client = new MyApiClient();
        // The server call runs first, and the animation and badge update follow only after it
        // succeeds.
        client.savaShoppingCart(cart, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                // Only a "200" result counts as success. Any other result ends silently, with no
                // toast and no badge change.
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                    addCart(iv_category_jrgwc);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A network failure shows the shared network-error toast and leaves the badge
                // unchanged.
                ToastUtils.showNetError();
                LogUtils.d(UIUtils.getString(R.string.net_error));
            }
        });
    }

    /**
     * start is the row offset for the server and grows in steps of indexCont. A start of 0 means a
     * new list.
     */
    private void getData(int start) {

        // A new list hides the grid behind the progress bar, even on pull-to-refresh, and clears
        // isLoadMore so a failure shows the empty view.
        if (start == 0) {
            setRecyclerViewShow(0);
            isLoadMore = false;
        }
        //在此生成网络请求
        //获取外界传进来的数据
        String item = getIntent().getStringExtra(INTENT_KEY_ITEM);
        String type = getIntent().getStringExtra(INTENT_KEY_TYPE);
        LogUtils.d("传递过来的参数type:" + type + ",item:" + item);

        //拼接请求参数
        String args = "{limit:" + indexCont + ",start:" + start + ",sort : \"" + sort + "\",dir: \"" + dir + "\"," + type + ":" + item + screen + "}";
        LogUtils.d("args:" + args);
        number = item;
        typeState = type;

        // The answer arrives in a callback, and pages are appended in the order their answers
        // arrive.
        new MyApiClient().getProductWhere(args, new Callback<ReturnVo<List<Goods>>>() {
            @Override
            public void success(ReturnVo<List<Goods>> listReturnVo, Response response) {
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")
                        && listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {

                    // New rows are appended. Reset paths clear mData before calling getData, so
                    // appending only grows the current list.
                    mData.addAll(listReturnVo.getData());
                    updateUI();
                    LogUtils.d(listReturnVo.getData().toString());
                } else {
                    // A non-"200" result or an empty page after rows are already shown is treated
                    // as the end of the list. With no rows it shows the empty-goods view.
                    // setNotData is only called once the adapter exists.
                    if (mData.size() > 0) {
                        if (sRecyclerView != null && mAdapter != null) {
                            sRecyclerView.setNotData();
                        }
                        ToastUtils.showToast("没更多数据拉!");
                    } else {
                        //无数据则提示暂缺商品
                        setRecyclerViewShow(2);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed next page keeps the rows already shown and only shows a toast. A failed
                // first load shows the same empty-goods view as an empty result.
                LogUtils.d("TAG" + retrofitError.getMessage());
                if (isLoadMore) {
                    ToastUtils.showToast("数据加载失败!");
                } else {
                    setRecyclerViewShow(2);
                }
            }
        });
    }

    /**
     * 设置页面展示
     * 0 加载中, 1 显示列表, 2 暂无商品, 3 网络错误
     */
    private void setRecyclerViewShow(int showType) {
        // Any value other than 0 to 3 changes nothing.
        if (showType == 0) {
            ll_category_content.setVisibility(View.VISIBLE);
            sRecyclerView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tv_category_null.setVisibility(View.GONE);
            home_error.setVisibility(View.GONE);
        } else if (showType == 1) {
            ll_category_content.setVisibility(View.VISIBLE);
            sRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            tv_category_null.setVisibility(View.GONE);
            home_error.setVisibility(View.GONE);
        } else if (showType == 2) {
            tv_category_null.setVisibility(View.VISIBLE);
            ll_category_content.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            home_error.setVisibility(View.GONE);
        } else if (showType == 3) {
            tv_category_null.setVisibility(View.GONE);
            ll_category_content.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            home_error.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 综合条件的请求参数
     */
    private void setProductWhereContent() {
        // Every tab that reaches here restarts from the first page.
        mData.clear();

        index = 0;
        // STATE_ZONGHE and STATE_SHAIXUN leave sort and dir as they were, so the request repeats
        // the last order.
        switch (state) {
            case STATE_ZONGHE:
                break;
            case STATE_XIAOLIANG:
                sort = "Sales";
                dir = "DESC";
                break;
            case STATE_JIAGE:
                // Price alternates on each tap: ascending with the "xia" icon, then descending
                // with "shang". isJiageASC is not reset when another tab is chosen, so price,
                // sales, then price again gives descending.
                if (!isJiageASC) {
                    sort = "SalePrice";
                    dir = "ASC";
                    isJiageASC = true;
                    tv_jiage.setCompoundDrawables(null, null, UIUtils.getDrawables(R.mipmap.xia), null);
                } else {
                    sort = "SalePrice";
                    dir = "DESC";
                    isJiageASC = false;
                    tv_jiage.setCompoundDrawables(null, null, UIUtils.getDrawables(R.mipmap.shang), null);
                }
                break;
            case STATE_SHAIXUN:
                break;
        }
        // Sends the first page with the sort chosen above.
        getData(index);
    }

    /**
     * 综合
     */
    @OnClick(R.id.ll_zonghe)
    void onClickZonghe() {
        // Only opens the popup. The reload happens when an option in it is picked.
        state = STATE_ZONGHE;
        showSortPopupWindow();
    }

    /**
     * 销量
     */
    @OnClick(R.id.ll_xiaoliang)
    void onClickXiaoliang() {
        state = STATE_XIAOLIANG;
        // setTextColor runs after this. For price it leaves the arrow just set alone, and for
        // sales it resets the arrow to "wu".
        setProductWhereContent();
        setTextColor();
    }

    /**
     * 价格
     */
    @OnClick(R.id.ll_price)
    void onClickPrice() {
        state = STATE_JIAGE;
        setProductWhereContent();
        setTextColor();
    }

    /**
     * 筛选
     * 显示效果
     */
    @OnClick(R.id.ll_shaixuan)
    void onClickWhere() {
        state = STATE_SHAIXUN;
        DrawerLayout drawLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Only opens the right-hand drawer. Filtered results arrive later through
        // setScreenCondition.
        drawLayout.openDrawer(Gravity.RIGHT);
        // In the filter state, setTextColor only turns the filter tab red and leaves the other
        // tabs as they were.
        setTextColor();
    }

    /**
     * 关闭筛选抽屉
     */
    public void closeDrawer() {
        // Public so the filter panel in the drawer can close it.
        DrawerLayout drawLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * 设置文字的颜色
     */
    private void setTextColor() {
        // STATE_JIAGE does not touch the price icon, because setProductWhereContent has just set
        // the up or down arrow.
        switch (state) {
            case STATE_ZONGHE:
                tv_zonghe.setTextColor(UIUtils.getColor(R.color.red));
                tv_xiaoliang.setTextColor(UIUtils.getColor(R.color.text_category));
                tv_jiage.setTextColor(UIUtils.getColor(R.color.text_category));
                tv_jiage.setCompoundDrawables(null, null, UIUtils.getDrawables(R.mipmap.wu), null);
                break;
            case STATE_XIAOLIANG:
                tv_zonghe.setTextColor(UIUtils.getColor(R.color.text_category));
                tv_xiaoliang.setTextColor(UIUtils.getColor(R.color.red));
                tv_jiage.setTextColor(UIUtils.getColor(R.color.text_category));
                tv_jiage.setCompoundDrawables(null, null, UIUtils.getDrawables(R.mipmap.wu), null);
                break;
            case STATE_JIAGE:
                tv_zonghe.setTextColor(UIUtils.getColor(R.color.text_category));
                tv_xiaoliang.setTextColor(UIUtils.getColor(R.color.text_category));
                tv_jiage.setTextColor(UIUtils.getColor(R.color.red));
                break;

            case STATE_SHAIXUN:
                tv_saixuan.setTextColor(UIUtils.getColor(R.color.red));
                break;

        }
    }

    /**
     * 添加新的筛选条件
     */
    @OnClick(R.id.ll_edit_screen)
    void onClickEditScreen() {
        // Opens the filter-editing screen and closes this one, so returning does not come back to
        // this list.
        startActivity(FragmentFactoryActivity.newIntent(this, 207));
        finish();
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_page_return)
    void onClickReturn() {
        finish();
    }

    /**
     * 购物车
     */
    @OnClick(R.id.ll_goodcar)
    void onClickShoppingCart() {

        // A logged-in user is sent to the main screen with "product" and this screen closes.
        // Otherwise the login screen opens on top of it.
        if (PrefUtils.getBoolean("isLogin", false)) {
            //进入购物车
            Intent intent = MainActivity.newIntent(this, "product");
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }


    }


}
