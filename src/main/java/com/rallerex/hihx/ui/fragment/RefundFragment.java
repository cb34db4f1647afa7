/*
 * Shows the refund applications for the member number read from preferences (6 if none is stored)
 * as a paged list, fetched indexCont rows at a time from the refunds API. The offset index and the
 * list mData are shared by the initial load, pull-to-refresh, onResume, load-more and cancel
 * paths. Every reset path clears mData and sets index to 0 before calling getData, while load-more
 * first advances index. A successful fetch appends rows and calls updateUI, which creates the
 * adapter on the first data and afterwards only notifies the list. Each row's holder sets status
 * text and buttons; cancelling goes through a confirm dialog to cancelRefunds, and the edit or
 * waybill button opens another screen and sets isRefresh so onResume reloads.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Refunds;
import com.rallerex.hihx.ui.activity.RefundDetailsActivity;
import com.rallerex.hihx.ui.activity.RefundsPostActivity;
import com.rallerex.hihx.ui.dialog.DialogUtils;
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
 * @Desc 退款界面
 */

public class RefundFragment extends BaseFragment implements OnRecyclerStatusChangeListener {
    @BindView(R.id.rv_refund_content)
    SRecyclerView sRecyclerView;
    @BindView(R.id.tv_refund_null)
    TextView tv_refund_null;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private MyRefundAdapter mAdapter;
    /**
     * Offset sent as start in the request; 0 means a fresh load that replaces the list.
     */
    private int index = 0;//数据起始位置，默认为下标0
    /**
     * Used both as the request limit and as the step by which load-more advances index.
     */
    private int indexCont = 6;//显示的len

