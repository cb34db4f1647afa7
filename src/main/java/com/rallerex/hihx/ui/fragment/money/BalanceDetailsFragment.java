/*
 * Shows a member's balance transactions in a paged SRecyclerView, backed by one shared list,
 * mData. onCreateView binds the views, reads the member number and configures the list, then asks
 * for the first page. getTransactionRecord sends the member number, a start offset and a limit of
 * indexNumber. On success the callback appends the records to mData and calls updateUI, which
 * creates or notifies the adapter. onRefresh resets the offset and clears mData, and onLoadMore
 * advances the offset. A failed load-more rolls the offset back. The adapter and the holder read
 * mData directly, so its size is both the item count and the paging state.
 */
package com.rallerex.hihx.ui.fragment.money;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.TransactionRecord;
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
 * 作用：余额明细页面
 */

public class BalanceDetailsFragment extends BaseFragment implements OnRecyclerStatusChangeListener {
    @BindView(R.id.srecyclerview)
    SRecyclerView sRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_balance_null)
    TextView tv_balance_null;
    private MyBalanceDetailsAdapter mAdapter;
    private List<TransactionRecord> mData = new ArrayList<>();
    /**
     * Read from the "MemberNum" preference with a default of 6, and embedded in every request
     * body.
     */
    private int memberNum;
    /**
     * Start offset of the page being requested. It is 0 for the first page and on refresh, rises
     * by indexNumber on each load-more, and falls back by indexNumber when a load-more fails.
     */
    private int index = 0;
    /**
     * Page size. It is sent as the request limit and also used as the insert count in updateUI.
     */
    private int indexNumber = 15;    //每次加载的条数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, because the fragment manager
        // attaches the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_balance_details, container, false);
        ButterKnife.bind(this, view);     //绑定
        // Must be read before initData, because the request body string includes it.
        memberNum = PrefUtils.getInt("MemberNum", 6);
        initView();
        initData();
        return view;
    }

    private void initView() {
        sRecyclerView.setLoadmore(true);   //设置可加载更多
        sRecyclerView.setOnRecyclerChangeListener(this); //添加监听事件
        sRecyclerView.setMaxPage(100);
        sRecyclerView.setItemDecoration(2);
    }

    private void initData() {
        // Clearing the list and resetting the offset gives the first load the same starting state
        // that onRefresh gives.
        mData.clear();
        index = 0;
        getTransactionRecord(index, true);
    }

    /**
     * 获取交易记录
     *
     * @param index     角标
     * @param isRefresh 是否刷新
     */
    private void getTransactionRecord(int index, final boolean isRefresh) {
        // Only offset-0 requests, the first load and refreshes, show the progress bar.
        if (index == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }

        MyApiClient myApiClient = new MyApiClient();
        // The body is built by string concatenation. For example, memberNum 6 and index 15 give
        // "{MemberNum:6,start:15,limit:15}", with unquoted keys.
        myApiClient.transactionRecord("{MemberNum:" + memberNum + ",start:" + index + ",limit:" + indexNumber + "}", new Callback<ReturnVo<List<TransactionRecord>>>() {
            @Override
            public void success(ReturnVo<List<TransactionRecord>> result, Response response) {
                // A "200" result with null or empty data adds nothing and calls neither updateUI
                // nor any view change.
                if (result.getResult() != null && result.getResult().equals("200")) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        mData.addAll(result.getData());
                        updateUI(isRefresh);
                    }
                } else {
                    // On "209", an empty mData hides the list and shows the empty-balance text.
                    // Otherwise the list is told there is no more data. A network-error toast is
                    // shown in either case.
                    if (result.getResult() != null && result.getResult().equals("209")) {
                        if (mData.size() < 1) {
                            sRecyclerView.setVisibility(View.GONE);
                            tv_balance_null.setVisibility(View.VISIBLE);
                        } else {
                            sRecyclerView.setNotData();
                        }
                        progressBar.setVisibility(View.GONE);

                        if (result.getMessage() != null) {
                            ToastUtils.showNetError();
                        } else {
                            ToastUtils.showNetError();
                        }
                    } else {
                        // Any other result, including a null one, marks the list as having no more
                        // data and hides the progress bar.
                        sRecyclerView.setNotData();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Only a load-more rolls back, since a refresh is already at 0. For example, index
                // 30 drops to 15 after a failure, so the next onLoadMore asks for start 30 again.
                // The field is written through BalanceDetailsFragment.this because the parameter
                // named index shadows it.
                if (!isRefresh) {
                    BalanceDetailsFragment.this.index -= indexNumber; //这一页没有取到,下次重新加载
                }
                sRecyclerView.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                ToastUtils.showNetError();
            }
        });
    }

    /**
     * The first successful response creates and attaches the adapter. Later refreshes notify the
     * whole list. A load-more also reports an insert before the full notify.
     */
    private void updateUI(boolean isRefresh) {
        Log.d("TAG", "网络上获取来的数据" + mData.toString());
        if (mAdapter == null) {
            mAdapter = new MyBalanceDetailsAdapter();
            sRecyclerView.setAdapter(mAdapter);
            sRecyclerView.notifyDataSetChanged();
        } else {
            if (isRefresh) {
                if (sRecyclerView != null && mAdapter != null) {
                    sRecyclerView.notifyDataSetChanged();
                }
            } else {
                if (sRecyclerView != null && mAdapter != null) {
                    // getItemCount is read after addAll, so it already includes the new records.
                    // With 15 old and 15 new records the call becomes notifyDataInsert(29, 15).
                    // The count is always indexNumber, not the size of the returned page.
                    sRecyclerView.notifyDataInsert(mAdapter.getItemCount() - 1, indexNumber);
                    sRecyclerView.notifyDataSetChanged();
                }
            }
        }
        // Hides the loading bar and any empty-state text once records are shown.
        progressBar.setVisibility(View.GONE);
        tv_balance_null.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        //网络获取数据刷新列表
        index = 0;
        // The adapter reads mData live, so its item count is zero until the refresh response
        // arrives.
        mData.clear(); //清楚集合中的数据
        getTransactionRecord(index, true);
    }

    @Override
    public void onLoadMore() {
        //上拉加载
        index += indexNumber;
        // The offset is advanced before the call, for example from 0 to 15 for the second page.
        getTransactionRecord(index, false); //加载更多
    }

    /**
     * Required by OnRecyclerStatusChangeListener. Nothing is done here.
     */
    @Override
    public void startRefresh() {

    }

    /**
     * Required by OnRecyclerStatusChangeListener. Nothing is done here.
     */
    @Override
    public void refreshComplete() {

    }

    /**
     * 创建适配器
     */
    private class MyBalanceDetailsAdapter extends BaseRecyclerViewAdapter<MyViewHolder> {

        @Override
        public MyViewHolder getViewHolder(View view) {
            return new MyViewHolder(view);
        }

        @Override
        public View getItemView(int i, ViewGroup viewGroup) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.balance_details_list_item_layhout, viewGroup, false);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Positions index straight into mData. getItemCount returns the size of the same list,
            // so every bound position is in range.
            holder.bindData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * 创建Holder
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor and reused whenever the holder is rebound.
         */
        TextView tv_item_type, tv_item_time, tv_item_money, tv_item_transaction_money;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_item_type = (TextView) itemView.findViewById(R.id.tv_details_item_type);  //类型
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_details_item_time);// 交易时间
            tv_item_money = (TextView) itemView.findViewById(R.id.tv_details_item_money);// 余额
            tv_item_transaction_money = (TextView) itemView.findViewById(R.id.tv_details_item_transaction_money); // 交易正负金额
        }

        /**
         * 绑定数据
         * @param transactionRecord
         */
        public void bindData(TransactionRecord transactionRecord) {
            tv_item_type.setText(transactionRecord.getTypeTxet());
            // Keeps the first ten characters of the transaction date. A shorter string throws
            // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
            tv_item_time.setText(transactionRecord.getTransactionDate().substring(0, 10));
            tv_item_money.setText("余额: " + transactionRecord.getMoney());
            String type = "";
            // Status 1 or 4 gets a "-" sign and the text_true colour. Status 2 or 3 gets "+" and
            // the red colour. Any other status gets no sign and keeps whatever colour the recycled
            // holder last had.
            if (transactionRecord.getStatus() == 1 || transactionRecord.getStatus() == 4) {
                type = "-";
                tv_item_transaction_money.setTextColor(UIUtils.getColor(R.color.text_true));
            } else if (transactionRecord.getStatus() == 2 || transactionRecord.getStatus() == 3) {
                type = "+";
                tv_item_transaction_money.setTextColor(UIUtils.getColor(R.color.text_true_red)); //设置红色
            }
            tv_item_transaction_money.setText(type + transactionRecord.getTransactionMoney());

        }
    }
}
