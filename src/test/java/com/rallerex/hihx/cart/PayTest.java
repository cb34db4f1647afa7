/*
 * Drives the payment popup end to end. Each test creates or picks an order through the server
 * helpers, then opens a screen that has a pay button. It chooses a way to pay in the popup and
 * checks the toasts, the dialogs and the order's States field as read back from the orders table;
 * in these asserts 1 means unpaid and 2 means paid. unpaidOrder must run before unpaidList or an
 * OrderDetailActivity start, so the order exists when the screen loads it. pay and button both
 * call settle after clicking, so queued work and server replies land before the next assertion.
 */
package com.rallerex.hihx.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.gson.JsonObject;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.OrderDetailActivity;
import com.rallerex.hihx.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.rallerex.hihx.cart.CartTest.item;
import static com.rallerex.hihx.cart.CartTest.popup;
import static com.rallerex.hihx.cart.CartTest.post;
import static com.rallerex.hihx.cart.CartTest.row;
import static com.rallerex.hihx.cart.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order through GlobalPay's popup (issue 9, job 4) and buying an order again. */
public class PayTest extends AppTest {

    /** The seeded member logged in with a pay password, and one unpaid online order of product 1 (29.9). */
    static String unpaidOrder() throws Exception {
        // The pay password is stored in preferences under payPass, and the balance tests later
        // type 123456 to match it. The new order is then read back from row index 2 of the orders
        // table.
        loginAs(1, "13800138000");
        PrefUtils.putString("payPass", "123456");
        // One unit of product 1 with zero freight, so the amount the popup later shows is 29.9.
        post("SavaOrder", "{MemberNum:1,PaymentMethod:1,Freight:0,AddressNum:1,CourierCompy:1,list:[{ProductNum:1,ProductQuantity:1}]}");
        return row("orders", 2).get("OrderNum").getAsString();
    }

    static FragmentFactoryActivity unpaidList() throws Exception {
        clearFragments();
        // A MainActivity that is built but never started serves only as the Context that newIntent
        // needs.
        return start(FragmentFactoryActivity.class, FragmentFactoryActivity.newIntent(Robolectric.buildActivity(MainActivity.class).get(), 102));
    }

    /** Chooses a way in the open popup and confirms. */
    static void pay(int way) {
        // popup() returns the latest popup, so this must follow the click that opened it; way is
        // the id of one payment option view.
        View v = popup().getContentView();
        click(v.findViewById(way));
        click(v.findViewById(R.id.tv_confirm_order_commmit));
        // settle lets the password dialog, the toast or the waiting dialog that follows the
        // confirm appear before the caller looks for it.
        settle();
    }

