/*
 * Builds a filter panel: 300 ms after its view is created, it reads the category number and type
 * from static fields on CategoryActivity, fetches that category's attributes and shows each
 * attribute as a row of radio buttons. Province and city lists come from separate requests and
 * open as drop-down popups under their labels, and each pick is stored as a number in a field. OK
 * turns the price range, province, city and chosen attributes into comma-led "Key:value" pieces
 * and hands them to the activity. Reset clears everything and hands over empty pieces.
 * mGoodsAttributes holds one selection slot per row, indexed by row position, and is shared by the
 * adapter, the view holders, setData and clearData.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.City;
import com.rallerex.hihx.javabean.GoodsCategory;
import com.rallerex.hihx.ui.activity.CategoryActivity;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 分类筛选界面
 */
public class ScreenFragment extends Fragment implements View.OnClickListener {


    /**
     * These are the values compared against CategoryActivity.typeState to decide which location
     * controls are shown.
     */
    private static final String PRODUCTNAME = "ProductName";//商品项
    private static final String CATEGORIES = "Categories";
    private static final String PROVINCENUM = "ProvinceNum";
    @BindView(R.id.ll_pro_cit_content)
    LinearLayout ll_pro_cit_content;//省份城市布局
    @BindView(R.id.tv_screen_province)
    TextView tv_screen_province;//省份
    @BindView(R.id.tv_screen_city)
    TextView tv_screen_city;//城市
    @BindView(R.id.rv_screen_content)
    RecyclerView mRecyclerView;//筛选项具体内容
    @BindView(R.id.et_screen_low_price)
    EditText et_screen_low_price;//最低价格
    @BindView(R.id.et_screen_high_price)
    EditText et_screen_high_price;//最高价格
    /**
     * Because it is public and static, every instance shares it; within this class it is only ever
     * set to false, in clearData.
     */
    public static boolean isAddScreenAtt = false;//是否添加筛选条件
    private List<GoodsCategory> mProvinces=new ArrayList<>();//省列表
    private List<City> mCitys=new ArrayList<>();//城市列表
    /**
     * Rows for the current category, taken from the first element returned by getCategory; the
     * adapter holds this same list.
     */
    List<GoodsCategory.GoodsItem> data;//筛选商品项
    MyAdapter mAdapter;//筛选商品项适配器
    /**
     * Replaced on each successful getCategory response; refreshUI reads only its first element.
     */
    private List<GoodsCategory> mGoodsCategory = new ArrayList<>();

