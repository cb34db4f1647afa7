/*
 * Callback pair for item taps and long presses, each given the position, an int type, the holder
 * and the view.
 */
package com.rallerex.hihx.widget.srecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickLisener {
    public void onItemClick(int position, int type, RecyclerView.ViewHolder holder, View view);
    public void onItemLongClick(int position, int type,RecyclerView.ViewHolder holder, View view);
}
