/*
 * Splits view-holder creation in two for subclasses: onCreateViewHolder asks for the item view for
 * a view type in the parent, then wraps that view in the subclass's holder; counting and binding
 * stay with the subclass.
 */
package com.rallerex.hihx.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * SRecyclerView 的适配器基类：子类给出条目 View 和 ViewHolder
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract VH getViewHolder(View itemView);

    public abstract View getItemView(int viewType, ViewGroup parent);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(getItemView(viewType, parent));
    }
}