    /**
     * Handles the single message posted by initData; the category number and type come from static
     * fields of CategoryActivity rather than from fragment arguments.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String index = CategoryActivity.number;
            String type = CategoryActivity.typeState;
            Log.d("TAG", "传递过来的参数:" + index);
            // When either value is empty, nothing is fetched and the location views keep their
            // layout defaults.
            if (!StringUtils.isEmpty(index) && !StringUtils.isEmpty(type)) {
                getCategory(index);

                // getCategory has already been requested by this point, so a type matching none of
                // the three cases still loads the rows but leaves visibility untouched.
                switch (type) {
                    case PRODUCTNAME:
                        ll_pro_cit_content.setVisibility(View.VISIBLE);
                        tv_screen_province.setVisibility(View.VISIBLE);
                        tv_screen_city.setVisibility(View.VISIBLE);
                        break;
                    case CATEGORIES:
                        ll_pro_cit_content.setVisibility(View.GONE);
                        break;
                    // Here index is a province number, so the province picker is hidden and that
                    // province's cities are preloaded for the city popup; parseInt expects plain
                    // digits, e.g. "12" gives 12.
                    case PROVINCENUM:
                        ll_pro_cit_content.setVisibility(View.VISIBLE);
                        tv_screen_province.setVisibility(View.GONE);
                        tv_screen_city.setVisibility(View.VISIBLE);

                        getCity(Integer.parseInt(index));
                      break;
                }
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.fragment_screen);
        // Bound fields stay null until this call, so it must come before initView and
        // initListener.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        tv_screen_province.setOnClickListener(this);
        tv_screen_city.setOnClickListener(this);
    }

    /**
     * The load is posted through mHandler and runs on the main thread 300 ms later, after
     * onCreateView has returned the view.
     */
    private void initData() {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(), 300);
    }

    private void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * 获取省份列表
     */
    private void getProvince() {
        // Every tap on the province label issues a new request, and the popup opens only once a
        // successful response arrives.
        new MyApiClient().getProvince(new Callback<ReturnVo<List<GoodsCategory>>>() {
            @Override
            public void success(ReturnVo<List<GoodsCategory>> returnVo, Response response) {
                // The result code is compared as the string "200"; any other code is ignored,
                // while a 200 with empty data shows the server message or a generic network toast.
                if (returnVo.getResult() != null && returnVo.getResult().equals("200")) {
                    if (returnVo.getData() != null && returnVo.getData().size() > 0) {
                        mProvinces.clear();
                        mProvinces.addAll(returnVo.getData());

                        // Names are added in mProvinces order, so a popup row position indexes
                        // both lists.
                        List<String> data = new ArrayList<String>();
                        for(GoodsCategory mcategory:mProvinces){
                            data.add(mcategory.getClassifyName());
                        }
                        setGridViewShow(1, data, tv_screen_province);
                    } else {
                        if (returnVo.getMessage() != null) {
                            ToastUtils.showToast(returnVo.getMessage());
                        } else {
                            ToastUtils.showNetError();
                        }
                    }
                }
            }


            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showToast("网络错误,请检查后重试!" + error.getMessage());
            }
        });
    }

    /**
     * 获取城市列表
     * @param fatherNum
     */
    private void getCity(int fatherNum){
        //获取城市
        new MyApiClient().getCity(fatherNum, new Callback<ReturnVo<List<City>>>() {
            @Override
            public void success(ReturnVo<List<City>> returnVo, Response response) {
                if (returnVo.getResult() != null && returnVo.getResult().equals("200")) {
                    // The city list is replaced only by a non-empty success; the city popup is
                    // built from mCitys at tap time, so before any response it opens empty.
                    if (returnVo.getData() != null && returnVo.getData().size() > 0) {
                        Log.d("TAG",returnVo.getData().toString());
                        mCitys.clear();
                        mCitys.addAll(returnVo.getData());

                    }
                } else {
                    if (returnVo.getMessage() != null) {
                        ToastUtils.showToast(returnVo.getMessage());
                    } else {
                        ToastUtils.showNetError();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showToast("网络错误,请检查后重试!" + error.getMessage());
            }
        });
    }



    /**
     * 弹出选择列表
     * @param flag 1 省份, 2 城市
     * @param data 列表内容
     * @param view 弹出层的锚点
     */
    private void setGridViewShow(final int flag, final List<String> data, View view) {

            // A fresh ListView and popup are built on every call; nothing is reused between
            // openings.
            ListView list = (ListView) View.inflate(getActivity(), R.layout.market_lv_layout, null);

            list.setAdapter(new ArrayAdapter(getActivity(),
                    R.layout.market_pp_lv_item, data));

            // Width is a fixed 200 pixels; focusable true lets the popup take touches ahead of the
            // panel underneath.
            final PopupWindow mPopupWindow = new PopupWindow(list, 200, WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // On older Android versions a PopupWindow closes on an outside touch only when it has
            // a background, hence the empty BitmapDrawable.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mPopupWindow.showAsDropDown(view);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The position maps back into mProvinces or mCitys because data was built in
                    // the same order; the number is kept as a string for setData.
                    if (flag == 1) {
                        tv_screen_province.setText(data.get(position));
                        provinceNum=""+mProvinces.get(position).getClassifyID();
                    } else if(flag == 2) {
                        tv_screen_city.setText(data.get(position));
                        cityNum=""+mCitys.get(position).getCityNum();
                    }
                    mPopupWindow.dismiss();
                }
            });

    }

    /**
     * 根据分类编号获取分类属性
     *
     * @param number
     */
    public void getCategory(String number) {
        new MyApiClient().getCategory(number, new Callback<ReturnVo<List<GoodsCategory>>>() {

            @Override
            public void success(ReturnVo<List<GoodsCategory>> listReturnVo, Response response) {
                // Only "200" with non-empty data rebuilds the rows; "209", empty data and failures
                // all leave the current rows in place.
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")) {
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        mGoodsCategory.clear();
                        mGoodsCategory.addAll(listReturnVo.getData());
                        refreshUI();
                    }
                } else if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("209")) {
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failures are only logged, so the user sees no message.
                LogUtils.d(UIUtils.getString(R.string.net_error));
                LogUtils.d(retrofitError.getUrl());
                LogUtils.d(retrofitError.getMessage());
            }
        });
    }

    /**
     * 界面刷新数据
     */
    private void refreshUI() {
        // Only the first category's items become rows; the new adapter resets mGoodsAttributes, so
        // any earlier radio selections are dropped.
        data = mGoodsCategory.get(0).getList();
        mAdapter = new MyAdapter(data);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 弹出框点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {

        //隐藏输入法
        InputMethodManager imm = (InputMethodManager)getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow( getActivity(). getWindow().getDecorView().getWindowToken(), 0);
        }

        // The province tap fetches from the network each time, whereas the city tap uses whatever
        // getCity last stored.
        switch (v.getId()) {
            case R.id.tv_screen_province:
                getProvince();
                break;
            case R.id.tv_screen_city:
                //城市列表
                List<String> data = new ArrayList<>();
                for (City p : mCitys) {
                    data.add(p.getCityContent());
                }
                setGridViewShow(2, data, tv_screen_city);
                break;

        }
    }

    /**
     * Filled by setData as comma-led pieces; provinceNum and cityNum are set by popup item clicks.
     */
    private String lowestPrice, lastPrice, provinceNum, cityNum, diclist;//价格{LowestPrice:10.2,LastPrice:10.4}
    /**
     * Only a temporary used by the MyAdapter constructor; it ends up referring to the last slot
     * created.
     */
    private GoodsCategory.GoodsAttribute arr;

    @OnClick(R.id.tv_screen_ok)
    void onClickOK() {
        setData();

    }

    //设置筛选的条件
    private void setData() {
        // Swap example: low "50" and high "10" give 50 > 10, so the fields become "10.0" and
        // "50.0", because a float prints with a decimal, and the pieces are ",LowestPrice:10.0"
        // and ",LastPrice:50.0".
        if (!StringUtils.isEmpty(et_screen_low_price.getText().toString().trim())
                && !StringUtils.isEmpty(et_screen_high_price.getText().toString().trim())) {
            float low_Price = Float.parseFloat(et_screen_low_price.getText().toString().trim());
            float high = Float.parseFloat(et_screen_high_price.getText().toString().trim());
            if (low_Price > high) {
                //数值交换
                et_screen_low_price.setText("" + high);
                et_screen_high_price.setText("" + low_Price);
            }
        }
        //{LowestPrice:10.2,LastPrice:10.4}
        if (!StringUtils.isEmpty( et_screen_low_price.getText().toString().trim())) {
            lowestPrice ="," + "LowestPrice:" + et_screen_low_price.getText().toString().trim();
        }else{
            lowestPrice="";
        }

        if (!StringUtils.isEmpty( et_screen_high_price.getText().toString().trim())) {
            lastPrice = ","+"LastPrice:" + et_screen_high_price.getText().toString().trim();
        }else {
            lastPrice="";
        }

        //所选省份/城市编号保持不变, 条件另存
        String province;
        if (!StringUtils.isEmpty(provinceNum)) {
            province = ","+"ProvinceNum:" + provinceNum;
        }else{
            province="";
        }

        String city;
        if (!StringUtils.isEmpty(cityNum)){
            city = ","+"CityNum:" + cityNum;
        } else {
            city="";
        }

        // Only slots whose attribute number was set by a radio check (not -1) are serialised; e.g.
        // if just one row was picked, diclist becomes ",diclist:" followed by a one-element JSON
        // array.
        List<GoodsCategory.GoodsAttribute> mGoodAtt = new ArrayList<>();

        for (int i = 0; i < mGoodsAttributes.size(); i++) {
            if (mGoodsAttributes.get(i).getAttributeNum() != -1) {
                mGoodAtt.add( mGoodsAttributes.get( i ) );
            }
        }

        if(mGoodAtt.size()==0){
            diclist="";
        }else {
            diclist = "," + "diclist:" + GsonUtils.mGson.toJson(mGoodAtt);
        }
        // The host is cast to CategoryActivity and receives true plus the five pieces after its
        // drawer closes.
        CategoryActivity activity = (CategoryActivity) getActivity();
        activity.closeDrawer();
        activity.setScreenCondition(true,diclist,lowestPrice,lastPrice,province,city);
    }


    @OnClick(R.id.tv_screen_reset)
    void onClickReset() {
        clearData();
        CategoryActivity activity = (CategoryActivity)getActivity();
        activity.closeDrawer();
        // false with five empty strings tells the activity there is no filter.
        activity.setScreenCondition(false,"","","","","");
    }

    /**
     * 清空数据
     */
    private void clearData() {
        if (mAdapter != null) {
            // Rebinding makes bindData rebuild each row's buttons from the recorded selections,
            // which the loop below clears, so they show unchecked.
            mAdapter.notifyDataSetChanged();
        }
        et_screen_low_price.setText( "" );
        et_screen_high_price.setText( "" );
        tv_screen_province.setText( UIUtils.getString( R.string.tv_screen_province_hini ) );
        tv_screen_city.setText( UIUtils.getString( R.string.tv_screen_city_hini ) );
        isAddScreenAtt = false;
        lowestPrice = "";
        lastPrice = "";
        provinceNum = "";
        cityNum = "";
        diclist="";
        // Slots are reset to -1 instead of removed, so the list stays the same length as the rows
        // and positions still line up.
        if(mGoodsAttributes!=null&&mGoodsAttributes.size()>0){
            for(int i=0;i<mGoodsAttributes.size();i++){
                mGoodsAttributes.get(i).setAttributeNum(-1);
                mGoodsAttributes.get(i).setDetailNumber(-1);
            }
        }
    }

    private List<GoodsCategory.GoodsAttribute> mGoodsAttributes = new ArrayList<>();

    /**
     * Holds one attribute row: a title and a FlowRadioGroup whose buttons are rebuilt on every
     * bind.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        FlowRadioGroup mRadioGroup;

        public MyViewHolder(View itemView) {

            super( itemView );
            itemView.setBackgroundColor( Color.WHITE );
            title = (TextView) itemView.findViewById( R.id.tv_title );
            mRadioGroup = (FlowRadioGroup) itemView.findViewById( R.id.rg_item );
        }

        /**
         * Holders are recycled across rows, so everything row-specific, including the listener
         * that writes into goodsAttribute, is set again here.
         */
        public void bindData(final GoodsCategory.GoodsItem goodsItem, final GoodsCategory.GoodsAttribute goodsAttribute) {
            title.setTextColor( Color.BLACK );
            title.setText( goodsItem.getAttributeName() );
            final List<GoodsCategory.GoodsAttribute> data = goodsItem.getAdlist();
            float density = getResources().getDisplayMetrics().density;
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // 3 dp of margin converted to pixels; with density 2.0 this gives 6 px on each side.
            int margin = (int) (3 * density);
            params_rb.setMargins(margin, margin, margin, margin);//参数分别 left, top, right, bottom
            // Clearing first stops a recycled holder from keeping the previous row's buttons.
            mRadioGroup.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                // 配置动态按钮
                RadioButton tempButton = new RadioButton(UIUtils.getContext());
                tempButton.setBackgroundResource(R.drawable.checkbox_style);
                tempButton.setButtonDrawable(android.R.color.transparent);
                tempButton.setPadding(UIUtils.dip2px( 1 ), UIUtils.dip2px( 1 ), UIUtils.dip2px( 1 ), UIUtils.dip2px( 1 ));
                tempButton.setTextColor( Color.BLACK);
                tempButton.setText(data.get(i).getValueName() == null ? "" : data.get(i).getValueName());
                mRadioGroup.addView(tempButton, params_rb);
            }

            // The listener is attached before the restore loop, so restoring a check fires it and
            // writes the same values back into the slot.
            mRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    goodsAttribute.setAttributeNum( goodsItem.getAttrNum() );
                    // i is the id of the checked button; its child index equals its position in
                    // data because buttons were added in that order.
                    int indexOfChild = mRadioGroup.indexOfChild( mRadioGroup.findViewById( i ) );
                    // Both branches of the ternary give the same detail number.
                    goodsAttribute.setDetailNumber( data.get( indexOfChild ).getDetailNumber() == 0 ? 0 : data.get( indexOfChild ).getDetailNumber() );
                }
            } );
            // A row bound again, e.g. scrolled back into view, shows the choice recorded for it.
            for (int i = 0; i < data.size(); i++) {
                // The saved pick is matched by detail number; an attribute number of -1 means no
                // pick for this row.
                if (goodsAttribute.getAttributeNum() != -1 && data.get(i).getDetailNumber() == goodsAttribute.getDetailNumber()) {
                    ((RadioButton) mRadioGroup.getChildAt(i)).setChecked(true);
                }
            }
        }
    }

    /**
     * Builds one row per GoodsItem and pairs row position with the same index in mGoodsAttributes.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<GoodsCategory.GoodsItem> data = new ArrayList<>();

        /**
         * Resets the shared mGoodsAttributes to one unpicked slot (-1, -1) per row, so slot i
         * belongs to row i.
         */
        public MyAdapter(List<GoodsCategory.GoodsItem> data) {
            this.data = data;
            //初始化数据
            mGoodsAttributes.clear();
            for(int i=0;i<data.size();i++){
                arr=new GoodsCategory.GoodsAttribute();
                arr.setAttributeNum(-1);
                arr.setDetailNumber(-1);
                mGoodsAttributes.add( arr );
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the application context from UIUtils and attaches the row to parent
            // only through its layout params.
            View view = LayoutInflater.from( UIUtils.getContext() ).inflate( R.layout.fragment_product_cmt_rv_item, parent, false );
            return new MyViewHolder( view );
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.bindData( data.get( position ) , mGoodsAttributes.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

}