    /**
     * Chooses between the insert-and-notify path and the full notify in updateUI; set by
     * onLoadMore and cleared only when getData runs with offset 0.
     */
    private boolean isLoadMore = false;//是否是加载
    private List<Refunds> mData = new ArrayList<>();
    /**
     * Set just before another screen is opened from a row, so the list reloads from offset 0 on
     * return; cleared once that reload is sent.
     */
    private boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refund, container, false);
        // Binding must come before initView and initData, because both touch the injected views.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        mData.clear();
        index = 0;
        getData(index);
    }

    private void initView() {
        //设置数据加载更多
        sRecyclerView.setLoadmore(true);
        sRecyclerView.setOnRecyclerChangeListener(this);
        sRecyclerView.setMaxPage(100);
        sRecyclerView.setItemDecoration(5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first show the flag is still false, so this does not repeat the load started by
        // initData.
        if (isRefresh) {
            mData.clear();
            index = 0;
            getData(index);
            isRefresh = false;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mData.clear();
        index = 0;
        getData(index);
    }

    /**
     * 加载更多时使用
     */
    @Override
    public void onLoadMore() {
        // The offset moves before the request, e.g. from 0 to 6, so the request asks for start 6,
        // limit 6; the failure callback moves it back.
        index += indexCont;
        isLoadMore = true;
        getData(index);
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    private void getData(int index) {
        // A first-page load shows the loading dialog and resets isLoadMore, so updateUI does a
        // full notify instead of an insert.
        if (0 == index) {
            showPgDialog(R.string.loading);
            isLoadMore = false;
        }
        // The body is built by string concatenation; for member 12 at offset 6 it reads
        // {Applicant:"12",start:6,limit:6}.
        new MyApiClient().refunds("{Applicant:\"" + PrefUtils.getInt("MemberNum", 6) + "\",start:" + index + ",limit:" + indexCont + "}", new Callback<ReturnVo<List<Refunds>>>() {
            @Override
            public void success(ReturnVo<List<Refunds>> refundsReturnVo, Response response) {
                // Rows are appended only for result "200" with non-empty data; a "200" with null
                // or empty data leaves the list and the views as they are.
                if (null != refundsReturnVo.getResult() && refundsReturnVo.getResult().equals("200")) {
                    if (null != refundsReturnVo.getData() && refundsReturnVo.getData().size() > 0) {
                        mData.addAll(refundsReturnVo.getData());
                        updateUI();
                    }
                } else {
                    // Any other result counts as the end of the list when rows are already shown;
                    // with no rows the empty-state text replaces the list.
                    if (mData.size() > 0) {
                        if (null != sRecyclerView && null != mAdapter) {
                            sRecyclerView.setNotData();
                        }
                        ToastUtils.showToast("没更多数据拉!");
                    } else {
                        tv_refund_null.setVisibility(View.VISIBLE);
                        sRecyclerView.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                    dissMissDialog();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ToastUtils.showNetError();
                // A failed page gives its offset back, and the list ends its refresh or load-more.
                if (index > 0) {
                    // The parameter holds the offset that was requested, so a failed load-more at
                    // 12 sets the field back to 6, and the next load-more asks for 12 again.
                    RefundFragment.this.index = index - indexCont;
                }
                sRecyclerView.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                dissMissDialog();
            }
        });
    }

    private void updateUI() {
        // The adapter reads mData directly, so once it exists new rows only need a notify.
        if (mAdapter == null) {
            mAdapter = new MyRefundAdapter();
            sRecyclerView.setAdapter(mAdapter);
            sRecyclerView.notifyDataSetChanged();
        } else {
            if (!isLoadMore) {
                if (null != sRecyclerView && null != mAdapter) {
                    sRecyclerView.notifyDataSetChanged();
                }
            } else {
                if (null != sRecyclerView && null != mAdapter) {
                    // mData has already grown here; going from 6 to 12 rows passes position 11 and
                    // count 6, followed by a full notify.
                    sRecyclerView.notifyDataInsert(mAdapter.getItemCount() - 1, indexCont);
                    sRecyclerView.notifyDataSetChanged();
                }
            }
        }
        sRecyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        tv_refund_null.setVisibility(View.GONE);
        dissMissDialog();
    }


    /**
     * On success the reload through getData(0) shows the loading dialog again, so this dialog is
     * only dismissed directly on failure.
     */
    private void cancelRefunds(String orderNum) {
        showPgDialog(R.string.loading);
        new MyApiClient().cancelRefunds("{OrderNum: \"" + orderNum + "\"}", new Callback<ReturnVo<String>>() {
            @Override
            public void success(ReturnVo<String> stringReturnVo, Response response) {
                // A successful cancel reloads the list from the first page. A non-200 result says
                // the cancel failed.
                if (null != stringReturnVo.getResult() && stringReturnVo.getResult().equals("200")) {
                    ToastUtils.showToast("取消成功!");
                    mData.clear();
                    index = 0;
                    getData(index);
                } else {
                    dissMissDialog();
                    ToastUtils.showToast("取消失败!");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dissMissDialog();
                ToastUtils.showNetError();
                ToastUtils.showToast("取消失败!");
            }
        });
    }

    /**
     * Status is 1-based: status 1 maps to the first entry of refund_item_status, and 0 or a value
     * past the array's length throws ArrayIndexOutOfBoundsException.
     */
    private String getStatus(int status) {
        String[] stringArray = UIUtils.getStringArray(R.array.refund_item_status);
        return stringArray[status - 1];
    }

    /**
     * Holds no data of its own; count and rows come from the fragment's mData.
     */
    private class MyRefundAdapter extends BaseRecyclerViewAdapter<MyRefundViewHolder> {
        @Override
        public MyRefundViewHolder getViewHolder(View itemView) {
            return new MyRefundViewHolder(itemView);
        }

        @Override
        public View getItemView(int viewType, ViewGroup parent) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.item_order_refund, parent, false);
        }

        @Override
        public void onBindViewHolder(MyRefundViewHolder holder, int position) {
            // The holder keeps the bound record so the click listeners, which are set once in its
            // constructor, act on the current row after recycling.
            holder.bindData(mData.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * 退款条目viewholder
     */
    private class MyRefundViewHolder extends RecyclerView.ViewHolder {
        TextView tv_orderItem_orderNum;
        TextView tv_order_name, tv_order_yuanying, tv_order_amount;
        TextView tv_refunds_stuta, tv_order_details, tv_refund_status;
        LinearLayout ll_item_order, ll_but_layout;
        TextView tv_refund_cancel, tv_refund_addWaybill;
        /**
         * Replaced on every bind; the listeners read it only at click time.
         */
        Refunds mRefunds;

        public MyRefundViewHolder(View itemView) {
            super(itemView);

            ll_item_order = (LinearLayout) itemView.findViewById(R.id.ll_item_order);
            tv_orderItem_orderNum = (TextView) itemView.findViewById(R.id.tv_orderItem_orderNum);
            tv_order_name = (TextView) itemView.findViewById(R.id.tv_refunds_post_order_name);
            tv_order_yuanying = (TextView) itemView.findViewById(R.id.tv_refunds_post_order_yuany);
            tv_order_amount = (TextView) itemView.findViewById(R.id.tv_refunds_post_order_pr);
            tv_refunds_stuta = (TextView) itemView.findViewById(R.id.tv_refunds_stuta);
            tv_order_details = (TextView) itemView.findViewById(R.id.tv_order_details);

            // Uses the same view id as tv_refunds_stuta, so both fields refer to one view.
            tv_refund_status = (TextView) itemView.findViewById(R.id.tv_refunds_stuta);

            ll_but_layout = (LinearLayout) itemView.findViewById(R.id.ll_but_layout);
            tv_refund_cancel = (TextView) itemView.findViewById(R.id.tv_refund_cancel);
            tv_refund_addWaybill = (TextView) itemView.findViewById(R.id.tv_refund_addWaybill);
            //取消
            tv_refund_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the positive button sends the cancel request; the negative button just
                    // closes the dialog.
                    DialogUtils dialogUtils = new DialogUtils(getActivity(), "确认取消退款?", null, new DialogUtils.DialogListener() {
                        @Override
                        public void setPositiveButton(DialogInterface dialogInterface, int i) {
                            cancelRefunds(mRefunds.getOrderNum());
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void setNegativeButton(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void setOnDismissListener(DialogInterface dialogInterface) {
                        }
                    });
                    dialogUtils.showDialogStyle();
                }
            });
            //添加物流
            tv_refund_addWaybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 1 opens the application for editing and status 2 opens the details
                    // screen; for other statuses the button is hidden by setShowView(false).
                    if (1 == mRefunds.getStatus()) {
                        isRefresh = true;
                        startActivity(RefundsPostActivity.newIntentAddArgs(getActivity(), mRefunds));
                    } else if (2 == mRefunds.getStatus()) {
                        isRefresh = true;
                        startActivity(RefundDetailsActivity.newIntent(getActivity(), mRefunds));
                    }
                }
            });
            ll_item_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        public void bindData(Refunds refunds) {
            mRefunds = refunds;
            tv_orderItem_orderNum.setText(refunds.getOrderNum());
            // A null applicant name shows a fixed placeholder.
            tv_order_name.setText((mRefunds.getApplicantName() == null ? "游客1" : mRefunds.getApplicantName()));
            tv_order_amount.setText("¥" + refunds.getRefundAmount());
            tv_order_yuanying.setText(refunds.getReason());
            int status = refunds.getStatus();
            // Statuses 1 and 2 show the buttons, with the second button labelled edit for 1 and
            // add-waybill for 2; statuses outside 1 to 7 set nothing, so a recycled view keeps the
            // previous row's texts.
            if (1 == mRefunds.getStatus()) {
                setShowView(true);
                tv_order_details.setText(getStatus(status));
                tv_refund_addWaybill.setText(UIUtils.getString(R.string.tv_refund_edit));
            } else if (2 == mRefunds.getStatus()) {
                setShowView(true);
                tv_refund_addWaybill.setText(UIUtils.getString(R.string.tv_refund_addWaybill));
                tv_order_details.setText(getStatus(status));
            } else if (3 == mRefunds.getStatus() || 6 == mRefunds.getStatus()) {
                if (null != refunds.getSteps() && refunds.getSteps().size() > 0) {
                    List<Refunds.ListBeanSteps> steps = refunds.getSteps();
                    String statu = getStatus(status) + "(";
                    // The opinion comes from the last step: with status text "X" and opinion "Y"
                    // the line reads "X(Y)", a null opinion shows a fixed refusal text without the
                    // status, and null or empty steps leave the text unset.
                    tv_order_details.setText(steps.get(steps.size() - 1).getAuditOpinion() == null ? "无理由拒绝" : statu + steps.get(steps.size() - 1).getAuditOpinion() + ")");
                }
                setShowView(false);
            } else if (4 == mRefunds.getStatus() || 5 == mRefunds.getStatus() || 7 == mRefunds.getStatus()) {
                tv_order_details.setText(getStatus(status));
                setShowView(false);
            }
        }

        /**
         * The label switches between review state and review result, and both buttons are shown or
         * hidden together with their container.
         */
        private void setShowView(boolean isShow) {
            tv_refunds_stuta.setText(isShow ? "审核状态:" : "审核结果:");
            tv_refund_addWaybill.setVisibility(isShow ? View.VISIBLE : View.GONE);
            tv_refund_cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
            ll_but_layout.setVisibility(!isShow ? View.GONE : View.VISIBLE);
        }
    }
}