    static void button(Dialog dialog, int which) {
        // The app shows both framework and support-library AlertDialogs; any other Dialog type
        // fails the cast with ClassCastException.
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which));
        settle();
    }

    @Test
    public void payByBalanceFromOrderList() throws Exception {
        String num = unpaidOrder();
        FragmentFactoryActivity list = unpaidList();
        // Opens the popup from the pay button of the first row in the unpaid-order list.
        click(item(list, R.id.recy_meOrder, 0).findViewById(R.id.tv_meOrder_paymoney));
        settle();
        // The popup shows the amount due: 29.9 for one unit of product 1.
        assertEquals("29.9", ((android.widget.TextView) popup().getContentView().findViewById(R.id.tv_confirm_prive)).getText().toString());
        pay(R.id.tv_confirm_oruve_ye);
        // Choosing balance closes the popup and asks for the pay password in an AlertDialog.
        assertFalse(popup().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入支付密码", shadowOf(dialog).getMessage().toString());
        // Confirming with an empty field only toasts and leaves the dialog open, so the same
        // EditText can be filled and confirmed again below.
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入密码", toast());
        EditText pass = (EditText) dialog.findViewById(R.id.et_withdraw);
        pass.setText("654321");
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("密码错误", toast());
        // A wrong password must leave the order untouched, so States stays 1.
        assertEquals(1, row("orders", 2).get("States").getAsInt());
        pass.setText("123456");
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("支付成功,请耐心等待发货", toast());
        JsonObject order = row("orders", 2);
        assertEquals(num, order.get("OrderNum").getAsString());
        assertEquals(2, order.get("States").getAsInt());
        // The member's cash balance drops from 1000 to 1000 − 29.9 = 970.1; the 0.001 tolerance
        // absorbs floating-point error.
        assertEquals(970.1, row("members", 0).get("CashBalance").getAsDouble(), 0.001);
        assertTrue(GlobalConstants.ISPAYCOMPLETE);
        // The only unpaid order is now paid, so the list shows its empty image.
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_meorder_noorder).getVisibility());
    }

    @Test
    public void payByBalanceRefusedOrUnreachableEndsTheWait() throws Exception {
        unpaidOrder();
        FragmentFactoryActivity list = unpaidList();
        // answers and toasts pair by index: a 201 reply must give the payment-failed toast and a
        // 500 reply the network-failure toast.
        String[] answers = {"201", "500"};
        String[] toasts = {"支付失败", "网络连接失败,请检查网络"};
        for (int i = 0; i < answers.length; i++) {
            // server.failing maps an endpoint name to the answer code it returns in place of doing
            // the work; the second pass overwrites the BalancePayment entry.
            server.failing.put("BalancePayment", answers[i]);
            click(item(list, R.id.recy_meOrder, 0).findViewById(R.id.tv_meOrder_paymoney));
            settle();
            pay(R.id.tv_confirm_oruve_ye);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.et_withdraw)).setText("123456");
            button(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(toasts[i], toast());
            // After either failure the latest dialog, the one shown while waiting, must be closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Neither failure charged anything: the order stays unpaid and the balance stays at 1000.
        assertEquals(1, row("orders", 2).get("States").getAsInt());
        assertEquals(1000, row("members", 0).get("CashBalance").getAsDouble(), 0);
    }

    @Test
    public void balanceAsksForPhoneAndPayPassword() throws Exception {
        OrderDetailActivity list = start(OrderDetailActivity.class, OrderDetailActivity.getOtherIntent(unpaidOrder(), 0, true));
        View payButton = list.findViewById(R.id.tv_orderdetail_paymoney);

        // With no phone stored, balance payment stops at a bind-phone prompt before any password
        // dialog.
        PrefUtils.putString("phone", "");
        click(payButton);
        settle();
        pay(R.id.tv_confirm_oruve_ye);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先绑定手机号", shadowOf(dialog).getMessage().toString());
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        // getNextStartedActivity consumes the intent it returns, so the later check sees only the
        // start made by the second prompt.
        assertEquals(AmendTelActivty.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Both prompts open the same activity; AMENDPHONE is true for the phone prompt and false
        // for the pay-password prompt below.
        assertTrue(GlobalConstants.AMENDPHONE);

        PrefUtils.putString("phone", "13800138000");
        // The phone is now present but the pay password is empty, which leads to the second
        // prompt.
        PrefUtils.putString("payPass", "");
        click(payButton);
        settle();
        pay(R.id.tv_confirm_oruve_ye);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂无支付密码,去设置", shadowOf(dialog).getMessage().toString());
        button(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(AmendTelActivty.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalConstants.AMENDPHONE);

        // The balance is set on the member row object itself. 10.0 is below the 29.9 due, so
        // payment stops at a toast and the order stays unpaid.
        row("members", 0).addProperty("CashBalance", 10.0);
        click(payButton);
        settle();
        pay(R.id.tv_confirm_oruve_ye);
        assertEquals("余额不足,请选择其他支付方式!", toast());
        assertEquals(1, row("orders", 2).get("States").getAsInt());
    }

    @Test
    public void alipayAndWechatEndUnpaid() throws Exception {
        String num = unpaidOrder();
        OrderDetailActivity detail = start(OrderDetailActivity.class, OrderDetailActivity.getOtherIntent(num, 0, true));
        View payButton = detail.findViewById(R.id.tv_orderdetail_paymoney);
        assertEquals(View.VISIBLE, payButton.getVisibility());

        click(payButton);
        settle();
        // No paid answer is armed, so Alipay only toasts that it is entering the payment page and
        // closes the waiting dialog. The order stays at States 1 and ISPAYCOMPLETE stays false.
        pay(R.id.tv_confirm_oruve_zfb);
        assertEquals("正在进入支付页面", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, row("orders", 2).get("States").getAsInt());
        assertFalse(GlobalConstants.ISPAYCOMPLETE);

        click(payButton);
        settle();
        // WeChat closes both the popup and the waiting dialog but leaves the order unpaid and the
        // pay button visible for another try.
        pay(R.id.tv_confirm_oruve_wx);
        assertFalse(popup().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, row("orders", 2).get("States").getAsInt());
        assertEquals(View.VISIBLE, payButton.getVisibility());

        // closing the popup asks whether to go on paying
        click(payButton);
        settle();
        // Kept in a local because the dialogs shown below become the latest windows, and the
        // asserts must still check this exact popup.
        PopupWindow popup = popup();
        click(popup.getContentView().findViewById(R.id.ib_confirm_close));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.text_confirm_not_zf), ((android.widget.TextView) ask.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button means keep paying: the popup stays open and the detail screen stays.
        button(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(popup.isShowing());
        assertFalse(detail.isFinishing());
        click(popup.getContentView().findViewById(R.id.ib_confirm_close));
        // The negative button gives up: the popup closes and the detail screen finishes, still
        // without payment.
        button(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(popup.isShowing());
        assertTrue(detail.isFinishing());
        assertEquals(1, row("orders", 2).get("States").getAsInt());
    }

    @Test
    public void alipayPaidFromConfirmOrder() {
        loginAs(1, "13800138000");
        // CartTest.buyNow(1) builds the confirm-order screen for product 1. Its commit button
        // creates the order in row 2 and opens the payment popup.
        ConfirmOrderActivity confirm = CartTest.buyNow(1).get();
        click(confirm.findViewById(R.id.tv_xq_ljgm));
        settle();
        JsonObject order = row("orders", 2);
        // The 41.9 total is checked with a 0.001 tolerance and passed below as the text 41.90.
        assertEquals(41.9, order.get("TotalAmount").getAsDouble(), 0.001);
        try {
            // AlipayAnswer.paid arms a successful answer for this order number and amount, so
            // choosing Alipay reports success.
            AlipayAnswer.paid(order.get("OrderNum").getAsString(), "41.90");
            pay(R.id.tv_confirm_oruve_zfb);
            settle();
        } finally {
            // The answer is reset in finally, so a failing assertion here cannot leave the paid
            // answer armed for later tests.
            AlipayAnswer.unpaid();
        }
        assertEquals("支付成功", toast());
        assertEquals(2, row("orders", 2).get("States").getAsInt());
        // On success the confirm screen finishes and the order moves to States 2.
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void buyAgainFromOrderDetail() {
        loginAs(1, "13800138000");
        JsonObject seeded = row("orders", 0);
        // States 4 is set on seeded row 0 before the detail screen loads it, so the screen shows
        // the buy-again button this test clicks.
        seeded.addProperty("States", 4);
        OrderDetailActivity detail = start(OrderDetailActivity.class, OrderDetailActivity.getOtherIntent(seeded.get("OrderNum").getAsString(), 0, true));
        click(detail.findViewById(R.id.tv_orderdetail_pay));
        // next(detail) starts the activity the click asked for: the confirm screen, filled from
        // the old order's lines.
        Activity confirm = next(detail);
        String shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains(seeded.getAsJsonArray("list").get(0).getAsJsonObject().get("ProductName").getAsString()));
        assertEquals("¥81.0", text(confirm, R.id.tv_confirm_all_price).getText().toString());
        // Committing creates a new order in row 2 whose first line keeps product 5 and both of its
        // attribute entries; the payment popup then opens.
        click(confirm.findViewById(R.id.tv_xq_ljgm));
        settle();
        JsonObject line = row("orders", 2).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(5, line.get("ProductNum").getAsInt());
        assertEquals(2, line.getAsJsonArray("list").size());
        assertTrue(popup().isShowing());
    }
}
