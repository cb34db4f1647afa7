/*
 * Shows the member's messages in a paged SRecyclerView. getData sends a start offset and a page
 * size of 12 and appends each page to mMessageList. refreshUI creates the adapter on the first
 * non-empty page and afterwards only notifies it. onRefresh resets the offset and the list, while
 * onLoadMore moves the offset one page ahead. A 209 reply shows the empty text on a refresh and
 * calls setNotData on a load-more.
 */
package com.rallerex.hihx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.rallerex.hihx.javabean.Message;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.PrefUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.widget.srecyclerview.BaseRecyclerViewAdapter;
import com.rallerex.hihx.widget.srecyclerview.OnRecyclerStatusChangeListener;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MessageFragment extends BaseFragment implements OnRecyclerStatusChangeListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rv_message_content)
    SRecyclerView mRecyclerView;
    @BindView(R.id.tv_category_null)
    TextView tv_category_null;
    /**
     * Created on the first non-empty page and shares mMessageList, so appended messages reach it
     * without copying.
     */
    private MyAdapter mAdapter;
    private List<Message> mMessageList=new ArrayList<>();
    /**
     * Start offset of the next request, stepping 0, 12, 24 and so on with each load-more.
     */
    private int index=0;
    /**
     * Page size, also used as the step for index and as the insert count in refreshUI.
     */
    private int indexNumber=12;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message,container,false);
        ButterKnife.bind(this,view);

        initView();
        // Fragment fields outlive its view. The offset, list and adapter are reset so a recreated
        // view does not append to the old data and gets an adapter of its own.
        index=0;
        mMessageList.clear();
        mAdapter=null;
        getData(true);
        return  view;
    }

    //Data
    private void getData(final boolean isRefresh){

        // The spinner appears only when the first page is requested.
        if(index==0)progressBar.setVisibility(View.VISIBLE);
        // Falls back to member number 6 when none is stored.
        int memberNum= PrefUtils.getInt("MemberNum",6);
        // With member 5 on the second page this gives {MemberNum:5,start:12,limit:12}.
        String params="{MemberNum:"+memberNum+",start:"+index+",limit:"+indexNumber+"}";
        MyApiClient myApiClient=new MyApiClient();
        myApiClient.getMessage(params, new Callback<ReturnVo<List<Message>>>() {
            @Override
            public void success(ReturnVo<List<Message>> listReturnVo, Response response) {
                if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("200")) {
                    if (listReturnVo.getData() != null) {
                        if(listReturnVo.getData().size()>0) {
                            // Only a non-empty page is appended and shown; an empty 200 reply
                            // changes nothing.
                            mMessageList.addAll(listReturnVo.getData());
                            refreshUI(isRefresh);
                        }
                    }

                } else if (listReturnVo.getResult() != null && listReturnVo.getResult().equals("209")) {
                        //暂无消息
                        if (isRefresh){
                            tv_category_null.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }else {
                            if (mRecyclerView != null && mAdapter != null) {
                                mRecyclerView.setNotData();
                            }
                            //没有消息
                            if (listReturnVo.getMessage() != null) {
                                ToastUtils.showNetError();
                            } else {
                                ToastUtils.showNetError();
                            }
                        }
                    }else {
                            // Any other code, or a missing result, calls setNotData on the list,
                            // but only once an adapter exists.
                            if (mRecyclerView != null && mAdapter != null) {
                                mRecyclerView.setNotData();
                            }
                    }
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                // A failure ends the spinner or the load-more, and a failed page is asked for again
                // at the next load-more.
                LogUtils.d(retrofitError.getMessage());
                if (!isRefresh) index -= indexNumber;
                progressBar.setVisibility(View.GONE);
                mRecyclerView.notifyDataSetChanged();
                ToastUtils.showNetError();
            }
        });
    }

    private void refreshUI(boolean isRefresh) {
        // The first page with data creates and attaches the adapter.
        if(mAdapter==null){
            mAdapter=new MyAdapter(mMessageList);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.notifyDataSetChanged();
        }else {
            if (isRefresh) {
                if (mRecyclerView != null && mAdapter != null) {
                    mRecyclerView.notifyDataSetChanged();
                }
            } else {
                if (mRecyclerView != null && mAdapter != null) {
                    // A load-more reports an inserted range starting at the last item index with
                    // the page size as its count, then refreshes the whole list as well.
                    mRecyclerView.notifyDataInsert(mAdapter.getItemCount()-1, indexNumber);
                    mRecyclerView.notifyDataSetChanged();
                }
            }
        }

        // Any page that reaches this point hides both the spinner and the empty text.
        progressBar.setVisibility(View.GONE);
        tv_category_null.setVisibility(View.GONE);

    }



    //View
    private void initView() {
        // Enables load-more and makes this fragment the listener for refresh and load-more events.
        mRecyclerView.setLoadmore(true);
        mRecyclerView.setOnRecyclerChangeListener(this);
        mRecyclerView.setMaxPage(100);
        mRecyclerView.setItemDecoration(2);

    }



    @Override
    public void onRefresh() {
        // Clearing here also empties the adapter's data, since both share mMessageList.
        index=0;
        mMessageList.clear();
        getData(true);
    }



    @Override
    public void onLoadMore() {
        // The offset advances before the request; a failed request takes it back.
        index += indexNumber;
        getData(false);
    }


    @Override
    public void refreshComplete() {

    }

    @Override
    public void startRefresh() {

    }


    private class MyAdapter extends BaseRecyclerViewAdapter<MyViewHolder>{
        List<Message> data;
        public  MyAdapter(List<Message> data){
                  this.data=data;
        }


        @Override
        public MyViewHolder getViewHolder(View view) {
            return new MyViewHolder(view);
        }

        @Override
        public View getItemView(int viewType, ViewGroup viewGroup) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.message_list_item,viewGroup,false);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // data is the fragment's mMessageList, so position indexes the messages appended so
            // far.
            holder.bindData(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private  class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        ImageView icon;

        public MyViewHolder(View itemView){
            super(itemView);

            tv_title = (TextView)itemView.findViewById(R.id.tv_message_title);
            tv_content = (TextView)itemView.findViewById(R.id.tv_message_content);
            tv_time = (TextView)itemView.findViewById(R.id.tv_message_time);
            icon = (ImageView)itemView.findViewById(R.id.iv_message_icon);

        }
        public void bindData(Message message){

            tv_title.setText(message.getMessageTitle());
            tv_content.setText(message.getMessageContent());

            // With a yyyy-MM-dd HH:mm prefix, characters 11 to 15 give HH:mm for today's messages,
            // and characters 5 to 9 give MM-dd for older ones.
            if (isToday(message.getSavaTime()))
                tv_time.setText(message.getSavaTime().substring(11, 16));
            else
            tv_time.setText(message.getSavaTime().substring(5, 10));
                // Types 1 and 2 get their own icons; type 3 and every other value share one icon.
                if (message.getMessageType() == 1)
                icon.setImageResource(R.mipmap.messagejine);
            else if (message.getMessageType() == 2)
                icon.setImageResource(R.mipmap.messagewuliu);
            else if (message.getMessageType() == 3)
                icon.setImageResource(R.mipmap.messageqita);
            else
                icon.setImageResource(R.mipmap.messageqita);
        }
    }


    /**
     * Compares the first ten characters of date with today's date formatted as yyyy-MM-dd in the
     * device's default time zone; a string shorter than ten characters throws
     * StringIndexOutOfBoundsException.
     */
    private static boolean isToday(String date) {
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");// 待比较时间
        String nowDay = sf.format(now);
        String day = date.substring(0, 10);

        return day.equals(nowDay);
    }
}
