/*
 * Feeds a list of evaluations into an SRecyclerView, inflating an evaluation_list_item row for
 * each entry and leaving the binding to MyEvaluationViewHolder. The list and the isMine flag given
 * to the constructor are shared with every holder. A holder calls removeItem once the server
 * confirms a delete.
 */
package com.rallerex.hihx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerex.hihx.R;
import com.rallerex.hihx.adapter.holder.MyEvaluationViewHolder;
import com.rallerex.hihx.javabean.Evaluation;
import com.rallerex.hihx.widget.srecyclerview.BaseRecyclerViewAdapter;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

import java.util.List;

public class EvaluationAdapter extends BaseRecyclerViewAdapter<MyEvaluationViewHolder>{
    List<Evaluation> mData;
    Activity mActivity;
    SRecyclerView mSRecyclerView;
    boolean isMine;

    public EvaluationAdapter(SRecyclerView sRecyclerView, Activity mActivity, List<Evaluation> mData,boolean isMine) {
        this.mData = mData;
        this.mActivity = mActivity;
        this.isMine=isMine;
        mSRecyclerView=sRecyclerView;

    }

    @Override
    public MyEvaluationViewHolder getViewHolder(View view) {
        // Each holder gets this adapter so that, after a server-side delete, it can call removeItem
        // on its own row.
        return new MyEvaluationViewHolder(mActivity,this,view,isMine);
    }

    @Override
    public View getItemView(int type, ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.evaluation_list_item, parent, false);
    }

    @Override
    public void onBindViewHolder(MyEvaluationViewHolder holder, int position) {
        holder.bindData(mData.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Removes the item from the same list object the caller passed in, so the caller's list
     * shrinks too. The refresh is requested through the SRecyclerView rather than through this
     * adapter.
     */
    public void removeItem(int pos){
        mData.remove(pos);
        mSRecyclerView.notifyDataSetChanged();
    }
}
