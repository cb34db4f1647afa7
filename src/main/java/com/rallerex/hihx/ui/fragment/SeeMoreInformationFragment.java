/*
 * Shows a list of news items loaded page by page from MyApiClient in an SRecyclerView that
 * supports pull-to-refresh and load-more. index and indexNumber give the offset and the page size
 * for each request, and every page that returns data is appended to mData. updateUI creates
 * MyMoreAdapter the first time and only notifies the list after that. initData and onRefresh start
 * again from offset 0 with an empty list, and onLoadMore moves the offset ahead one page, which a
 * failed request takes back. Each row puts its image on alternating sides and opens
 * NewsDetailsActivity with the item's id when tapped.
 */
package com.rallerex.hihx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerex.hihx.R;
import com.rallerex.hihx.base.BaseFragment;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.News;
import com.rallerex.hihx.ui.activity.NewsDetailsActivity;
import com.rallerex.hihx.utils.DateUtils;
import com.rallerex.hihx.utils.GlideUtils;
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

public class SeeMoreInformationFragment extends BaseFragment implements OnRecyclerStatusChangeListener {


    @BindView(R.id.srv_see_more_content)
    SRecyclerView sRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Holds every page loaded so far; MyMoreAdapter reads this list directly.
     */
    List<News> mData = new ArrayList<>();
    private MyMoreAdapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_see_more_information, container, false);
        ButterKnife.bind(this, view);
        // The view is set up before initData, because the first request uses progressBar and
        // sRecyclerView.
        initView();
        initData();
        return view;
    }


    private void initView() {
        // Turns on load-more, sends refresh and load-more events to this fragment, and gives the
        // list a maximum of 100 pages.
        sRecyclerView.setLoadmore(true);
        sRecyclerView.setOnRecyclerChangeListener(this);
        sRecyclerView.setMaxPage(100);
        sRecyclerView.setItemDecoration(1);
    }

    private void initData() {
        mData.clear();
        // a new view gets an adapter of its own
        mAdapter = null;
        // The first page starts at offset 0, so the progress bar is shown for it.
        index = 0;
        getIndexNews(index, true);
    }


    private void updateUI(boolean isRefresh) {
        Log.d("TAG", "网络上获取来的数据" + mData.toString());
        if (mAdapter == null) {
            mAdapter = new MyMoreAdapter();
            sRecyclerView.setAdapter(mAdapter);
            sRecyclerView.notifyDataSetChanged();
        } else {
            if (isRefresh) { // 刷新
                if( sRecyclerView != null && mAdapter!=null) {
                    sRecyclerView.notifyDataSetChanged();
                }
            } else {// 加载更多
                if (sRecyclerView != null && mAdapter != null) {
                    // After mData has grown this passes the last index and the page size: with two
                    // pages loaded it is (15, 8).
                    sRecyclerView.notifyDataInsert(mAdapter.getItemCount() - 1, indexNumber);
                    sRecyclerView.notifyDataSetChanged();
                }
            }
        }
        // Only a "200" response with data reaches here; a failure, a "209" or another code hides
        // the progress bar itself.
        progressBar.setVisibility(View.GONE);
    }

    private class MyMoreAdapter extends BaseRecyclerViewAdapter<MyMoreAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ImageView img;
            private ImageView img_right;
            private TextView title;
            private TextView time;
            private TextView readNum;
            private TextView content;
            /**
             * The item bound most recently, read by onClick to get the news id.
             */
            private News data;
            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                img_right = (ImageView) itemView.findViewById(R.id.img_right);
                title = (TextView) itemView.findViewById(R.id.title);
                time = (TextView) itemView.findViewById(R.id.time);
                readNum = (TextView) itemView.findViewById(R.id.read_num);
                content = (TextView) itemView.findViewById(R.id.content);
                itemView.setOnClickListener(this);
            }

            public void bindData(News item, int position) {
                data = item;
                Log.d("TAG", "ITEM" + data.toString());
                GlideUtils.setImageView(data.getPicUrl(), img);
                title.setText(data.getNewsTitle() == null ? "" : data.getNewsTitle());
                // A missing publish time shows a fixed placeholder text instead of a formatted
                // date.
                time.setText(data.getPublishTime() == null ? "某年-某月-某日" : DateUtils.Time2String(data.getPublishTime()));
                readNum.setText(data.getHits() + "");
                content.setText(data.getNewsDesc() == null ? "" : data.getNewsDesc());
                // Even positions show the left image and odd positions the right one: position 3
                // shows img_right and loads the picture into it.
                img.setVisibility(position % 2 == 0 ? View.VISIBLE : View.GONE);
                img_right.setVisibility(position % 2 != 0 ? View.VISIBLE : View.GONE);
                GlideUtils.setImageView(item.getPicUrl(), position % 2 == 0 ? img : img_right);
            }


            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UIUtils.getContext(), NewsDetailsActivity.class);
                // The news id is sent under this literal key, so the receiving screen has to read
                // the same string.
                intent.putExtra("om.txxc.testdemo.ui.activity.NewsDetailsActivity", data.getNewsID());
                startActivity(intent);
            }
        }

        @Override
        public ViewHolder getViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public View getItemView(int viewType, ViewGroup parent) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.news_item, parent, false);
        }


        @Override
        public void onBindViewHolder(MyMoreAdapter.ViewHolder holder, int position) {
            holder.bindData(mData.get(position), position);

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Offset of the first item asked for; pages begin at 0, 8, 16 and so on.
     */
    private int index = 0;//从第几条开始
    private int indexNumber = 8; //一页中的条目数
    private void getIndexNews(final int start, final boolean isRefresh) {
        // The progress bar is shown only for a request at offset 0, that is the first load and
        // every pull-to-refresh.
        if( start == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        MyApiClient mApi = new MyApiClient();
        // For offset 8 the request argument is "{start:8,limit:8}".
        mApi.getIndexNews("{start:" + start + ",limit:" + indexNumber + "}", new Callback<ReturnVo<List<News>>>() {
            @Override
            public void failure(RetrofitError error) {
                ToastUtils.showNetError();
                // The spinner, the refresh or the load-more ends; a failed page is asked for
                // again at the next load-more.
                if (!isRefresh) index -= indexNumber;
                progressBar.setVisibility(View.GONE);
                sRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void success(ReturnVo<List<News>> result, Response response) {
                // Only a "200" result with a non-empty list adds items; any other result adds
                // nothing to mData.
                if (result.getResult() != null && result.getResult().equals("200")) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        mData.addAll(result.getData());
                        updateUI(isRefresh);
                    }
                } else if (result.getResult() != null && result.getResult().equals("209")) {
                    // A "209" result and any other code both mark the list as having no more data,
                    // and "209" also shows the network error toast.
                    sRecyclerView.setNotData();
                    progressBar.setVisibility(View.GONE);
                    if (result.getMessage() != null) {
                        ToastUtils.showNetError();
                    } else {
                        ToastUtils.showNetError();
                    }
                } else {
                    sRecyclerView.setNotData();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        // The offset and the list are reset before the request, and isRefresh is true, so a
        // failure leaves the offset at 0.
        index = 0;
        mData.clear();
        getIndexNews(index, true);
    }

    @Override
    public void onLoadMore() {
        // The offset moves ahead before the request: 8 becomes 16, and if the request fails it
        // goes back to 8.
        index += indexNumber;
        getIndexNews(index, false);
    }

    /**
     * The listener interface requires this method and refreshComplete; both are left empty here.
     */
    @Override
    public void startRefresh() {

    }

    @Override
    public void refreshComplete() {

    }
}
