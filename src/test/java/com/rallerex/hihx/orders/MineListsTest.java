/*
 * Tests the member's own lists and the order detail screen. It covers refunds, collects, coupons
 * and evaluations, using helpers inherited from OrdersBase. Each test puts the server into a state
 * by posting the same named requests the app sends, then opens a screen by its type number or by
 * an Intent. It acts on rows found by their text and checks both the toast and the row stored on
 * the server. Entries in server.failing make a named request answer with a chosen code, to check
 * that spinners and loading dialogs end and that no stale rows remain.
 */
package com.rallerex.hihx.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallerex.hihx.R;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.OrderDetailActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.ui.activity.RefundDetailsActivity;
import com.rallerex.hihx.ui.activity.RefundsPostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs: refunds (apply, my refunds, edit, cancel, waybill), my collects, my coupons, my evaluations. */
public class MineListsTest extends OrdersBase {

    @Test
    public void applyForARefundWithItsChecksAndAPhoto() throws Exception {
        // Moves the seeded order to States 4, the state in which screen 105 puts a refund button
        // on its row.
        String shipped = seededOrder();
        post("UpdateOrderStates", "{States:4,OrderNum:\"" + shipped + "\"}");
        FragmentFactoryActivity a = screen(105);
        click(shown(row(a, R.id.recy_meOrder, shipped).findViewById(R.id.tv_meOrder_refuse)));
        RefundsPostActivity p = next(a);
        assertEquals(shipped, ((TextView) p.findViewById(R.id.tv_refunds_post_order_num)).getText().toString());
        // Submitting with an empty reason is refused with a toast before anything is sent.
        click(p.findViewById(R.id.tv_refunds_commit));
        assertEquals("请填写退款原因!", toast());
        ((GridView) p.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        pickPhoto(p);
        toastIs("图片上传完成!");
        ((TextView) p.findViewById(R.id.et_refunds_post_order_yuany)).setText("尺码不合适");
        Thread.sleep(900); // a user's pace: the button ignores a second tap within 800 ms
        click(p.findViewById(R.id.tv_refunds_commit));
        toastIs("退款申请成功,请留意退款信息!");
        // The stored refund keeps the typed reason and a list holding the one uploaded photo.
        JsonObject r = stored("refunds", "OrderNum", shipped);
        assertEquals("尺码不合适", r.get("Reason").getAsString());
        assertEquals(1, r.getAsJsonArray("list").size());
        assertTrue(p.isFinishing());
    }

    @Test
    public void myRefundsEditThenCancel() throws Exception {
        String toShip = order(2);
        // Creates a refund under review for an order at state 2, which is what screen 5 lists.
        post("NoShippingRefund", "{OrderNum:\"" + toShip + "\",MemberID:1}");
        FragmentFactoryActivity a = screen(5);
        View r = row(a, R.id.rv_refund_content, toShip);
        assertTrue(texts(r), texts(r).contains("审核状态:") && texts(r).contains("待审核"));
        // While the refund is pending, the waybill button is shown with the text for editing the
        // application, and it opens the refund form.
        TextView edit = (TextView) shown(r.findViewById(R.id.tv_refund_addWaybill));
        assertEquals("修改申请", edit.getText().toString());
        click(edit);
        RefundsPostActivity p = next(a);
        ((TextView) p.findViewById(R.id.et_refunds_post_order_yuany)).setText("不想要了");
        Thread.sleep(900);
        click(p.findViewById(R.id.tv_refunds_commit));
        toastIs("退款申请成功,请留意退款信息!");
        assertEquals("不想要了", stored("refunds", "OrderNum", toShip).get("Reason").getAsString());
        // The row is looked up again because the list has reloaded after the edit.
        click(shown(row(a, R.id.rv_refund_content, toShip).findViewById(R.id.tv_refund_cancel)));
        confirmAlert();
        toastIs("取消成功!");
        assertNull(stored("refunds", "OrderNum", toShip));
        // Waits until the reloaded list no longer holds the cancelled order's number.
        waitUntil(() -> !texts(a.findViewById(R.id.rv_refund_content)).contains(toShip));
    }

    @Test
    public void aFailedLoadOrCancelOfMyRefundsClosesTheLoadingDialog() throws Exception {
        String toShip = order(2);
        post("NoShippingRefund", "{OrderNum:\"" + toShip + "\",MemberID:1}");
        // With Refunds answering 500, the first load must end with the network-error toast and a
        // closed loading dialog.
        server.failing.put("Refunds", "500");
        FragmentFactoryActivity a = screen(5);
        toastIs(a.getString(R.string.net_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.failing.remove("Refunds");
        // Reaches the SwipeRefreshLayout's private listener by reflection and calls it directly,
        // which is the same call a pull gesture makes.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the user's pull
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.rv_refund_content))).onRefresh();
        View r = row(a, R.id.rv_refund_content, toShip);
        // A 201 answer to the cancel request counts as a failure. The toast says so, the dialog
        // closes and the refund stays stored.
        server.failing.put("CancelRefunds", "201");
        click(shown(r.findViewById(R.id.tv_refund_cancel)));
        confirmAlert();
        toastIs("取消失败!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(stored("refunds", "OrderNum", toShip));
    }

    @Test
    public void fillInTheReturnWaybillWithItsChecks() {
        FragmentFactoryActivity a = screen(5); // the seed holds a refund that the shop has approved
        // The approved refund's row is found by its status text, and its button asks for the
        // return waybill.
        TextView add = (TextView) row(a, R.id.rv_refund_content, "审核通过,请寄回商品").findViewById(R.id.tv_refund_addWaybill);
        assertEquals("填写运单号", add.getText().toString());
        click(add);
        RefundDetailsActivity d = next(a);
        click(d.findViewById(R.id.tv_addwaybill_commit));
        assertEquals("请填写运单号!", toast());
        ((TextView) d.findViewById(R.id.et_Waybill)).setText("SF 0001");
        click(d.findViewById(R.id.tv_addwaybill_commit));
        assertEquals("请填写快递公司名称!", toast());
        ((TextView) d.findViewById(R.id.et_Waybill_name)).setText("顺丰");
        click(d.findViewById(R.id.tv_addwaybill_commit));
        toastIs("订单号提交成功,请留意退款信息!");
        JsonObject r = stored("refunds", "OrderNum", null);
        // Submitting the waybill sets the refund's Status to 4 and stores the courier name beside
        // it.
        assertEquals(4, r.get("Status").getAsInt());
        assertEquals("SF0001", r.get("Waybill").getAsString());
        assertEquals("顺丰", r.get("CourierCompany").getAsString());
    }

    @Test
    public void refundScreensComeBackWithTheirOwnRefundAfterTheAppWasKilled() throws Exception {
        String approved = stored("refunds", "OrderNum", null).get("OrderNum").getAsString(), toShip = order(2);
        post("NoShippingRefund", "{OrderNum:\"" + toShip + "\",MemberID:1}");
        FragmentFactoryActivity a = screen(5);
        click(row(a, R.id.rv_refund_content, toShip).findViewById(R.id.tv_refund_addWaybill));
        // Captures the Intents the two row buttons started, without starting the screens, so they
        // can be replayed later.
        Intent edit = shadowOf(a).getNextStartedActivity();
        click(row(a, R.id.rv_refund_content, "审核通过,请寄回商品").findViewById(R.id.tv_refund_addWaybill));
        Intent waybill = shadowOf(a).getNextStartedActivity();
        // the system kills the app in the background and later brings each screen back with its own Intent
        for (Class<?> screen : new Class<?>[]{RefundsPostActivity.class, RefundDetailsActivity.class}) {
            java.lang.reflect.Field f = screen.getDeclaredField("sIntent");
            f.setAccessible(true);
            f.set(null, null);
        }
        RefundsPostActivity p = start(RefundsPostActivity.class, edit);
        assertEquals(toShip, ((TextView) p.findViewById(R.id.tv_refunds_post_order_num)).getText().toString());
        RefundDetailsActivity d = start(RefundDetailsActivity.class, waybill);
        ((TextView) d.findViewById(R.id.et_Waybill)).setText("SF0002");
        ((TextView) d.findViewById(R.id.et_Waybill_name)).setText("顺丰");
        click(d.findViewById(R.id.tv_addwaybill_commit));
        toastIs("订单号提交成功,请留意退款信息!");
        // The waybill lands on the approved refund, not on the pending one whose form was opened
        // first.
        assertEquals("SF0002", stored("refunds", "OrderNum", approved).get("Waybill").getAsString());
    }

    @Test
    public void myCollectsOpenUncollectAndLeadHomeWhenEmpty() {
        // Adds product 3 to member 1's collects, so screen 6 has one row.
        post("SavaCollect", "{MemberID:1,ProductID:3}");
        FragmentFactoryActivity a = screen(6);
        View r = row(a, R.id.rec_meCollect_fragment, "赣南脐橙");
        click(r);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the row opens product details with the product id 3 in the intent_key extra.
        assertEquals(3, open.getIntExtra("intent_key", 0));
        // Uncollecting asks for confirmation. Once confirmed, the list is empty and the
        // empty-state text shows.
        click(r.findViewById(R.id.ll_meColl_ll));
        confirmAlert();
        toastIs("暂无收藏");
        assertEquals(0, server.table("collects").size());
        // The empty-state link starts MainActivity and finishes this screen.
        click(shown(a.findViewById(R.id.tv_coll_nocoll)));
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedReloadOfMyCollectsLeavesNoStaleRow() {
        post("SavaCollect", "{MemberID:1,ProductID:3}");
        ActivityController<FragmentFactoryActivity> c = Robolectric.buildActivity(FragmentFactoryActivity.class,
                FragmentFactoryActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), 6)).setup();
        settle();
        FragmentFactoryActivity a = c.get();
        row(a, R.id.rec_meCollect_fragment, "赣南脐橙");
        // Collect answers 201. The resume reload then fails with a toast and must clear the list
        // instead of keeping the earlier row.
        server.failing.put("Collect", "201");
        c.pause().resume();
        toastIs("连接错误");
        settle();
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rec_meCollect_fragment)).getChildCount());
    }

    @Test
    public void myCouponsByState() {
        FragmentFactoryActivity a = screen(7);
        // Rows are found by their validity range. The first tab lists both coupons, and the
        // full-reduction coupon appears among them.
        View r = row(a, R.id.rv_coupon_content, "2024-01-01 - 2099-12-31");
        assertTrue(texts(r).contains("满减券"));
        row(a, R.id.rv_coupon_content, "2020-01-01 - 2020-12-31");
        // Tab 4 lists only the coupon with the earlier range, so the adapter holds exactly 1 item.
        click(a.findViewById(R.id.rb_coupon_4));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_coupon_content);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(a, R.id.rv_coupon_content, "2020-01-01 - 2020-12-31");
        // Tab 3 has no coupons, so the empty-state text becomes visible.
        click(a.findViewById(R.id.rb_coupon_3));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_category_null).getVisibility());
    }

    @Test
    public void anAnswerWithNoCouponsShowsTheEmptyText() {
        server.failing.put("MyCoupon", "200"); // success, with no list
        FragmentFactoryActivity a = screen(7);
        // A success answer carrying no list must still show the empty text and hide the spinner.
        waitUntil(() -> a.findViewById(R.id.tv_category_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void myEvaluationsShowPicturesAndDeleteOnALongPress() {
        // The evaluation carries one picture URL on the server, so its row's image list holds
        // exactly 1 item.
        post("SavaEvaluation", "{MemberNum:1,ProductID:3,ShopID:1,EvaluateContent:\"很甜\",EvaluateLevel:1,list:[{PicUrl:\""
                + server.getUrl() + "/pic/e1.png\"}]}");
        FragmentFactoryActivity a = screen(9);
        View r = row(a, R.id.srv_evaluation_content, "很甜");
        assertTrue(texts(r).contains("赣南脐橙"));
        assertEquals(1, ((RecyclerView) r.findViewById(R.id.rv_evaluatrion_imgs)).getAdapter().getItemCount());
        // A long press on the row title deletes the evaluation, and the evaluations table ends up
        // empty.
        r.findViewById(R.id.ll_list_item_title).performLongClick();
        toastIs("删除成功!");
        assertEquals(0, server.table("evaluations").size());
    }

    @Test
    public void myEvaluationsEndTheSpinnerWhenLoadedOrFailed() {
        post("SavaEvaluation", "{MemberNum:1,ProductID:3,ShopID:1,EvaluateContent:\"很甜\",EvaluateLevel:1,list:[]}");
        FragmentFactoryActivity a = screen(9);
        row(a, R.id.srv_evaluation_content, "很甜");
        // After a successful load the spinner is hidden. A second screen opened while MyEvaluation
        // answers 500 must also hide it and toast the network error.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        server.failing.put("MyEvaluation", "500");
        FragmentFactoryActivity failed = screen(9);
        waitUntil(() -> failed.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(failed.getString(R.string.net_error), toast());
    }

    @Test
    public void orderDetailOfAClosedOrAnInReviewOrder() {
        String unpaid = order(1), toShip = order(2);
        // With the unpaid order at States 6, opening its detail only toasts that the order is
        // closed.
        post("UpdateOrderStates", "{States:6,OrderNum:\"" + unpaid + "\"}");
        start(OrderDetailActivity.class, OrderDetailActivity.getOtherIntent(unpaid, 0, true));
        toastIs("订单已关闭");
        post("NoShippingRefund", "{OrderNum:\"" + toShip + "\",MemberID:1}");
        // An order with a pending refund opens to a toast saying the refund is still under review.
        start(OrderDetailActivity.class, OrderDetailActivity.getOtherIntent(toShip, 0, true));
        toastIs("后台正在审核退款订单，请稍后再查询");
    }

    @Test
    public void orderDetailThatCannotBeLoadedStopsLoadingAndSaysSo() {
        String toShip = order(2);
        // A 500 answer and a 202 answer give different toasts. Each must still hide the detail
        // screen's progress bar.
        server.failing.put("OrderManageNoPage", "500");
        OrderDetailActivity d = start(OrderDetailActivity.class, OrderDetailActivity.getOtherIntent(toShip, 0, true));
        toastIs("网络连接失败,请检查网络");
        assertEquals(View.GONE, d.findViewById(R.id.pb_orderdetail_progressBar).getVisibility());
        server.failing.put("OrderManageNoPage", "202");
        OrderDetailActivity e = start(OrderDetailActivity.class, OrderDetailActivity.getOtherIntent(toShip, 0, true));
        toastIs("网络异常");
        assertEquals(View.GONE, e.findViewById(R.id.pb_orderdetail_progressBar).getVisibility());
    }
}
