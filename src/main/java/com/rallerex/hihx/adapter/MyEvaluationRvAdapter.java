/*
 * Shows a list of evaluations: each row is inflated from evaluation_list_item and handed to a
 * MyEvaluationViewHolder created with the activity, this adapter and the isMine flag, and binding
 * passes that holder the evaluation and its position.
 */
package com.rallerex.hihx.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.holder.MyEvaluationViewHolder;
import com.rallerex.hihx.javabean.Evaluation;

import java.util.List;

/**
 * 商品页中的前几条评价
 */
public class MyEvaluationRvAdapter extends RecyclerView.Adapter<MyEvaluationViewHolder> {

    private Activity mActivity;
    private List<Evaluation> mData;
    /**
     * Fixed at construction and given unchanged to every holder.
     */
    private boolean isMine;

    public MyEvaluationRvAdapter(Activity activity, List<Evaluation> data, boolean isMine) {
        mActivity = activity;
        mData = data;
        this.isMine = isMine;
    }

    @Override
    public MyEvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.evaluation_list_item, parent, false);
        return new MyEvaluationViewHolder(mActivity, this, view, isMine);
    }

    @Override
    public void onBindViewHolder(MyEvaluationViewHolder holder, int position) {
        holder.bindData(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
