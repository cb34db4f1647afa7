/*
 * Shows the member's coupons in a list with four filter tabs. onCreateView binds the views and
 * calls initData, which fetches the whole coupon list once through getNetData and then registers
 * the tab listener. A tab change only sets state and re-filters the cached mData through setData,
 * so it sends no new request. setData copies the coupons that match state into data and toggles
 * the empty text against the list, then refreshUI installs a new adapter over data. The member
 * number comes from the "MemberNum" preference, with 6 as its fallback.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Coupon;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/*
* 我的-优惠券页面
* */
public class CouponFragment extends BaseFragment {

    /**
     * ButterKnife fills these in ButterKnife.bind inside onCreateView, so they cannot be used
     * before that call.
     */
    @BindView(R.id.rv_coupon_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.rg_coupon)
    RadioGroup mRadioGroup;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_category_null)
    TextView tv_category_null;

    /**
     * Full, unfiltered list from the last successful non-empty response, and only getNetData
     * writes it; setData reads it on every tab change.
     */
    private List<Coupon> mData = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * Current filter, one of the STATE_ constants; setData compares its value directly with
     * Coupon.getState(), so 1, 2 and 3 act as coupon state codes.
     */
    private int state = 0;
    /**
     * 0 means no filtering: setData copies every coupon without comparing states.
     */
    private static final int STATE_ALL = 0;//全部状态
    private static final int STATE_USED = 2;//已使用状态
    private static final int STATE_UNUSED = 1;//未使用状态
    private static final int STATE_EXPIRED = 3;//已过期状态


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //传布局，加载布局,设置ButterKnife,初始化数据
        View view = UIUtils.inflate(R.layout.fragment_coupon);
        ButterKnife.bind(this, view);
        // The layout manager is set before any adapter, which refreshUI installs later.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //获取网络数据
        initData();

        return view;
    }

    private void initData() {
       /*
       * 设置数据
       * */
        getNetData();

        //设置监听
        mRadioGroup.check(R.id.rb_coupon_1);
        // The listener is registered after the first tab is checked, so that initial check does
        // not run setData; the first list comes from the network callback.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                progressBar.setVisibility(View.VISIBLE);
                // A checked id outside the four tabs leaves state unchanged but still re-filters.
                switch (i) {
                    case R.id.rb_coupon_1:
                        state = STATE_ALL;
                        break;
                    case R.id.rb_coupon_2:
                        state = STATE_UNUSED;
                        break;
                    case R.id.rb_coupon_3:
                        state = STATE_USED;
                        break;
                    case R.id.rb_coupon_4:
                        state = STATE_EXPIRED;
                        break;
                }
                // Filters the cached mData only; if the fetch has not finished yet, mData is empty
                // and the empty text shows.
                setData();
            }
        });
    }

    private void getNetData() {
        progressBar.setVisibility(View.VISIBLE);

        MyApiClient apiClient = new MyApiClient();
        // The member number comes from preferences, falling back to 6. Views are updated directly
        // in this callback.
        apiClient.getMyCoupon(PrefUtils.getInt("MemberNum", 6), "", new Callback<ReturnVo<List<Coupon>>>() {
            @Override
            public void success(ReturnVo<List<Coupon>> listReturnVo, Response response) {

                // The result is compared as the string "200"; a null result or any other code
                // shows the empty text.
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")) {
                    // On "200" with a null or empty list, mData is left as it was and the
                    // empty-state text is shown.
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        mData.clear();
                        mData.addAll(listReturnVo.getData());
                        Log.d("TAG", "网络上获取的数据" + mData.toString());

                        // Applies the current state, so a tab chosen before the response arrived
                        // is still honoured.
                        setData();
                    } else {
                        tv_category_null.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {//未加载到数据
                    tv_category_null.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the progress bar is hidden; the list and empty text keep their
                // previous state.
                ToastUtils.showNetError();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The filtered rows shown by the adapter. This list is cleared and refilled on every setData,
     * never replaced, and mData is the only source.
     */
    List<Coupon> data = new ArrayList<>();

    /*
    * 根据不同的状态设置不同的数据
    * */
    private void setData() {
        progressBar.setVisibility(View.VISIBLE);
        // Cleared in place rather than replaced, because the installed adapter holds this same
        // list.
        data.clear();

        if (state == STATE_ALL) {
            data.addAll(mData);
        } else {
            // Example: with state 2 and coupon states [1, 2, 2, 3], data receives the two coupons
            // with state 2.
            for (int i = 0; i < mData.size(); i++) {
                if (state == mData.get(i).getState()) {
                    data.add(mData.get(i));
                }
            }
        }

        // An empty result hides the list and shows the empty text, whether mData itself was empty
        // or only the filter matched nothing.
        if (data.size() < 1) {
            tv_category_null.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            tv_category_null.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        refreshUI();
    }

    /*
    * 刷新数据
    * */
    private void refreshUI() {
        // A new adapter over the same data list is installed on each refresh, so every row is
        // rebound.
        mAdapter = new MyAdapter(data);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Keeps the list by reference, so getItemCount always reflects the current contents of data.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        List<Coupon> data;

        public MyAdapter(List<Coupon> c) {
            data = c;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.mine_coupon_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.bindData(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Looks up the row's views once per holder so that bindData only sets values.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView time;
        Button btn_coupon;
        TextView tv_coupon_overdue;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = ((ImageView) itemView.findViewById(R.id.iv_coupon_icon));
            title = ((TextView) itemView.findViewById(R.id.tv_coupon_title));
            time = ((TextView) itemView.findViewById(R.id.tv_coupon_time));
            btn_coupon = (Button) itemView.findViewById(R.id.btn_coupon);
            tv_coupon_overdue = ((TextView) itemView.findViewById(R.id.tv_coupon_overdue));
        }

        public void bindData(Coupon data) {
            GlideUtils.setImageView(data.getPicUrl(), image);
            // A null type name is shown as an empty title.
            title.setText(data.getTypeName() == null ? "" : data.getTypeName());

            String endDate = "";
            if (data.getEndTime() == null) {
                endDate = "";
            } else {
                // Keeps the first 10 characters (yyyy-MM-dd); a shorter string throws
                // StringIndexOutOfBoundsException.
                endDate+=data.getEndTime().substring(0, 10);
            }

            String startDate = "";
            if (data.getStartTime() == null) {
                startDate = "";
            } else {
                startDate+=data.getStartTime().substring(0, 10);
            }

            // Each missing date becomes an empty string, so if both are null the text is " - ".
            time.setText(startDate + " - " + endDate);

            // Maps coupon states 1, 2 and 3 to their label strings.
            if (STATE_UNUSED == data.getState()) {
                tv_coupon_overdue.setText(UIUtils.getString(R.string.text_main_immediate));
            } else if (STATE_USED == data.getState()) {
                tv_coupon_overdue.setText(UIUtils.getString(R.string.text_main_already));
            } else if (STATE_EXPIRED == data.getState()) {
                tv_coupon_overdue.setText(R.string.text_main_overdue);
            }
        }
    }


}
