/*
 * Sizes a ListView or GridView to show all of its items at once, by measuring each adapter view
 * and writing the total into the view's layout height. A single shared instance holds no state.
 * The list sums item heights plus dividers; the grid sums the tallest item of each row plus row
 * spacing. Both add top and bottom padding.
 */
package com.rallerex.hihx.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按子条目计算 ListView / GridView 的高度（嵌在 ScrollView 中时完整显示）
 */
public class BizUtil {

    private static BizUtil instance = new BizUtil();

    public static BizUtil getInstance() {
        return instance;
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int widthSpec = widthSpec(listView.getWidth());
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no convertView builds a new item view for every position just for
            // measuring.
            height += measure(adapter.getView(i, null, listView), widthSpec);
        }
        // Dividers sit only between items: 3 items of 100 px with 2 px dividers give 304 before
        // padding.
        setHeight(listView, height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    }

    public void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns, int spacing) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || numColumns <= 0) return;
        // Column width is the grid width split evenly; before layout the width is 0, so items are
        // measured with no width limit.
        int widthSpec = widthSpec(gridView.getWidth() / numColumns);
        int height = 0, rows = 0;
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            int rowHeight = 0;
            for (int j = i; j < i + numColumns && j < adapter.getCount(); j++) {
                rowHeight = Math.max(rowHeight, measure(adapter.getView(j, null, gridView), widthSpec));
            }
            height += rowHeight;
            rows++;
        }
        // 5 items in 2 columns form 3 rows, so the spacing is added twice.
        setHeight(gridView, height + spacing * Math.max(0, rows - 1));
    }

    private int widthSpec(int width) {
        return width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private int measure(View item, int widthSpec) {
        item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height + view.getPaddingTop() + view.getPaddingBottom();
        view.setLayoutParams(params);
    }
}
