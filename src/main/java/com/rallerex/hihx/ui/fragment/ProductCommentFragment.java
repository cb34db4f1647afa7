/*
 * Lists the evaluations of one product, eight per page, with a radio group choosing a filter.
 * newInstance stores the Goods in the arguments Bundle, and when it is present onCreateView
 * requests the first page. Checking a radio button sets the filter text sent with each request,
 * clears the rows and restarts at offset 0. Pull-to-refresh also restarts, while load-more moves
 * the offset by eight and sets isLoadMore so refreshUI reports an insertion. Rows accumulate in
 * mData, which the adapter reads. The first non-empty page received while the static itData is
 * null is copied there and kept until a view is destroyed.
 */
package com.rallerex.hihx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.EvaluationAdapter;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Evaluation;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.widget.srecyclerview.OnRecyclerStatusChangeListener;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 商品评论列表
 */
public class ProductCommentFragment extends BaseFragment implements OnRecyclerStatusChangeListener {
    /**
     * Bundle key under which newInstance stores the Goods and onCreateView reads it back.
     */
    private static final String KEY_P_ID = "key_p_id";
    /**
     * Filter states recorded in state; requests send the matching status text, not these numbers.
     */
    private static final int STATE_ALL = 0;
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    @BindView(R.id.srv_comment_content)
    SRecyclerView sRecyclerView;
    @BindView(R.id.rg_coupon)
    RadioGroup mRadioGroup;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_category_null)
    TextView tv_category_null;//为空提示\
    private List<Evaluation> mData = new ArrayList<>();//评论列表数据

    private EvaluationAdapter mAdapter;//评论列表适配器
    private Goods mProduct;//商品数据

    private int index = 0;//加载更多的角标
    private int indexCont = 8;//每次加载数量
    /**
     * Set by onLoadMore and cleared only when a request starts at offset 0, so refreshUI can tell
     * an appended page from a fresh one.
     */
    private boolean isLoadMore = false;
    private int state = STATE_ALL;//当前状态
    /**
     * Filter text passed to getEvaluateManage: empty for the first radio button, otherwise the
     * string set in the radio group's listener.
     */
    private String status = "";
    private LinearLayoutManager mLayoutManager;
    /**
     * Static, so it is shared by every instance in the process; onDestroyView sets it back to
     * null, and the next non-empty page fills it again.
     */
    public static List<Evaluation> itData;


    /**
     * putSerializable requires Goods to be Serializable; storing it in the arguments lets
     * getArguments return it even after the fragment is recreated.
     */
    public static ProductCommentFragment newInstance(Goods product) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_P_ID, product);
        ProductCommentFragment fragment = new ProductCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_comment, container, false);
        ButterKnife.bind(this, view);
        // a new view gets an adapter of its own
        mAdapter = null;


        // getArguments is expected to be non-null, which holds for fragments made through
        // newInstance; a null product skips the first request but the list is still configured.
        this.mProduct = (Goods) getArguments().getSerializable(KEY_P_ID);
        if (mProduct != null) {
            initData();
        }
        initView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        itData = null;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        sRecyclerView.setLoadmore(true);//设置开启加载更多
        sRecyclerView.setOnRecyclerChangeListener(this);
        sRecyclerView.setMaxPage(100);//设置最大页数
        sRecyclerView.setItemDecoration(5);//设置分割线距离


        // Every checked change restarts the list: the filter is chosen, the rows are cleared and
        // the list is notified at once so stale rows vanish, then offset 0 is requested. An id not
        // in the switch keeps the previous filter but still reloads.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                mProgressBar.setVisibility(View.VISIBLE);
                switch (checkedId) {
                    case R.id.rb_coupon_1:
                        state = STATE_ALL;
                        status = "";
                        break;
                    case R.id.rb_coupon_2:
                        state = STATE_1;
                        status = ",EvaluateLevel:1";
                        break;
                    case R.id.rb_coupon_3:
                        state = STATE_2;
                        status = ",EvaluateLevel:2";
                        break;
                    case R.id.rb_coupon_4:
                        state = STATE_3;
                        status = ",EvaluateLevel:3";
                        break;
                }
                mData.clear();
                sRecyclerView.notifyDataSetChanged();
                index = 0;
                getData();
            }
        });
    }

    /**
     * The first non-empty page after the view is built creates the adapter over mData with its
     * flag false. Afterwards a load-more reports indexCont rows inserted at the position before
     * the current item count, and any other load does a full notify. Every path ends with the list
     * visible and the spinner and hint hidden.
     */
    private void refreshUI() {
        if (mAdapter == null) {
            mAdapter = new EvaluationAdapter(sRecyclerView, getActivity(), mData, false);
            sRecyclerView.setAdapter(mAdapter);
            sRecyclerView.notifyDataSetChanged();
        } else {
            if (!isLoadMore) {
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
        sRecyclerView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        tv_category_null.setVisibility(View.GONE);

    }


    /**
     * 请求网络数据，再进行判断
     */
    private void getData() {
        // Offset 0 marks a fresh load, so the first page, a refresh and a filter change all show
        // the spinner and reset the load-more flag in this one place.
        if (index == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            isLoadMore = false;
        }
        MyApiClient client = new MyApiClient();
        // The product number selects the product, index and indexCont the window (offset 16 with
        // count 8 on the third page), and status the filter.
        client.getEvaluateManage(mProduct.getProductNum(), index, indexCont, status, new Callback<ReturnVo<List<Evaluation>>>() {

            @Override
            public void success(ReturnVo<List<Evaluation>> listReturnVo, Response response) {
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")) {
                    if (listReturnVo.getData() != null && listReturnVo.getData().size() > 0) {
                        mData.addAll(listReturnVo.getData());

                        //加载网络数据，内存没有数据则保存
                        if (itData==null){
                            itData = new ArrayList<>();
                            itData.addAll(listReturnVo.getData());
                            LogUtils.d("ItData开始呦内容拉拉");
                        }

                        refreshUI();
                    }
                } else if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("209")) {
                    //更多为空
                    if (mData!=null&&mData.size() < 1) {
                        // A "209" with no rows yet shows the empty hint in place of the list; with
                        // rows present it stops further loading and toasts that there are no more.
                        tv_category_null.setVisibility(View.VISIBLE);//为空提示
                        mProgressBar.setVisibility(View.GONE);
                        sRecyclerView.setVisibility(View.GONE);//隐藏列表
                    } else {
                        if (sRecyclerView != null && mAdapter != null) {
                            sRecyclerView.setNotData();
                        }
                        ToastUtils.showToast("没有更多评论了");
                        mProgressBar.setVisibility(View.GONE);//隐藏加载进度条
                    }
                } else {//请求异常
                    // Other result codes stop further loading, hide the spinner and show a
                    // network error toast.
                    if (sRecyclerView != null && mAdapter != null) {
                        sRecyclerView.setNotData();
                    }
                    mProgressBar.setVisibility(View.GONE);
                    if (listReturnVo.getMessage() != null) {
                        ToastUtils.showNetError();
                    } else {
                        ToastUtils.showNetError();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failure logs the request URL and message before the toast, and ends the
                // spinner, the refresh or the load-more; a failed page is asked for again at the
                // next load-more.
                LogUtils.d(retrofitError.getUrl());
                LogUtils.d(retrofitError.getMessage());
                ToastUtils.showNetError();
                // Only positive offsets are rolled back; for example a failed load at offset 8
                // returns to 0, while a failed first page stays at 0.
                if (index > 0) index -= indexCont;
                mProgressBar.setVisibility(View.GONE);
                sRecyclerView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mData belongs to the fragment rather than its view, so rows kept from an earlier view
        // are dropped before the first page is requested.
        mData.clear();
        index = 0;
        getData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mData.clear();
        index = 0;
        getData();
    }

    /**
     * 触发加载更多
     */
    @Override
    public void onLoadMore() {
        // The offset moves by one page before the request, 0 to 8, and isLoadMore stays true until
        // the next request at offset 0 resets it.
        index += indexCont;
        isLoadMore = true;
        getData();
    }


    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }
}
