/*
 * Shows the evaluations of the member whose number is stored in preferences, in a paged
 * SRecyclerView, eight rows per request. onCreateView binds the views, configures the list, reads
 * the member number and requests the first page. Pull-to-refresh clears the rows and asks again
 * from offset 0, and load-more advances the offset by eight. Rows from each response are appended
 * to mData, the list the adapter reads. refreshUI creates the adapter on the first non-empty page
 * and only notifies the list after that. The request callbacks pick between the list, the empty
 * hint and a toast by result code.
 */
package com.rallerex.hihx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.EvaluationAdapter;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Evaluation;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;
import com.rallerex.hihx.widget.srecyclerview.OnRecyclerStatusChangeListener;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的评论
 */
public class MyEvaluationFragment extends BaseFragment implements OnRecyclerStatusChangeListener {


    @BindView(R.id.srv_evaluation_content)
    SRecyclerView sRecyclerView;//评论列表

    @BindView(R.id.tv_category_null)
    TextView tv_category_null;//为空提示\

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Handed to the adapter by reference, so appending here and then notifying the list is how new
     * rows appear.
     */
    List<Evaluation> mData = new ArrayList<>();//评论列表数据

    private EvaluationAdapter mAdapter;//评论列表适配器
    private int memberNum;//会员号

    /**
     * Row offset of the next request, always a multiple of indexCont: 0, then 8, then 16 after two
     * load-mores.
     */
    private int index = 0;//加载更多的角标
    private int indexCont = 8;//每次加载数量

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = UIUtils.inflate(R.layout.fragment_my_evaluation);
        ButterKnife.bind(this, view);
        initView();

        // The value read from preferences, with 6 passed as the default argument, selects whose
        // evaluations are requested.
        memberNum = PrefUtils.getInt("MemberNum",6);

        // Clearing first keeps a recreated view from appending to rows left from an earlier one;
        // it starts again from the first page with an adapter of its own.
        mData.clear();
        index = 0;
        mAdapter = null;
        getData(memberNum, index, true);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        sRecyclerView.setLoadmore(true);//设置开启加载更多
        sRecyclerView.setOnRecyclerChangeListener(this);
        sRecyclerView.setMaxPage(100);//设置最大页数
        sRecyclerView.setItemDecoration(3);//设置分割线距离
    }

    /**
     * 请求网络数据，再进行判断
     */
    private void getData(int memberNum, int start, final boolean isRe) {

        MyApiClient client = new MyApiClient();
        // A new client is made per request; start is the row offset and indexCont the count, so
        // the second page asks with offset 8 and count 8.
        client.getMyEvaluation(memberNum, start, indexCont, new Callback<ReturnVo<List<Evaluation>>>() {
            @Override
            public void success(ReturnVo<List<Evaluation>> listReturnVo, Response response) {
                // Only result "200" with a non-empty list changes the rows; a "200" with no rows
                // leaves the list, the hint and the progress bar as they were.
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")) {
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        mData.addAll(listReturnVo.getData());
                        refreshUI(isRe);
                    }
                } else if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("209")) {
                    //更多为空
                    if (mData!=null&&mData.size() < 1) {
                        // An empty mData means nothing has been loaded yet, so the list is hidden
                        // and the empty hint shown in its place.
                        tv_category_null.setVisibility(View.VISIBLE);//为空提示
                        mProgressBar.setVisibility(View.GONE);
                        sRecyclerView.setVisibility(View.GONE);//隐藏列表
                    } else {
                        // With rows already shown, setNotData stops the list from offering more;
                        // the adapter check skips this when no page has created one.
                        if (sRecyclerView != null && mAdapter != null) {
                            sRecyclerView.setNotData();
                        }

                        mProgressBar.setVisibility(View.GONE);//隐藏加载进度条
                    }
                } else {//请求异常
                    if (sRecyclerView != null && mAdapter != null) {
                        sRecyclerView.setNotData();
                    }
                    mProgressBar.setVisibility(View.GONE);//隐藏加载进度条
                    if (listReturnVo.getMessage() != null) {
                        ToastUtils.showNetError();
                    } else {
                        ToastUtils.showNetError();
                        LogUtils.d("网络连接异常");
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A transport failure shows a toast and ends the progress bar, the refresh or the
                // load-more; a failed page is asked for again at the next load-more.
                ToastUtils.showNetError();
                // Worked case: a load-more from offset 16 that fails puts the offset back to 8, so
                // the next load-more requests 16 again; a refresh keeps offset 0.
                if (!isRe) index -= indexCont;
                mProgressBar.setVisibility(View.GONE);
                sRecyclerView.notifyDataSetChanged();
            }
        });
    }

    /**
     * The first non-empty page creates the adapter over mData and attaches it. Later pages only
     * notify: a refresh does a full notify, while a load-more reports indexCont rows inserted at
     * the position before the current item count and then does a full notify. Every path ends by
     * hiding the hint and progress bar and showing the list.
     */
    private void refreshUI(boolean isRefresh) {
        if (mAdapter == null) {
            mAdapter = new EvaluationAdapter(sRecyclerView, getActivity(), mData,true);
            sRecyclerView.setAdapter(mAdapter);
            sRecyclerView.notifyDataSetChanged();
        } else {
            if (isRefresh) {
                if (sRecyclerView != null && mAdapter != null) {
                    sRecyclerView.notifyDataSetChanged();
                }
            } else {
                if (sRecyclerView != null && mAdapter != null) {
                    sRecyclerView.notifyDataInsert(mAdapter.getItemCount() - 1, indexCont);
                    sRecyclerView.notifyDataSetChanged();
                }
            }
        }
        tv_category_null.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        sRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clearing before the request makes the returned page replace the rows rather than extend
        // them, and isRe true makes refreshUI do a full notify.
        mData.clear();
        index = 0;
        getData(memberNum, index, true);
    }

    /**
     * 触发加载更多
     */
    @Override
    public void onLoadMore() {
        // The offset moves before the request, for example from 0 to 8, and the failure callback
        // moves it back.
        index += indexCont;
        getData(memberNum, index, false);

    }


    /**
     * Required by OnRecyclerStatusChangeListener; nothing is done on these two events here.
     */
    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

}
