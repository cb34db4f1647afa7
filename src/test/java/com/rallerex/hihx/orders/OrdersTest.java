/*
 * Drives the order screens end to end under Robolectric, checking both what the views show and
 * what the server stored. Each test logs in as member 1 and creates or reads orders through the
 * server's /DataApi endpoints and tables, then opens a screen and clicks rows, dialogs and popups.
 * OrdersBase holds the shared helpers: post and order write through the API, stored and
 * seededOrder read rows back, and row, find and first search view trees, with row waiting while
 * data loads. Server failures are switched on and off through server.failing, keyed by endpoint
 * name.
 */
package com.rallerex.hihx.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.ui.activity.CommentActivity;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.LogsticActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order job tests: the seeded member, orders made through the stand-in's endpoints, the screens. */
abstract class OrdersBase extends AppTest {

    /**
     * Runs before every test, so each test starts logged in as member 1, the same member number
     * that order() places orders for.
     */
    @Before
    public void member() throws Exception {
        loginAs(1, "13800138000");
    }

    /** Posts args to a /DataApi endpoint of the stand-in, as the shop's own tools would. */
    static JsonObject post(String name, String args) {
        // Sends the JSON text form-encoded as a single args field. Any network or parse failure is
        // rethrown as AssertionError, so the calling test fails with the cause attached.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/DataApi/" + name).openConnection();
            c.setDoOutput(true);
            // URL-encoding keeps the JSON's braces, quotes and colons intact inside the form body.
            c.getOutputStream().write(("args=" + URLEncoder.encode(args, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            // The response must be a JSON object; callers read its Data array.
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Places an order of member 1 (two 500g apples); payment 1 online (state 1), 2 on delivery (state 2). */
    static String order(int payment) {
        // Orders product 1 at quantity 2 with one attribute detail. Only PaymentMethod varies, so
        // the caller picks the order's starting state with it.
        JsonObject r = post("SavaOrder", "{MemberNum:1,PaymentMethod:" + payment + ",AddressNum:1,CourierCompy:1,Freight:0,"
                + "list:[{ProductNum:1,ProductQuantity:2,list:[{AttributeNum:1,DetailNumber:1}]}]}");
        // The new order number is the OrderNum of the first element of Data.
        return r.getAsJsonArray("Data").get(0).getAsJsonObject().get("OrderNum").getAsString();
    }

    /**
     * Passing null to stored gives the first row of the orders table, which the tests use as the
     * already shipped order.
     */
    static String seededOrder() {
        return stored("orders", "OrderNum", null).get("OrderNum").getAsString();
    }

    /** The first stored row of a table whose key has the value (any row for null). */
    static JsonObject stored(String table, String key, String value) {
        // Scans the rows in table order and returns the first match. It returns null when nothing
        // matches, which callers such as the refund check treat as "not written yet".
        for (com.google.gson.JsonElement e : server.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    /**
     * A bare Activity only serves as the context newIntent needs; the type number chooses what
     * FragmentFactoryActivity shows.
     */
    static FragmentFactoryActivity screen(int type) {
        return start(FragmentFactoryActivity.class, FragmentFactoryActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), type));
    }

    /** The row of a list that shows the text. */
    static View row(final Activity a, final int list, final String text) {
        // A one-element array lets the lambda hand back its result, since captured locals must be
        // effectively final.
        final View[] found = new View[1];
        waitUntil(() -> {
            // The id may name a wrapper, so the first RecyclerView inside it is searched. If there
            // is none yet, the loop is skipped and waiting goes on.
            RecyclerView rv = first(a.findViewById(list), RecyclerView.class);
            // Only attached children are scanned, so the row must be laid out. If several rows
            // contain the text, the last one scanned is kept.
            for (int i = 0; rv != null && i < rv.getChildCount(); i++)
                if (texts(rv.getChildAt(i)).contains(text)) found[0] = rv.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    static View shown(View v) {
        // Fails unless the view is VISIBLE, then returns it so that a click can be chained on the
        // same expression.
        assertEquals(View.VISIBLE, v.getVisibility());
        return v;
    }

    static void confirmDialog(int button) {
        // Always acts on the most recently created dialog, so call it right after the click that
        // opened that dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.findViewById(button));
        settle();
    }

    static void confirmAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
    }

    static void toastIs(final String text) {
        // Matching is exact, so the whole toast text must be given.
        waitUntil(() -> text.equals(toast()));
    }

    /** Picks one picture through the photo picker stand-in that the activity started, and hands the result back. */
    static void pickPhoto(Activity from) throws Exception {
        // An 8×8 PNG is written to the public Pictures directory first, so the picker has a
        // picture to show at position 0.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo1.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // peek leaves the started intent queued for next(from), and the kept intent identifies the
        // request that the result answers.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = next(from);
        ListView list = first(picker.getWindow().getDecorView(), ListView.class);
        // Selects the first item of the picker's list, then presses the first Button in its window
        // to confirm the choice.
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(first(picker.getWindow().getDecorView(), android.widget.Button.class));
        // The picker's result code and data are delivered back to the asking activity as the
        // answer to its original request.
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static TextView find(View v, String text) {
        // Depth-first, pre-order search: returns the first TextView whose whole text equals the
        // string, or null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** The view itself or its first descendant of the type. */
    static <T> T first(View v, Class<T> type) {
        // The view itself is tested before its children, and null comes back when no view of the
        // type is found.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T t = first(((android.view.ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}

/** Jobs: my orders with their actions, order detail, logistics, comment an order. */
public class OrdersTest extends OrdersBase {

    @Test
    public void myOrdersListsEachStateWithItsActions() {
        // Three orders in three states: payment 1 gives an unpaid order, payment 2 one to ship,
        // and the first seeded order is the shipped one.
        String unpaid = order(1), toShip = order(2), shipped = seededOrder();
        FragmentFactoryActivity a = screen(101);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recy_meOrder);
        assertNotNull(row(a, R.id.recy_meOrder, unpaid));
        // Checked only after the unpaid row has appeared, so the first page has loaded by then.
        assertEquals(4, rv.getAdapter().getItemCount() - 1); // with the seed's two; the last row is the paging footer
        // The unpaid tab filters the same list, leaving only the order placed with payment 1.
        click(a.findViewById(R.id.ll_meOrder_waiterPy));
        waitUntil(() -> rv.getAdapter().getItemCount() - 1 == 1);
        View r = row(a, R.id.recy_meOrder, unpaid);
        shown(r.findViewById(R.id.tv_meOrder_cancel));
        // pay opens the payment popup
        click(shown(r.findViewById(R.id.tv_meOrder_paymoney)));
        // The payment choice is a PopupWindow, not an activity, so it is reached through the
        // application shadow and dismissed before the next step.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // cancel with its dialog
        click(r.findViewById(R.id.tv_meOrder_cancel));
        confirmDialog(R.id.tv_orderdetail_cancel);
        // Cancelling leaves the unpaid tab empty, so the no-order image shows, and the server row
        // then holds state 6.
        waitUntil(() -> a.findViewById(R.id.iv_meorder_noorder).getVisibility() == View.VISIBLE);
        assertEquals(6, stored("orders", "OrderNum", unpaid).get("States").getAsInt());
        // to ship: refund with its dialog
        click(a.findViewById(R.id.ll_meOrder_waiterSend));
        r = row(a, R.id.recy_meOrder, toShip);
        click(shown(r.findViewById(R.id.tv_meOrder_refu)));
        confirmDialog(R.id.tv_orderdetail_cancel);
        // The refund shows as a row for this order in the refunds table; it is polled because the
        // request finishes asynchronously.
        waitUntil(() -> stored("refunds", "OrderNum", toShip) != null);
        // to receive: confirm receipt
        click(a.findViewById(R.id.ll_meOrder_waiterSave));
        r = row(a, R.id.recy_meOrder, shipped);
        click(shown(r.findViewById(R.id.tv_meOrder_collextok)));
        confirmDialog(R.id.tv_orderdetail_cancel);
        toastIs("收货成功");
        // Confirming receipt moves the shipped order to state 4, which is why the comment tab
        // lists it next.
        assertEquals(4, stored("orders", "OrderNum", shipped).get("States").getAsInt());
        // to comment: comment, buy again, logistics, delete
        click(a.findViewById(R.id.ll_meOrder_waiterComment));
        r = row(a, R.id.recy_meOrder, shipped);
        click(shown(r.findViewById(R.id.tv_meOrder_comment)));
        // getNextStartedActivity removes each intent as it is read, so each assertion sees only
        // the activity started by the click just before it.
        assertEquals(CommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(shown(r.findViewById(R.id.tv_meOrder_pay)));
        assertEquals(ConfirmOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(shown(r.findViewById(R.id.tv_meOrder_logist)));
        assertEquals(LogsticActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(shown(r.findViewById(R.id.iv_meOrder_delete)));
        confirmDialog(R.id.tv_orderdetail_cancel);
        // Deletion is checked through the server row's IsDelete flag, not through the list.
        waitUntil(() -> stored("orders", "OrderNum", shipped).get("IsDelete").getAsBoolean());
    }

    @Test
    public void aCancelledOrderShowsNoActionsInARecycledRow() throws Exception {
        String unpaid = order(1);
        FragmentFactoryActivity a = screen(101);
        // While unpaid, the row shows its cancel action.
        shown(row(a, R.id.recy_meOrder, unpaid).findViewById(R.id.tv_meOrder_cancel));
        // Only the server's state changes here, so the screen can learn of it only through the
        // refresh below.
        post("UpdateOrderStates", "{States:6,OrderNum:\"" + unpaid + "\"}");
        // Reflection reaches SwipeRefreshLayout's private listener, because the test cannot
        // perform the drag itself.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the user's pull
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swpie_swip))).onRefresh();
        // Waits for the loading dialog to close, so the rows are bound with the new state before
        // they are checked.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        View r = row(a, R.id.recy_meOrder, unpaid);
        // All nine actions must be GONE. The row view was bound as unpaid before, so any action
        // not reset on rebinding would still be visible.
        for (int id : new int[]{R.id.tv_meOrder_commagain, R.id.tv_meOrder_refuse, R.id.tv_meOrder_comment, R.id.tv_meOrder_logist,
                R.id.tv_meOrder_collextok, R.id.tv_meOrder_refu, R.id.tv_meOrder_cancel, R.id.tv_meOrder_paymoney, R.id.tv_meOrder_pay})
            assertEquals(View.GONE, r.findViewById(id).getVisibility());
    }

    @Test
    public void allOrdersFromMinePageByFiveAndRefresh() throws Exception {
        for (int i = 0; i < 5; i++) order(2); // seven with the seed's two
        MainActivity m = start(MainActivity.class, null);
        click(m.findViewById(R.id.radio_mine));
        settle();
        click((View) find(m.getWindow().getDecorView(), "我的订单").getParent());
        FragmentFactoryActivity a = next(m);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recy_meOrder);
        // First page: five orders plus the paging footer make six items.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        // Brings the last item into view, so the fling below makes the list report a scroll-state
        // change, the event that asks for the next page.
        rv.scrollToPosition(5);
        settle();
        rv.fling(0, 2000); // the user's swipe: the list reports its scroll state
        // Second page: the remaining two orders make seven, plus the footer, so eight items.
        waitUntil(() -> rv.getAdapter().getItemCount() == 8);
        rv.stopScroll(); // the swipe ends, and no later page request races the refresh
        settle();
        // Made after both pages loaded, so only a refresh can show this order.
        String latest = order(2);
        rv.scrollToPosition(0); // a pull to refresh starts at the top of the list
        settle();
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the user's pull
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swpie_swip))).onRefresh();
        assertNotNull(row(a, R.id.recy_meOrder, latest));
        // The refresh starts again from page one, so the count drops back to five orders and the
        // footer, though eight items showed before.
        assertEquals(6, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedNextPageKeepsTheOrdersShownAndPagingGoesOn() throws Exception {
        for (int i = 0; i < 5; i++) order(2); // seven with the seed's two
        FragmentFactoryActivity a = screen(101);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recy_meOrder);
        // Six items: five orders of the first page and the footer.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        rv.scrollToPosition(5);
        settle();
        // The scroll listeners are taken by reflection and told the list went idle, the event that
        // asks for the next page.
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners"); // the list stops at its footer
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(rv);
        // Puts OrderManage into failing with 500, so the page request fails.
        server.failing.put("OrderManage", "500");
        for (Object l : listeners) ((RecyclerView.OnScrollListener) l).onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        toastIs(a.getString(R.string.net_error));
        settle();
        assertEquals(View.VISIBLE, rv.getVisibility());
        // After the failure the first page and footer stay: the list is still visible with six
        // items.
        assertEquals(6, rv.getAdapter().getItemCount());
        server.failing.remove("OrderManage");
        // With the failure removed, the same idle event asks again; eight items prove the second
        // page arrived, so a failed page does not stop paging.
        for (Object l : listeners) ((RecyclerView.OnScrollListener) l).onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> rv.getAdapter().getItemCount() == 8);
    }

    @Test
    public void orderDetailShowsTheOrderAndConfirmsReceipt() {
        String shipped = seededOrder();
        FragmentFactoryActivity a = screen(104);
        // Tapping the order number in the row opens the detail screen.
        click(row(a, R.id.recy_meOrder, shipped).findViewById(R.id.tv_orderItem_orderNum));
        OrderDetailActivity d = next(a);
        // The scroll view becomes visible once the details have loaded, and only then are the
        // texts compared.
        waitUntil(() -> d.findViewById(R.id.scr_detail).getVisibility() == View.VISIBLE);
        String t = texts(d.getWindow().getDecorView());
        // Each expected string is a run of consecutive texts as texts() joins them, so it checks
        // their order on screen as well as their values.
        assertTrue(t, t.contains("待收货 | 测试用户 | 13800138000 | 广东省广州市天河区天河路100号 | 精梳纯棉，透气舒适 | 黑色 L  | 69.0 | x1")
                && t.contains("在线支付") && t.contains("实付款 | 69.0 | 下单时间 | 2024-05-10 12:00:00 | 查看物流 | 确认收货"));
        click(shown(d.findViewById(R.id.tv_orderdetail_collextok)));
        confirmDialog(R.id.tv_orderdetail_cancel);
        // Confirming receipt closes the detail screen, and the server row moves to state 4.
        assertTrue(d.isFinishing());
        toastIs("收货成功");
        assertEquals(4, stored("orders", "OrderNum", shipped).get("States").getAsInt());
    }

    @Test
    public void orderDetailPaysOrCancelsAnUnpaidOrder() {
        String unpaid = order(1);
        FragmentFactoryActivity a = screen(102);
        click(row(a, R.id.recy_meOrder, unpaid).findViewById(R.id.tv_orderItem_orderNum));
        OrderDetailActivity d = next(a);
        // The unpaid detail offers payment through the same kind of popup as the list row.
        click(shown(d.findViewById(R.id.tv_orderdetail_paymoney)));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        click(shown(d.findViewById(R.id.tv_orderdetail_cancel)));
        confirmDialog(R.id.tv_orderdetail_cancel);
        // Cancelling from the detail finishes it; the list behind it then shows the empty image,
        // and the server holds state 6.
        assertTrue(d.isFinishing());
        waitUntil(() -> a.findViewById(R.id.iv_meorder_noorder).getVisibility() == View.VISIBLE);
        assertEquals(6, stored("orders", "OrderNum", unpaid).get("States").getAsInt());
    }

    @Test
    public void logisticsShowsTheShippingSteps() {
        FragmentFactoryActivity a = screen(104);
        click(row(a, R.id.recy_meOrder, seededOrder()).findViewById(R.id.tv_meOrder_logist));
        LogsticActivity l = next(a);
        // Waits for the logistics container to hold three views once tracking has loaded, then
        // checks the waybill number and a step text.
        waitUntil(() -> ((android.view.ViewGroup) l.findViewById(R.id.ll_logstic_main)).getChildCount() == 3);
        assertEquals("SF1234567890", ((TextView) l.findViewById(R.id.tv_logis_fregiht_num)).getText().toString());
        assertEquals("【广州】快件派送中，派送员：李师傅", ((TextView) l.findViewById(R.id.tv_logis_phone)).getText().toString());
        String toShip = order(2); // not shipped yet: no waybill
        FragmentFactoryActivity b = screen(103);
        click(row(b, R.id.recy_meOrder, toShip).findViewById(R.id.tv_meOrder_logist));
        next(b);
        // An order without a waybill still opens the screen, which answers with the no-data toast.
        toastIs("暂无数据");
    }

    @Test
    public void logisticsTurnedWhileLoadingLeavesNoDialogBehind() {
        FragmentFactoryActivity a = screen(104);
        click(row(a, R.id.recy_meOrder, seededOrder()).findViewById(R.id.tv_meOrder_logist));
        // The intent is read instead of started, so the activity can be built by hand with a
        // controller that can recreate it.
        Intent logistics = shadowOf(a).getNextStartedActivity();
        synchronized (server) { // the stand-in answers only after the user has turned the phone
            // setup takes the activity through create, start and resume, which shows the loading
            // dialog for its pending request.
            ActivityController<LogsticActivity> l = Robolectric.buildActivity(LogsticActivity.class, logistics).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // recreate rebuilds the activity as a rotation does, and the old loading dialog must
            // close with the old instance.
            l.recreate();
            assertFalse(loading.isShowing());
        }
        // Once the block ends and the reply arrives, no loading dialog may be left showing.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentAnOrderOfTwoLinesEachWithItsOwnTextAndPictures() throws Exception {
        // The order has two lines, product 1 with an attribute and product 3 without, and each
        // line gets its own comment row.
        String received = post("SavaOrder", "{MemberNum:1,PaymentMethod:2,AddressNum:1,CourierCompy:1,Freight:0,list:[{ProductNum:1,"
                + "ProductQuantity:2,list:[{AttributeNum:1,DetailNumber:1}]},{ProductNum:3,ProductQuantity:1}]}")
                .getAsJsonArray("Data").get(0).getAsJsonObject().get("OrderNum").getAsString();
        stored("orders", "OrderNum", received).addProperty("States", 3); // the shop ships it
        // The stored row is first set to state 3, then the API moves it to 4, the state the
        // comment tab lists.
        post("UpdateOrderStates", "{States:4,OrderNum:\"" + received + "\"}");
        ActivityController<FragmentFactoryActivity> list = Robolectric.buildActivity(FragmentFactoryActivity.class,
                FragmentFactoryActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), 105)).setup();
        FragmentFactoryActivity a = list.get();
        click(row(a, R.id.recy_meOrder, received).findViewById(R.id.tv_meOrder_comment));
        // Paused here, so resume at the end brings the list back to the foreground, as returning
        // from the comment screen does.
        list.pause();
        CommentActivity c = next(a);
        View line = row(c, R.id.rcy_comment, "脆甜多汁");
        ((GridView) line.findViewById(R.id.grid_comment_gridView)).performItemClick(null, 0, 0);
        // The grid click above used item 0, the add tile. pickPhoto completes the picker, and the
        // upload toast confirms the picture was sent.
        pickPhoto(c);
        toastIs("图片上传成功");
        ((TextView) line.findViewById(R.id.et_comment)).setText("很脆");
        // Ticking the line's commit box sends that line's comment.
        click(line.findViewById(R.id.cb_comment_commit));
        toastIs("谢谢评价");
        RecyclerView lines = (RecyclerView) c.findViewById(R.id.rcy_comment);
        // A sent line leaves the list, so one line remains.
        waitUntil(() -> lines.getChildCount() == 1);
        line = row(c, R.id.rcy_comment, "酸甜可口");
        // The remaining line's text box is empty, so the first line's text was not carried into
        // it.
        assertEquals("", ((TextView) line.findViewById(R.id.et_comment)).getText().toString());
        ((TextView) line.findViewById(R.id.et_comment)).setText("很甜");
        click(line.findViewById(R.id.cb_comment_commit));
        waitUntil(() -> server.table("evaluations").size() == 2);
        JsonObject apples = stored("evaluations", "ProductID", "1"), oranges = stored("evaluations", "ProductID", "3");
        assertEquals("很脆", apples.get("EvaluateContent").getAsString());
        // Each evaluation keeps its own pictures: one on the apples line, none on the oranges
        // line.
        assertEquals(1, apples.getAsJsonArray("list").size());
        assertEquals("很甜", oranges.get("EvaluateContent").getAsString());
        assertEquals(0, oranges.getAsJsonArray("list").size());
        // Once both lines are commented, the order's EvalStatus is 1, and the to-comment list
        // drops it after resume.
        assertEquals(1, stored("orders", "OrderNum", received).get("EvalStatus").getAsInt());
        list.resume(); // back to the to-comment list: the order has left it
        waitUntil(() -> !texts(a.findViewById(R.id.recy_meOrder)).contains(received));
    }

    @Test
    public void commentLinesKeepTheirOwnTextGradeAndPicturesWhileScrolling() throws Exception {
        // Six lines, more than fit on screen, so scrolling makes rows get reused for other lines.
        String received = post("SavaOrder", "{MemberNum:1,PaymentMethod:2,AddressNum:1,CourierCompy:1,Freight:0,list:[{ProductNum:1,"
                + "ProductQuantity:2,list:[{AttributeNum:1,DetailNumber:1}]},{ProductNum:2,ProductQuantity:1},{ProductNum:3,"
                + "ProductQuantity:1},{ProductNum:4,ProductQuantity:1},{ProductNum:10,ProductQuantity:1},{ProductNum:11,ProductQuantity:1}]}")
                .getAsJsonArray("Data").get(0).getAsJsonObject().get("OrderNum").getAsString();
        stored("orders", "OrderNum", received).addProperty("States", 3); // the shop ships it
        post("UpdateOrderStates", "{States:4,OrderNum:\"" + received + "\"}");
        FragmentFactoryActivity a = screen(105);
        click(row(a, R.id.recy_meOrder, received).findViewById(R.id.tv_meOrder_comment));
        CommentActivity c = next(a);
        RecyclerView lines = (RecyclerView) c.findViewById(R.id.rcy_comment);
        View line = row(c, R.id.rcy_comment, "脆甜多汁");
        ((GridView) line.findViewById(R.id.grid_comment_gridView)).performItemClick(null, 0, 0);
        // Same add-tile and picker steps as in the two-line test, this time on the first line.
        pickPhoto(c);
        toastIs("图片上传成功");
        // Looked up again after picking, because the row view may have been rebound meanwhile.
        line = row(c, R.id.rcy_comment, "脆甜多汁");
        ((TextView) line.findViewById(R.id.et_comment)).setText("很脆");
        // cb_comment_low sets this line's grade, which is checked again after scrolling back.
        click(line.findViewById(R.id.cb_comment_low));
        for (int i = 1; i <= 5; i++) { // the user scrolls down line by line
            lines.smoothScrollToPosition(i);
            settle();
            // Sets a different grade on the second line while it is on screen, to be checked at
            // the end.
            if (i == 1) click(row(c, R.id.rcy_comment, "皮薄肉细").findViewById(R.id.cb_comment_mid));
        }
        // A line never edited must show empty text, the default good grade and only the add tile,
        // so reused rows bring no state from other lines.
        line = row(c, R.id.rcy_comment, "釉下彩");
        assertEquals("", ((TextView) line.findViewById(R.id.et_comment)).getText().toString());
        assertTrue(((android.widget.RadioButton) line.findViewById(R.id.cb_comment_selectgood)).isChecked());
        assertEquals("[add]", tiles(line)); // the add tile alone
        // Scrolling back up rebinds the first line, which must get back its own text, grade and
        // single picture.
        for (int i = 4; i >= 0; i--) {
            lines.smoothScrollToPosition(i);
            settle();
        }
        line = row(c, R.id.rcy_comment, "脆甜多汁");
        assertEquals("很脆", ((TextView) line.findViewById(R.id.et_comment)).getText().toString());
        assertTrue(((android.widget.RadioButton) line.findViewById(R.id.cb_comment_low)).isChecked());
        assertEquals("[picture, add]", tiles(line));
        // a tick the shop refuses, the untick sends nothing, the next tick sends the line once
        server.failing.put("SavaEvaluation", "202");
        // With SavaEvaluation failing under code 202, this first tick gets the request-failed
        // toast.
        click(line.findViewById(R.id.cb_comment_commit));
        toastIs("请求失败");
        server.failing.remove("SavaEvaluation");
        // The tick after the failed one unticks the box and must send nothing, as the empty
        // evaluations table shows.
        click(line.findViewById(R.id.cb_comment_commit));
        settle();
        assertEquals(0, server.table("evaluations").size());
        click(line.findViewById(R.id.cb_comment_commit));
        toastIs("谢谢评价");
        assertEquals(1, server.table("evaluations").size());
        JsonObject apples = stored("evaluations", "ProductID", "1");
        assertEquals("很脆", apples.get("EvaluateContent").getAsString());
        // The low grade is stored as level 3.
        assertEquals(3, apples.get("EvaluateLevel").getAsInt());
        assertEquals(1, apples.getAsJsonArray("list").size());
        // The second line still holds the mid grade set while scrolling down.
        assertTrue(((android.widget.RadioButton) row(c, R.id.rcy_comment, "皮薄肉细").findViewById(R.id.cb_comment_mid)).isChecked());
    }

    /** The tiles a comment line's picture grid shows: a picture or the add tile. */
    static String tiles(View line) {
        GridView grid = (GridView) line.findViewById(R.id.grid_comment_gridView);
        java.util.List<String> tiles = new java.util.ArrayList<>();
        // A tile with CENTER_INSIDE scaling counts as the add tile, and any other scale type
        // counts as a picture.
        for (int i = 0; i < grid.getChildCount(); i++)
            tiles.add(((ImageView) grid.getChildAt(i)).getScaleType() == ImageView.ScaleType.CENTER_INSIDE ? "add" : "picture");
        return tiles.toString();
    }
}
