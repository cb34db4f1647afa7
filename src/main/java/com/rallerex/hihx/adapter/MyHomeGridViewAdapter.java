/*
 * Backs a grid whose cell layout is chosen by a numeric TYPE fixed at construction: types 1, 3, 4
 * and 5 each inflate their own layout and look up the views that layout carries. getView reuses a
 * recycled cell through the ViewHolder kept in its tag, then toBindData fills it. Only type 1 has
 * binding code: each item is read as a GoodsCategory and shown with its name and a rounded image.
 */
package com.rallerex.hihx.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerex.hihx.R;
import com.rallerex.hihx.javabean.GoodsCategory;
import com.rallerex.hihx.utils.GlideRoundTransform;
import com.rallerex.hihx.utils.StringUtils;
import com.rallerex.hihx.utils.UIUtils;

import java.util.List;

public class MyHomeGridViewAdapter<T> extends BaseAdapter{

    private Activity activity;

    List<T> data;

    /**
     * Chooses both the layout inflated in getView and the branch taken in toBindData. It never
     * changes after construction, so every cell in one grid shares the same holder shape.
     */
    int TYPE;

    public MyHomeGridViewAdapter(Activity activity,int TYPE,List<T> data){
        this.activity = activity;
        this.TYPE = TYPE;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView==null){
            viewHolder = new ViewHolder();
            switch (TYPE) {
                case 1:
                    convertView = UIUtils.inflate(R.layout.grid_item_1);
                    viewHolder.img = (ImageView) convertView.findViewById(R.id.img_1);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.name_1);
                    break;
                case 3:
                    convertView = UIUtils.inflate(R.layout.grid_item_2);
                    viewHolder.img = (ImageView) convertView.findViewById(R.id.img_1);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.name_1);
                    viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                    viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                    break;
                case 4:
                    convertView = UIUtils.inflate(R.layout.grid_item_3);
                    viewHolder.img = (ImageView) convertView.findViewById(R.id.img_1);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.name_1);
                    viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                    break;
                case 5:
                    convertView = UIUtils.inflate(R.layout.grid_area_item);
                    viewHolder.img = (ImageView) convertView.findViewById(R.id.img_1);
                    viewHolder.name = (TextView) convertView.findViewById(R.id.name_1);
                    break;
            }
            // Keeping the holder in the tag lets later calls for a recycled cell skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        toBindData(position,viewHolder);

        return convertView;
    }

    private void toBindData(int position, ViewHolder viewHolder) {
        switch (TYPE){
            case 1:
                // For type 1 the list must hold GoodsCategory objects, or this cast fails.
                GoodsCategory good = (GoodsCategory) data.get(position);
                // A null name becomes an empty string, so a recycled cell never keeps the previous
                // item's text.
                viewHolder.name.setText(good.getCategoryName() == null?"":good.getCategoryName());
                // Images are set only when the grid has at most 8 items; with 9 or more, the image
                // views are left as they were.
                if(data.size()<=8) {
                    // 第8个格子没有图片时显示“全部分类”图标
                    if (position == 7 && StringUtils.isEmpty(good.getPicUrl())) {
                        viewHolder.img.setImageResource(R.mipmap.sy_qbfl);
                    } else {
                        // A cell at position 7 that does have a picture URL loads it here like any
                        // other cell, rounded by GlideRoundTransform.
                        Glide.with(activity).load(good.getPicUrl()).transform(new GlideRoundTransform(activity)).into(viewHolder.img);
                    }
                }
                break;
        }
    }

    /**
     * Views for one cell; tv1 is looked up only for type 3 and tv2 only for types 3 and 4, so they
     * stay null in other layouts.
     */
    class  ViewHolder{
        ImageView img;
        TextView name,tv1,tv2;
    }

}
