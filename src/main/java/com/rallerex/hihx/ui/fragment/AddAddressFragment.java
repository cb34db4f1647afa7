/*
 * Runs a form for creating or editing one delivery address and saving it to the server. On
 * creation it reads DeliveryAddressFragment.itAddress: when that is non-null the form is filled
 * and the fragment is in edit mode, otherwise it creates a new address. The area is picked in a
 * three-level popup whose lists come from AreaInfoDao, and the picks s1, s2 and s3 are joined into
 * the area text. Submitting validates the form, geocodes the area plus detail text asynchronously,
 * then setData builds mAddress and saveNetData posts it as JSON. A phone contact picker can fill
 * the consignee and phone fields.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.dao.AreaInfoDao;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Address;
import com.rallerex.hihx.javabean.Areainfo;
import com.rallerex.hihx.javabean.SelectedBean;
import com.rallerex.hihx.utils.ButtonUtils;
import com.rallerex.hihx.utils.GsonUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.ToggleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddAddressFragment extends BaseFragment {

    @BindView(R.id.et_detailed_address)
    EditText et_detailed_address;//详细的地址

    @BindView(R.id.et_add_address_address)
    TextView tv_add_address_address;//地址

    @BindView(R.id.et_add_address_phone)
    EditText et_add_address_phone;//电话

    @BindView(R.id.et_add_address_consignee)
    EditText et_add_address_consignee;//收件人

    @BindView(R.id.toggleView)
    ToggleView toggleView;//是否默认

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tv_product_phone_selet)
    TextView tv_product_phone_selet;//手机联系人选择

    @BindView(R.id.tv_address_commit)
    TextView tv_address_commit;//提交信息

    /**
     * One list per popup level. getAreaInfo replaces a list, and a new MyAdapter is built on it
     * afterwards, so the adapter shows the list that was current when it was created.
     */
    private List<Areainfo> areainfo1;
    private List<Areainfo> areainfo2;
    private List<Areainfo> areainfo3;

    //popupwindow 三个RecyclerView实例绑定
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;
    //window
    private PopupWindow mPopupWindow;

    /**
     * s1, s2 and s3 hold the names picked at the first, second and third level of the area popup.
     * s2 is also the city of the geocode query on submit.
     */
    private String s1;
    private String s2;
    private String s3;

    /**
     * Read by setData: only when true is the original AddressID copied into the object that is
     * sent, so a new address goes out without an ID.
     */
    private boolean isUpdate = false;  //默认新建

    //初始化的对象
    private Address iAddress;

    //需要上传的对象
    private Address mAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_address, container, false);
        // Binding must come before initData, which writes into the bound views.
        ButterKnife.bind(this, view);

        //从deliveryAddress 传递过来 的数据信息 需要修改的
        iAddress = DeliveryAddressFragment.itAddress;


        //判断是新建还是 修改
        if (iAddress != null) {
            isUpdate = true;
            initData();
        } else {
            isUpdate = false;
        }

        return view;
    }


    @OnClick(R.id.fl_toggle_view)
    void onClickfl_toggle_view() {

        LogUtils.d("shifou"+toggleView.getSwitchState());

        // Flips the default flag; setData later reads getSwitchState to fill IsDefault.
        if (toggleView.getSwitchState()) {
            toggleView.setSwitchState(false);
        } else {
            toggleView.setSwitchState(true);
        }
        LogUtils.d("shifou"+toggleView.getSwitchState());

    }

    /**
     * 提交信息 字符输入检测通过就提交信息 修改  -- 添加，需要判断这两种情况
     *
     * 当信息全部填写完毕，判断是新建还是修改 如果是新建，不设置addressId， 如果是修改，使用原来的addressId
     */

    @OnClick(R.id.tv_address_commit)
    void onClickCommit() {
        // A tap that ButtonUtils counts as a fast repeat of this button is dropped, so one burst
        // of taps starts only one geocode-and-save chain.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_address_commit)) {
            return;
        }

        // isContentValid returns true only when every check passed.
        if (isContentValid()) {
            //获取数据 --》设置数据
            searched(tv_add_address_address.getText().toString() + et_detailed_address.getText().toString().trim(), s2);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Null fields show as empty text. Remark holds the area text, which is the same value
        // setData writes back from the area view, so the area round-trips through Remark.
        et_add_address_consignee.setText(iAddress.getContact() == null ? "" : iAddress.getContact());
        et_add_address_phone.setText(iAddress.getContactPhone() == null ? "" : iAddress.getContactPhone());
        tv_add_address_address.setText(iAddress.getRemark() == null ? "" : iAddress.getRemark());
        et_detailed_address.setText(iAddress.getShippingAddress() == null ? "" : iAddress.getShippingAddress());
        toggleView.setSwitchState(iAddress.isDefault());
        // A lookup that finds nothing keeps the address's own coordinates.
        longitude = iAddress.getLongitude();
        latitude = iAddress.getLatitude();
    }

    /**
     * 地址解析 输入地址或解析出经纬度
     */

    private double longitude = 0;
    private double latitude = 0;

    /**
     * Geocodes with the platform Geocoder on the calling thread, asking for at most one match. On
     * an IOException the stack trace is printed and setData still runs with the coordinates
     * already held.
     */
    private void convertAddress(Context context, String add) {
        Geocoder mGeocoder = new Geocoder(context, Locale.getDefault());
        StringBuilder mStringBuilder = new StringBuilder();

        try {
            List<android.location.Address> locationName = mGeocoder.getFromLocationName(add, 1);
            if (!locationName.isEmpty()) {
                android.location.Address address = locationName.get(0);

                longitude = address.getLongitude();
                latitude = address.getLatitude();

                mStringBuilder.append(address.getAdminArea()).append(", ");
                mStringBuilder.append(address.getLocality()).append(", ");
                mStringBuilder.append(address.getLongitude()).append(",").append(address.getLatitude());
                LogUtils.d("逆编码出来的经纬度-->" + mStringBuilder.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //保存数据
        setData();
    }


    //逆编码查询
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // The result code i is not checked; any non-empty list is used, taking the first
            // point. setData runs whether or not a point came back, so a lookup with no hit still
            // saves with the previous coordinates.
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                List<GeocodeAddress> geocodeAddresses = geocodeResult.getGeocodeAddressList();
                longitude = geocodeAddresses.get(0).getLatLonPoint().getLongitude();
                latitude = geocodeAddresses.get(0).getLatLonPoint().getLatitude();

                LogUtils.d("逆编码出来的经纬度-->" + longitude + "\t\t" + latitude);
            }
            //保存数据
            setData();
        }
    };

    /**
     * 地址逆查
     *
     * @param address
     */

    private void searched(String address, String city) {
        // A new GeocodeSearch is built on each submit, but they all share
        // mOnGeocodeSearchListener. For example, area text "AB" and detail "C 12" give the query
        // "ABC 12" with s2 as the city.
        GeocodeSearch mGeocodeSearch = new GeocodeSearch(getActivity());
        mGeocodeSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);

        GeocodeQuery query = new GeocodeQuery(address, city);
        // Returns at once; the answer arrives in onGeocodeSearched, which continues the save
        // chain.
        mGeocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 信息检索完毕之后，需要成功的信息
     * < p/>
     * <p>
     * "AddressID"//修改的时候带上
     * "MemberID" --》本地获取
     * "MemberName" --》本地获取
     * "ShippingAddress"
     * "IsDefault"
     * "Contact"
     * "ContactPhone"
     * "Remark"
     * "Latitude"
     * "Longitude"
     * <p>
     * 当信息全部填写完毕，判断是新建还是修改 如果是新建，不设置addressId， 如果是修改，使用原来的addressId
     */

    private void setData() {
        // A fresh object is built on each save, so nothing from an earlier attempt carries over.
        mAddress = new Address();

        if (isUpdate) {
            mAddress.setAddressID(iAddress.getAddressID());
        }

        // Member ID and name come from preferences, not from the form; 6 and "" are the defaults
        // when they are absent.
        mAddress.setMemberID(PrefUtils.getInt("MemberNum", 6));
        mAddress.setMemberName(PrefUtils.getString("MemberName", ""));
        // Each text field passes through StringUtils.clearSpaceAll before it is stored.
        mAddress.setShippingAddress(StringUtils.clearSpaceAll(et_detailed_address.getText().toString()));
        mAddress.setDefault(toggleView.getSwitchState());
        mAddress.setContact(StringUtils.clearSpaceAll(et_add_address_consignee.getText().toString()));
        mAddress.setContactPhone(StringUtils.clearSpaceAll(et_add_address_phone.getText().toString()));
        mAddress.setRemark(StringUtils.clearSpaceAll(tv_add_address_address.getText().toString()));
        mAddress.setLatitude(latitude);
        mAddress.setLongitude(longitude);

        // The server call follows immediately, so each completed geocode sends exactly one
        // request.
        saveNetData();
    }

    /**
     * 提交到网络保存数据
     */
    private void saveNetData() {

        // The progress bar is hidden on every answer; only "200" finishes the activity.
        progressBar.setVisibility(View.VISIBLE);

        // mAddress is serialized with the shared Gson instance; the callback runs on completion
        // and hides the progress bar in every branch.
        MyApiClient myApiClient = new MyApiClient();
        myApiClient.savaAdderss(GsonUtils.mGson.toJson(mAddress), new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                // Success means the result string equals "200". Any other result, including null,
                // is reported as a failed save.
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                    //数据提交成功
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast("保存成功!");
                    //退出现在的页面
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast("保存失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.d("保存失败!");
                progressBar.setVisibility(View.GONE);
                // Transport errors get the network-error toast, not the "save failed" text used
                // for a non-200 result.
                ToastUtils.showNetError();
            }
        });
    }


    /**
     * 检测数据的正确性
     */

    private boolean isContentValid() {
        // Checks run in a fixed order: detail, area, phone format via isChinaPhoneLegal, then
        // consignee. Only the first failing check shows a toast. For example, an empty detail
        // together with a bad phone shows only "请填写详细地址!".
        boolean isValid = false;

        if (StringUtils.isEmpty(et_detailed_address.getText().toString())) {
            ToastUtils.showToast("请填写详细地址!");
        } else if (StringUtils.isEmpty(tv_add_address_address.getText().toString())) {
            ToastUtils.showToast("请选择所在地区!");
        } else if (!StringUtils.isChinaPhoneLegal(et_add_address_phone.getText().toString())) {
            ToastUtils.showToast("请填写正确的手机号码!");
        } else if (StringUtils.isEmpty(et_add_address_consignee.getText().toString())) {
            ToastUtils.showToast("请填写收货人!");
        } else {
            isValid = true;
        }
        return isValid;
    }


    /**
     * 根据ID获取所需的地址信息
     */
    public void getAreaInfo(int level, int id) {
        // Loads the list for id into the field for that level. Only level 1 also calls updateUI,
        // which opens the popup; for levels 2 and 3 the caller reads the field right away and
        // calls updateUI itself. Any other level does nothing.
        switch (level) {
            case 1:
                areainfo1 = AreaInfoDao.getAreaInfo(id);
                updateUI(1);
                break;
            case 2:
                areainfo2 = AreaInfoDao.getAreaInfo(id);
                break;
            case 3:
                areainfo3 = AreaInfoDao.getAreaInfo(id);
                break;
        }
    }

    /**
     * 使用PopupWindows
     * 使用时设置以上的监听器和数据源
     */
    private void showPopupWindows() {
        // A new popup and new RecyclerViews are built on each open. Only level 1 gets an adapter
        // here; mRecyclerView2 and mRecyclerView3 must be set here before updateUI(2) or
        // updateUI(3) can use them.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.city_windows_popupwindow, null);

        mRecyclerView1 = (RecyclerView) mView.findViewById(R.id.lv1);
        mRecyclerView2 = (RecyclerView) mView.findViewById(R.id.lv2);
        mRecyclerView3 = (RecyclerView) mView.findViewById(R.id.lv3);

        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(mView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new PaintDrawable());


        mRecyclerView1.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter1 = new MyAdapter(areainfo1, 1);
        mRecyclerView1.setAdapter(mAdapter1);

        // Dims the activity window to half alpha; the dismiss listener below resets it to 1.
        UIUtils.setBackgroundAlpha(getActivity(), 0.5f);//窗口设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.AnimationProduct);

        // Shown at the bottom of the window that holds the commit button.
        mPopupWindow.showAtLocation(tv_address_commit, Gravity.BOTTOM, 0, 0);
        //回复透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UIUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
    }

    /**
     * 更新 ui
     */
    private void updateUI(int level) {
        // Level 1 opens the popup; levels 2 and 3 attach a new adapter over the current list,
        // which clears that column's highlight.
        if (level == 1) showPopupWindows();
        else if (level == 2) {
            mRecyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter2 = new MyAdapter(areainfo2, 2);
            mRecyclerView2.setAdapter(mAdapter2);
        } else if (level == 3) {
            mRecyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter3 = new MyAdapter(areainfo3, 3);
            mRecyclerView3.setAdapter(mAdapter3);
        }

    }

    //弹出地区三级联动
    @OnClick(R.id.et_add_address_address)
    void onClickAddress() {
        LogUtils.d("弹出地区选择");
        // Hides the keyboard so it does not sit over the popup.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                    0);
        }


        // Loads the top-level list for id 1 and, through updateUI(1), opens the popup.
        getAreaInfo(1, 1);


    }

    //打开手机数据系统，选择保存的联系人数据
    @OnClick(R.id.tv_product_phone_selet)
    void onClickPhoneSelect() {
        // 通过系统得到的请求码，来得到TA的返回的内容
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Uses request code 1. onActivityResult checks neither the request code nor the result
        // code; it relies on data and its URI being non-null.
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 判断返回的值是否为空，不为空则处理返回的内容
        if (data != null) {
            // 处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            if (uri != null) {
                // 使用内容解析者查询数据
                Cursor cursor = getActivity().getContentResolver().query(uri,
                        new String[]{"data1", "display_name"}, null, null, null);

                // Column indexes 0 and 1 follow the projection order, number then name. Each row
                // overwrites both fields, so when the cursor has several rows the last one wins.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // 注意这里查询的时候的个数，和他返回所以得到的key(在这里姑且叫key吧)是从0开始的
                        // 得到手机号码
                        String phoneNumber = cursor.getString(0).trim();
                        // 得到联系人名称
                        String contactName = cursor.getString(1).trim();

                        updatePhone(contactName, phoneNumber);
                    }
                    // Closed only after the loop; a trim on a null column value would throw before
                    // reaching this line.
                    cursor.close();
                }
            }
        }
    }

    //根据回来的数据 更新数据
    private void updatePhone(String name, String phone) {
        // Replaces both fields outright, with spaces removed by clearSpaceAll.
        et_add_address_consignee.setText(StringUtils.clearSpaceAll(name));
        et_add_address_phone.setText(StringUtils.clearSpaceAll(phone));
    }


    //PopupWindow 的Adapter
    private MyAdapter mAdapter1;
    private MyAdapter mAdapter2;
    private MyAdapter mAdapter3;

    /**
     * One adapter per popup level; index is that level (1 to 3). selectedBean runs parallel to
     * data and starts all false; after a click exactly one entry is true.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<Areainfo> data;
        List<SelectedBean> selectedBean;
        int index;

        public MyAdapter(List<Areainfo> data, int index) {
            this.data = data;
            this.index = index;
            selectedBean = new ArrayList<>();

            //默认值为false
            for (int i = 0; i < data.size(); i++) {
                SelectedBean selecte = new SelectedBean();
                selecte.setSelected(false);
                selectedBean.add(selecte);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.city_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The whole selection list is passed so that a click can clear the other rows before
            // marking its own.
            holder.bindData(data.get(position), index, selectedBean.get(position), selectedBean, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Keeps the level (state), row position and shared selection list from the last bind, so
     * onClick acts on the row currently shown.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTextView;
        Areainfo areainfo;
        int state;
        int position;
        List<SelectedBean> selectedList;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        public void bindData(Areainfo areainfo, int state, SelectedBean selectedBean, List<SelectedBean> selectedList, int position) {
            this.areainfo = areainfo;
            this.state = state;
            this.selectedList = selectedList;
            this.position = position;

            mTextView.setText(areainfo.getAreaName());
            // The selected row gets the highlight colors; every other row is reset to white and
            // black, since views are reused across rows.
            if (selectedBean.isSelected()) {
                mTextView.setBackgroundColor(UIUtils.getColor(R.color.revyvler_view_item_select));
                mTextView.setTextColor(UIUtils.getColor(R.color.text_true));
            } else {
                mTextView.setBackgroundColor(UIUtils.getColor(R.color.white));
                mTextView.setTextColor(UIUtils.getColor(R.color.black));
            }

        }

        @Override
        public void onClick(View v) {
            //点了之后恢复前面的效果
            for (SelectedBean data : selectedList) {
                data.setSelected(false);
            }

            selectedList.get(position).setSelected(true);

            switch (state) {
                case 1:
                    mAdapter1.notifyDataSetChanged();
                    // A level 1 pick loads level 2 and takes its first entry. It then loads level
                    // 3 under that entry and takes its first name too, or "" when it has none.
                    getAreaInfo(2, areainfo.getAreaId());
                    updateUI(2);

                    // With an empty level 2 list, s1 to s3 keep their earlier values and the popup
                    // stays open.
                    if (areainfo2.size() > 0) {
                        getAreaInfo(3, areainfo2.get(0).getAreaId());
                        s1 = areainfo.getAreaName();
                        s2 = areainfo2.get(0).getAreaName();
                        // Example: a level 3 list with no entries gives s3 = "", so the area text
                        // later ends with s2.
                        s3 = areainfo3.size() > 0 ? areainfo3.get(0).getAreaName() : "";
                        updateUI(3);
                    }

                    break;
                case 2:
                    mAdapter2.notifyDataSetChanged();
                    // A level 2 pick keeps s1, replaces s2, and defaults s3 to the first entry of
                    // the new level 3 list. An area with no level 3 is itself the pick.
                    getAreaInfo(3, areainfo.getAreaId());
                    updateUI(3);
                    s2 = areainfo.getAreaName();
                    s3 = areainfo3.size() > 0 ? areainfo3.get(0).getAreaName() : "";
                    if (areainfo3.size() < 1) {
                        // For example, s1 "A" and s2 "B" give the area text "AB".
                        tv_add_address_address.setText(s1 + s2);
                        mPopupWindow.dismiss();
                    }

                    break;
                case 3:
                    mAdapter3.notifyDataSetChanged();
                    s3 = areainfo.getAreaName();
                    // For example, "A" + "B" + "C" gives "ABC". This text is saved as Remark and
                    // starts the geocode query on submit.
                    tv_add_address_address.setText(s1 + s2 + s3);
                    mPopupWindow.dismiss();

                    break;
            }
        }
    }
}
