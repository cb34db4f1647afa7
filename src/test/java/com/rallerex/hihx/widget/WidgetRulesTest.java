/*
 * Exercises SRecyclerView, AmountView, ToggleView and FlowRadioGroup on a Robolectric activity,
 * driving them through their own views and listeners. The rows list is the data behind the Rows
 * adapter, and calls records SRecyclerView's status callbacks in order, so tests compare whole
 * call sequences. Paging is driven by scrolling the RecyclerView inside SRecyclerView and then
 * idling the main looper, so posted work has run before each check. The footer text is read by
 * binding the extra adapter item by hand.
 */
package com.rallerex.hihx.widget;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallerex.hihx.R;
import com.rallerex.hihx.widget.srecyclerview.BaseRecyclerViewAdapter;
import com.rallerex.hihx.widget.srecyclerview.OnRecyclerStatusChangeListener;
import com.rallerex.hihx.widget.srecyclerview.SRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list, amount and choice rules that the catalogue, cart and list screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * A set-up activity gives the widgets a context and a window to lay out in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Status callbacks, in the order SRecyclerView made them.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Row texts. The adapter binds position i to rows.get(i), and addRows appends "rowN" with N
     * the size before adding.
     */
    private final List<String> rows = new ArrayList<>();

    /**
     * Minimal adapter in which each row is a 100 px TextView, so 20 rows take 2000 px, more than
     * the 800 px list height.
     */
    private class Rows extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder getViewHolder(View itemView) {
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public View getItemView(int viewType, ViewGroup parent) {
            TextView tv = new TextView(activity);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return tv;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private void addRows(int n) {
        for (int i = 0; i < n; i++) rows.add("row" + rows.size());
    }

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the first direct child that is a RecyclerView, the list that scrolling and footer
     * checks act on.
     */
    private RecyclerView inner(SRecyclerView s) {
        for (int i = 0; i < s.getChildCount(); i++)
            if (s.getChildAt(i) instanceof RecyclerView) return (RecyclerView) s.getChildAt(i);
        throw new AssertionError();
    }

    private void scrollToEnd(SRecyclerView s) {
        // 100000 px is beyond every list here (at most 80 rows of 100 px), so one call reaches the
        // end.
        inner(s).scrollBy(0, 100000);
        idle();
    }

    /**
     * Without a footer the inner adapter's count equals rows.size(). Otherwise the item at index
     * rows.size() is the footer, which is created and bound on its own to read its text without
     * layout.
     */
    private String footer(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        if (a.getItemCount() == rows.size()) return null;
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(rows.size()));
        a.bindViewHolder(h, rows.size());
        return ((TextView) h.itemView).getText().toString();
    }

    /**
     * setRefreshing(true) first puts the layout in the state a real pull leaves before the
     * callback fires.
     */
    private void pull(SRecyclerView s) throws Exception {
        // what a pull gesture ends in: SwipeRefreshLayout's refresh callback
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
        idle();
    }

    @Test
    public void listRefreshesLoadsMoreOnceAndStopsAtNoMore() throws Exception {
        SRecyclerView s = new SRecyclerView(activity);
        activity.setContentView(s, new ViewGroup.LayoutParams(480, 800));
        // Load-more is on and the page limit is 100, so here only the data and the calls below
        // decide when paging stops.
        s.setLoadmore(true);
        s.setOnRecyclerChangeListener(new OnRecyclerStatusChangeListener() {
            public void startRefresh() { calls.add("startRefresh"); }
            public void onRefresh() { calls.add("onRefresh"); }
            public void refreshComplete() { calls.add("refreshComplete"); }
            public void onLoadMore() { calls.add("onLoadMore"); }
        });
        s.setMaxPage(100);
        s.setItemDecoration(5);
        addRows(20);
        s.setAdapter(new Rows());
        s.notifyDataSetChanged();
        idle();
        RecyclerView rv = inner(s);

        // scrolling to the end asks for one more page and shows the loading footer
        scrollToEnd(s);
        // A second scroll while the page is still loading must not ask again, so there is only one
        // onLoadMore.
        scrollToEnd(s);
        assertEquals(Arrays.asList("onLoadMore"), calls);
        assertEquals("加载中...", footer(rv));

        // the page arrives: the footer goes and the next end asks again
        int start = rows.size();
        addRows(20);
        // Inserting the rows and then notifying ends the loading state, and the footer goes away.
        s.notifyDataInsert(start, 20);
        s.notifyDataSetChanged();
        idle();
        assertEquals(null, footer(rv));
        scrollToEnd(s);
        assertEquals(Arrays.asList("onLoadMore", "onLoadMore"), calls);

        // no more data: "no more" shows, and the end asks no more
        s.setNotData();
        idle();
        assertEquals("没有更多了", footer(rv));
        calls.clear();
        addRows(20);
        s.notifyDataInsert(rows.size() - 20, 20);
        idle();
        scrollToEnd(s);
        assertTrue(calls.isEmpty());
        // the data loaded anew (a new sort or filter): the end asks again
        s.notifyDataSetChanged();
        rv.scrollToPosition(0);
        idle();
        scrollToEnd(s);
        assertEquals(Arrays.asList("onLoadMore"), calls);
        calls.clear();

        // a pull refreshes, the data ends it, and loading more works again
        pull(s);
        // A pull reports startRefresh and then onRefresh.
        assertEquals(Arrays.asList("startRefresh", "onRefresh"), calls);
        rows.clear();
        addRows(20);
        s.notifyDataSetChanged();
        rv.scrollToPosition(0);
        idle();
        assertFalse(s.isRefreshing());
        // The data change after the pull ends the refresh, adding refreshComplete as the third
        // call, and a later end still loads more.
        assertEquals("refreshComplete", calls.get(2));
        scrollToEnd(s);
        assertEquals("onLoadMore", calls.get(3));
    }

    @Test
    public void loadMoreStopsAtMaxPage() {
        SRecyclerView s = new SRecyclerView(activity);
        activity.setContentView(s, new ViewGroup.LayoutParams(480, 800));
        s.setLoadmore(true);
        // With a limit of 2 pages, the first end asks for page 2; once it is shown, the next end
        // asks nothing, so there is one call in all.
        s.setMaxPage(2);
        s.setOnRecyclerChangeListener(new OnRecyclerStatusChangeListener() {
            public void startRefresh() { }
            public void onRefresh() { }
            public void refreshComplete() { }
            public void onLoadMore() { calls.add("onLoadMore"); }
        });
        addRows(20);
        s.setAdapter(new Rows());
        s.notifyDataSetChanged();
        idle();
        scrollToEnd(s);
        addRows(20);
        s.notifyDataSetChanged();
        idle();
        scrollToEnd(s);
        assertEquals(1, calls.size());
    }

    @Test
    public void amountStaysAtLeastOneAndReportsChanges() {
        AmountView av = new AmountView(activity);
        final List<String> changes = new ArrayList<>();
        av.setGoods_storage(2);
        av.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount, boolean isAdd) {
                changes.add(amount + (isAdd ? "+" : "-"));
            }
        });
        // Children 0, 1 and 2 are the minus button, the amount text and the plus button.
        View minus = av.getChildAt(0), plus = av.getChildAt(2);
        TextView amount = (TextView) av.getChildAt(1);
        assertEquals("2", amount.getText().toString());
        minus.performClick();
        // This second minus is at the floor of 1: the amount stays, nothing is reported, and
        // changes holds only "1-".
        minus.performClick();
        assertEquals("1", amount.getText().toString());
        plus.performClick();
        assertEquals(Arrays.asList("1-", "2+"), changes);
        assertEquals("2", amount.getText().toString());
    }

    @Test
    public void toggleTapReportsTheNewState() {
        ToggleView toggle = new ToggleView(activity);
        toggle.setSwitchBackgroundResource(R.drawable.toggle_kai, R.drawable.toggle_guan);
        toggle.setSlideButtonResource(R.drawable.toggle_slide);
        final List<Boolean> states = new ArrayList<>();
        toggle.setOnSwitchStateUpdateListener(new ToggleView.OnSwitchStateUpdateListener() {
            @Override
            public void onStateUpdate(boolean state) {
                states.add(state);
            }
        });
        for (int i = 0; i < 2; i++) {
            // Each pass is a tap, down at x 2 and up at x 3 ten ms later, a 1 px move. Two taps
            // report true then false and leave the switch off.
            toggle.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
            toggle.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 3, 2, 0));
        }
        assertEquals(Arrays.asList(true, false), states);
        assertFalse(toggle.getSwitchState());
    }

    @Test
    public void flowRadioGroupWrapsAndGivesTheCheckedIndex() {
        final FlowRadioGroup group = new FlowRadioGroup(activity);
        for (int i = 0; i < 4; i++) {
            RadioButton rb = new RadioButton(activity);
            rb.setText("v" + i);
            group.addView(rb, new RadioGroup.LayoutParams(200, 60));
        }
        // 480 px fits two 200 px buttons in a row (400 px) but not three (600 px).
        activity.setContentView(group, new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        // Child 0 was checked before the listener was set, so only the click below gets reported.
        final int[] index = {-1};
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                index[0] = group.indexOfChild(group.findViewById(checkedId));
            }
        });
        // Clicking child 2 checks it and unchecks child 0, even though they sit in different rows.
        group.getChildAt(2).performClick();
        assertEquals(2, index[0]);
        assertFalse(((RadioButton) group.getChildAt(0)).isChecked());
        // two per row of 480 px
        assertEquals(0, group.getChildAt(2).getLeft());
        // Child 2 starts the second row at left 0, one 60 px row height down, and two rows make
        // the group 120 px high.
        assertEquals(60, group.getChildAt(2).getTop());
        assertEquals(120, group.getHeight());
    }
}
