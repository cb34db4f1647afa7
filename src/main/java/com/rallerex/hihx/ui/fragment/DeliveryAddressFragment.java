/*
 * Lists the member's shipping addresses and lets the user add, edit, delete, mark a default, or
 * pick one row to return. initData fetches the list when the view is created and again on every
 * onResume, so coming back from the add/edit screen (factory code 206) reloads it. The address to
 * edit is handed over through the static itAddress, which is cleared for an add. Setting a default
 * posts to the server and then fetches again; the default address is also mirrored as JSON in the
 * "address_default" preference. Deleting an address removes its row locally only after the server
 * confirms.
 */
package com.rallerex.hihx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Address;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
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

/*
* 我的-配送地址页面
* */
public class DeliveryAddressFragment extends BaseFragment {


    /**
     * ButterKnife binds these in onCreateView before initView and initData use them.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_address_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_category_null)
    TextView tv_category_null;

    /**
     * Shared by reference with the adapter; removeItem removes from it in place and then notifies
     * the adapter.
     */
    private List<Address> mData = new ArrayList<>();
    private MyAdapter mMyAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //加载布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_delivery_address, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume picks up addresses added or changed on the 206 screen.
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
    }

    private void initData() {
        MyApiClient apiClient = new MyApiClient();
        // The member number comes from preferences, falling back to 6.
        apiClient.getShippingAddress(PrefUtils.getInt("MemberNum", 6), new Callback<ReturnVo<List<Address>>>() {
            @Override
            public void success(ReturnVo<List<Address>> listReturnVo, Response response) {

                // "200" with a non-empty list replaces mData and shows it; "200" with a null or
                // empty list changes nothing, including the progress bar.
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")) {
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        Log.d("TAG", "网洛上获取来的数据了" + listReturnVo.getData().toString());
                        mData.clear();
                        mData.addAll(listReturnVo.getData());
                        refreshUI();
                    }
                } else if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("209")) {
                    tv_category_null.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // For any other result the server message is only logged; a toast appears only
                    // when there is no message.
                    if (listReturnVo.getMessage() != null) {
                        LogUtils.d(listReturnVo.getMessage());
                    } else {
                        ToastUtils.showNetError();
                        LogUtils.d(UIUtils.getString(R.string.net_error));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure a toast is shown, and the progress bar and list are left as they
                // were.
                ToastUtils.showNetError();
            }
        });
    }

    /**
     * Installs a new adapter over mData and switches from the empty text to the list.
     */
    private void refreshUI() {
        mMyAdapter = new MyAdapter(mData);
        mRecyclerView.setAdapter(mMyAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        tv_category_null.setVisibility(View.GONE);
    }

    /*
    * 跳转到添加地址页面
    * */
    @OnClick(R.id.tv_address_add)
    void onClickAdd() {
        // Clears any address left over from an earlier edit tap before opening the same 206 screen
        // that edit uses.
        itAddress = null;
        startActivity(FragmentFactoryActivity.newIntent(getActivity(), 206));
    }

    /**
     * 点击checkBox设置默认地址
     *
     * @param addressNum 地址ID
     * @param memberId   会员编号
     */
    private void setDefaultAddress(int addressNum, int memberId) {
        // The progress bar is hidden only on "200"; the refetch that follows redraws every
        // checkbox from the server's isDefault values.
        mProgressBar.setVisibility(View.VISIBLE);
        MyApiClient apiClient = new MyApiClient();
        apiClient.defaultAddress(addressNum, memberId, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showToast("设置成功!");
                    // The other rows are not unchecked locally; this refetch is what clears the
                    // previous default's checkbox.
                    initData();//更新数据
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the progress bar stays visible, and the row just checked stays
                // checked.
                ToastUtils.showNetError();
            }
        });


    }

    /**
     * Static, so it is shared with the 206 screen and stays set after this fragment is gone, until
     * the next add or edit tap.
     */
    public static Address itAddress;//点击前传递的修改地址

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<Address> data;

        public MyAdapter(List<Address> d) {
            data = d;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.address_list_item_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The position is stored for the delete call, but removeAddress finds the row again by
            // address ID after the server replies.
            holder.bindData(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * address and pos are replaced on every bind, so the click handlers of a reused holder always
     * act on the row it currently shows.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_username;
        TextView tv_phone;
        TextView tv_content;
        TextView tv_delete;
        TextView tv_update;
        CheckBox mCheckBox;
        Address address;
        int pos;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_username = ((TextView) itemView.findViewById(R.id.tv_adress_list_item_username));
            tv_phone = ((TextView) itemView.findViewById(R.id.tv_adress_list_item_phone));
            tv_content = ((TextView) itemView.findViewById(R.id.tv_address_list_item_content));
            tv_delete = ((TextView) itemView.findViewById(R.id.tv_address_list_item_delete));
            tv_update = ((TextView) itemView.findViewById(R.id.tv_address_list_item_update));
            mCheckBox = ((CheckBox) itemView.findViewById(R.id.cb_address_list_item_select));
            tv_delete.setOnClickListener(this);
            tv_update.setOnClickListener(this);
            // A row tap only acts when "address_temporary_default" holds a non-empty string longer
            // than 10 characters; it then stores this row's address as JSON there and finishes the
            // host activity. Otherwise the tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String string = PrefUtils.getString("address_temporary_default", "");
                    if (!StringUtils.isEmpty(string) & string.length() > 10) {
                        PrefUtils.putString("address_temporary_default", GsonUtils.mGson.toJson(address));
                        getActivity().finish();//消除Activity
                    }
                }
            });
        }

        /**
         * Binds one address and wires the default checkbox for it.
         */
        public void bindData(Address a, int p) {
            address = a;
            pos = p;
            tv_username.setText(a.getContact() == null ? "" : a.getContact());
            tv_phone.setText(a.getContactPhone() == null ? "" : a.getContactPhone());
            String remark = "";
            if (a.getRemark() == null) {
                remark = "";
            } else {
                remark = a.getRemark();
            }

            String ads = "";
            if (a.getShippingAddress() == null) {
                ads = "";
            } else {
                ads = a.getShippingAddress();
            }


            // Remark and address are joined with no separator, so remark "A" and address "B" show
            // as "AB".
            tv_content.setText(remark + ads);
            // 复用的ViewHolder上旧的监听不能被setChecked触发
            mCheckBox.setOnCheckedChangeListener(null);
            mCheckBox.setChecked(a.isDefault());
            if (mCheckBox.isChecked()) {
                mCheckBox.setTextColor(UIUtils.getColor(R.color.check_box_text_select));
                mCheckBox.setText(UIUtils.getString(R.string.text_address_default));
                // Each time a default row is bound, its JSON is written over "address_default", so
                // scrolling keeps that preference in step with the server's default.
                PrefUtils.removeKey("address_default");
                PrefUtils.putString("address_default", GsonUtils.mGson.toJson(a));
            } else {
                mCheckBox.setTextColor(UIUtils.getColor(R.color.check_box_text));
                mCheckBox.setText(UIUtils.getString(R.string.text_address_default_set));
            }

            // Checking a row saves it locally and posts it as the default. Unchecking calls
            // setChecked(true), which runs this listener again with the box checked, so tapping
            // the current default sends it to the server once more rather than clearing it.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (mCheckBox.isChecked()) {
                        mCheckBox.setTextColor(UIUtils.getColor(R.color.check_box_text_select));
                        mCheckBox.setText(UIUtils.getString(R.string.text_address_default));
                        PrefUtils.removeKey("address_default");
                        PrefUtils.putString("address_default", GsonUtils.mGson.toJson(a));
                        setDefaultAddress(a.getAddressID(), PrefUtils.getInt("MemberNum", 6));
                    } else {
                        mCheckBox.setChecked(true);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tv_address_list_item_delete:
                    // Deleting passes the address ID; the stored pos is not used to find the row.
                    removeAddress(address.getAddressID(), pos);
                    break;
                case R.id.tv_address_list_item_update:
                    // Editing hands the bound address to the 206 screen through the static field
                    // before starting it.
                    itAddress = address;
                    startActivity(FragmentFactoryActivity.newIntent(getActivity(), 206));
                    break;
            }

        }
    }

    /**
     * 删除地址
     *
     * @param addressNum 地址ID
     * @param pos        位置（点击时的位置，删除成功后按地址ID重新查找）
     */

    private void removeAddress(int addressNum, final int pos) {
        // Only a "200" reply removes the row, and removeItem then hides the progress bar.
        mProgressBar.setVisibility(View.VISIBLE);
        MyApiClient apiClient = new MyApiClient();
        apiClient.addressRemove(addressNum, new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                // The row is removed only when the server deleted it; a repeated delete of the same
                // address answers otherwise and leaves the list alone. The row is looked up again, as
                // an earlier delete may have moved it since its tap.
                if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getAddressID() == addressNum) {
                            removeItem(i);
                            break;
                        }
                    }
                } else {
                    // Shows the server's message, or the fixed fallback text when the message is
                    // null.
                    mProgressBar.setVisibility(View.GONE);
                    ToastUtils.showToast(stringReturnVo.getMessage() == null ? "删除失败" : stringReturnVo.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure keeps the row and tells the user with a toast.
                LogUtils.d(UIUtils.getString(R.string.net_error));
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showNetError();
            }
        });
    }

    /**
     * Removes the row at position from mData and tells the adapter, then handles the list becoming
     * empty.
     */
    private void removeItem(int position) {

        // 移除处理
        mData.remove(position);
        // The rows after the removed one shift up, so they are rebound to refresh their stored
        // pos. Example: removing index 1 of 5 leaves 4 rows and rebinds indexes 1 to 3; removing
        // the last row skips the range call.
        mMyAdapter.notifyItemRemoved(position);
        if (position != mData.size()) {
            mMyAdapter.notifyItemRangeChanged(position, mData.size() - position);
        }
        mProgressBar.setVisibility(View.GONE);
        // Once the last address is gone, both address preferences are cleared and the empty text
        // shows.
        if (mData != null && mData.size() < 1) {
            PrefUtils.removeKey("address_default");
            PrefUtils.removeKey("address_temporary_default");
            tv_category_null.setVisibility(View.VISIBLE);
        }
    }
}
