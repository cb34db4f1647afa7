/*
 * Fills a grid with square ImageView cells, one per path: a "000000" entry shows the platform add
 * icon centered, and any other path is loaded by Glide and center-cropped.
 */
package com.rallerex.hihx.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 选择图片的网格：每格一张本地图片，"000000" 为添加图片的格子
 */
public class GridAdapter extends BaseAdapter {

    private ArrayList<String> mPaths;

    public GridAdapter(ArrayList<String> paths) {
        mPaths = paths;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public String getItem(int position) {
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView comes back from this adapter, which only hands out ImageViews, so the cast
        // holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Measuring with the width spec twice makes each cell as tall as its column is
                    // wide.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec); //正方形
                }
            };
        }
        String path = getItem(position);
        // Cancels any Glide load still bound to a recycled cell so it cannot overwrite the icon or
        // the new picture.
        Glide.clear(imageView);
        if ("000000".equals(path)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(parent.getContext()).load(path).centerCrop().into(imageView);
        }
        return imageView;
    }
}
