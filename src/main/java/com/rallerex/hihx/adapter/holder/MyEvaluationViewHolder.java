/*
 * Binds one evaluation row: a header, the text, the formatted time, and a three-column grid of
 * attached pictures that opens ShowImageViewActivity when one is tapped. isMine switches the
 * header between the user's own evaluations and other people's. Own evaluations show the product
 * name and picture, with a long press to delete; others show an avatar and a masked name. Deletion
 * sends the evaluation ID to the server and, on a "200" result, asks the owning EvaluationAdapter
 * to drop the row at the position recorded by the latest bindData. The nested MyItemAdapter and
 * MyItemViewHolder fill the picture grid and read imageList from the outer holder.
 */
package com.rallerex.hihx.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.EvaluationAdapter;
import com.rallerex.hihx.http.MyApiClient;
import com.rallerex.hihx.http.ReturnVo;
import com.rallerex.hihx.javabean.Evaluation;
import com.rallerex.hihx.ui.activity.ShowImageViewActivity;
import com.rallerex.hihx.utils.DateUtils;
import com.rallerex.hihx.utils.GlideUtils;
import com.rallerex.hihx.utils.LogUtils;
import com.rallerex.hihx.utils.ToastUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyEvaluationViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView tv_evaluation_title, tv_evaluation_content, tv_evaluation_time;
        LinearLayout ll_list_item_title;
        Evaluation evaluation;
        RecyclerView.Adapter adapter;
        boolean isMine;
        /**
         * Picture URLs of the bound evaluation in grid order, passed whole to the viewer together
         * with the tapped index.
         */
        ArrayList<String> imageList=new ArrayList<>();
        RecyclerView recyclerView;
        Activity mActivity;
        /**
         * Position from the latest bindData, used as the index for removeItem after a delete
         * succeeds.
         */
        private int pos;

    public MyEvaluationViewHolder(Activity activity, RecyclerView.Adapter adapter, View itemView, boolean isMine) {
            super(itemView);
            mActivity=activity;
            this.isMine=isMine;
            this.adapter=adapter;
            ll_list_item_title = (LinearLayout) itemView.findViewById(R.id.ll_list_item_title);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_evaluation_icon);
            tv_evaluation_title = (TextView) itemView.findViewById(R.id.tv_evaluation_title);
            tv_evaluation_content = (TextView) itemView.findViewById(R.id.tv_evaluation_content);
            tv_evaluation_time = (TextView) itemView.findViewById(R.id.tv_evaluation_time);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_evaluatrion_imgs);
        }

        public void bindData(Evaluation evaluation, int pos) {
            this.pos=pos;
            this.evaluation=evaluation;

            if (this.evaluation.getList() != null && this.evaluation.getList().size() > 0) {

                recyclerView.setVisibility(View.VISIBLE);
                // A fresh GridLayoutManager and MyItemAdapter are set on every bind, so a recycled
                // row does not keep the previous evaluation's picture grid.
                recyclerView.setLayoutManager(new GridLayoutManager(UIUtils.getContext(), 3));

                MyItemAdapter myItemAdapter = new MyItemAdapter(this.evaluation.getList());

                recyclerView.setAdapter(myItemAdapter);
                myItemAdapter.notifyDataSetChanged();

                // Cleared before refilling so URLs from an earlier evaluation bound to this row do
                // not remain; index i here matches position i in the grid.
                imageList.clear();
                for (int i=0;i<this.evaluation.getList().size();i++){
                    imageList.add(this.evaluation.getList().get(i).getPicUrl());
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            if (isMine) {
                tv_evaluation_title.setText(evaluation.getProductName() == null ? "" : evaluation.getProductName());
                GlideUtils.setImageView(evaluation.getPicUrl(), mImageView);
                // 长按自己的评价删除
                ll_list_item_title.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        removeEvaluation(MyEvaluationViewHolder.this.evaluation.getEvaluateID());
                        return true;
                    }
                });
            } else {
                GlideUtils.setCenterImageView(evaluation.getMemTouXiang(), mImageView);
                // 他人的评价只显示昵称首字，其余用 *** 隐藏
                String s=evaluation.getMemberName() == null ? "" : evaluation.getMemberName();
                if (s != null && s.length() > 1) {
                    s=s.substring(0, 1);
                }
                tv_evaluation_title.setText(s + "***");
            }
            tv_evaluation_content.setText(evaluation.getEvaluateContent() == null ? "" : evaluation.getEvaluateContent());
            // A missing time leaves the text empty instead of passing null to DateUtils.
            tv_evaluation_time.setText(evaluation.getEvaluateTime() == null ? "" : DateUtils.Time2String(evaluation.getEvaluateTime()));

        }

        /**
         * @param evaluateID 要删除的评价ID
         */
        private void removeEvaluation(int evaluateID) {
            // The ID is sent inside a JSON body as a quoted string, built by concatenation.
            new MyApiClient().evaluationRemove("{\"EvaluateID\":\"" + evaluateID + "\"}", new Callback<ReturnVo<String>>() {
                @Override
                public void success(ReturnVo<String> stringReturnVo, Response response) {

                    if (stringReturnVo.getResult() != null && stringReturnVo.getResult().equals("200")) {
                        // The adapter field is cast to EvaluationAdapter here, so the holder must
                        // have been created by one. The row removed is the position stored at bind
                        // time.
                        ToastUtils.showToast("删除成功!");
                        ((EvaluationAdapter)adapter).removeItem(pos);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request is only logged; the row stays and no message is shown.
                    LogUtils.d(UIUtils.getString(R.string.net_error));
                }
            });
        }

        /**
         * Shows one evaluation's pictures; it stores a reference to the evaluation's own list.
         */
        class MyItemAdapter extends RecyclerView.Adapter<MyItemViewHolder> {

            List<Evaluation.EvaluateItem> lists;

            public MyItemAdapter(List<Evaluation.EvaluateItem> list) {
                lists = list;
            }

            @Override
            public MyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.image_view, parent, false);
                return new MyItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(MyItemViewHolder holder, int position) {
                holder.bindData(lists.get(position), position);
            }

            @Override
            public int getItemCount() {
                return lists.size();
            }
        }

        class MyItemViewHolder extends RecyclerView.ViewHolder {

            ImageView imageview;

            public MyItemViewHolder(View itemView) {
                super(itemView);
                imageview = (ImageView) itemView.findViewById(R.id.imageview);
            }

            public void bindData(Evaluation.EvaluateItem evaluateItem, final int poss) {
                GlideUtils.setImageView(evaluateItem.getPicUrl(), imageview);
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG","wangfang  jihe "+imageList.toString());
                        // poss is the tapped cell's grid position, handed to newIntent along with
                        // the full URL list.
                        mActivity.startActivity(ShowImageViewActivity.newIntent(mActivity,imageList,poss));
                    }
                });
            }
        }

    }
