/*
 * Drives the shopping-cart tab, the confirm-order screen and the invoice form through their views,
 * while checking the server's tables the screens read from and write to. The post helper seeds
 * carts and addresses before a screen is opened. Each test then taps views and waits for the async
 * answers before asserting on the text shown, on toasts and on the server rows. Screens that must
 * re-read a result picked on another screen are built with an ActivityController, so a test can
 * run pause then resume on them. The helpers are static, and buyNow chains the product-detail
 * screen into the confirm screen.
 */
package com.rallerex.hihx.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.InvoiceActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.ProductDetailsActivity;
import com.rallerex.hihx.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import android.widget.PopupWindow;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart tab, confirm order and invoice form (issue 9, jobs 1-3). */
public class CartTest extends AppTest {

    /** Calls an endpoint of the backend stand-in directly, to lay out the data a job starts from. */
    static String post(String name, String args) throws Exception {
        // The endpoint name is joined onto the server's base URL under the DataApi path, so
        // post("SavaShoppingCart", ...) reaches the same route the app calls.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/DataApi/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON goes as one URL-encoded form field named args; encoding matters because the
            // seeds contain braces, quotes and non-ASCII text.
            out.write(("args=" + URLEncoder.encode(args, "UTF-8")).getBytes("UTF-8"));
        }
        // The delimiter \A matches only at the start of input, so next() returns the whole body as
        // one token; an empty body makes Scanner.next() throw NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static JsonObject row(String table, int i) {
        return server.table(table).get(i).getAsJsonObject();
    }

    static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    static View item(Activity a, int list, int i) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        // Rows are only reachable as children once the list has been measured and laid out; the
        // fixed 720 by 4000 exact size is tall enough for the few rows these tests seed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        // Returns null when index i is past the rows that were laid out.
        return rv.getChildAt(i);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks an item of the latest single-choice dialog. */
    static void choose(int which) {
        // The same index is passed as the position and as the id, so choose(1) selects the second
        // option of the dialog most recently shown.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(which), which, which);
        settle();
    }

    static MainActivity cartTab() {
        // Each call starts a fresh MainActivity, so the cart is loaded again; tests call it again
        // after login or after seeding to see the new server state.
        MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.radio_shoppingcart));
        settle();
        return main;
    }

    @Test
    public void cartRows() throws Exception {
        MainActivity main = cartTab();
        TextView prompt = text(main, R.id.tv_shoppint_not_log);
        assertEquals("你还未登录,点击进入登录界面!", prompt.getText().toString());
        // Before login the prompt itself is the link to the login screen.
        click(prompt);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loginAs(1, "13800138000");
        main = cartTab();
        assertEquals("你还没有添加商品进购物车", text(main, R.id.tv_shoppint_not_log).getText().toString());
        // Seeds quantities of 2 and 1, so the title counts units, not rows: 2 + 1 gives 购物车(3).
        post("SavaShoppingCart", "{MemberNum:1,ProductNum:1,Quantity:2,list:[{AttributesID:1,AttributesDetailID:1}]}");
        post("SavaShoppingCart", "{MemberNum:1,ProductNum:2,Quantity:1}");
        main = cartTab();
        assertEquals("购物车(3)", text(main, R.id.tv_bs_news_details_title).getText().toString());
        View first = item(main, R.id.rv_shopping_cart, 0);
        assertTrue(texts(first), texts(first).contains(row("carts", 0).get("ProductName").getAsString()));
        click(first.findViewById(R.id.cb_select));
        // Only the first row is ticked: 2 × 29.9 = 59.8, and the settle button counts that row's 2
        // units.
        assertEquals("¥59.8", text(main, R.id.tv_shopping_total).getText().toString());
        assertEquals("结算(2)", text(main, R.id.tv_shopping_settlement).getText().toString());
        click(main.findViewById(R.id.cb_shopping_all_select));
        // Select-all adds the second product: 85.7 − 59.8 = 25.9 for its single unit, and 3 units
        // in all.
        assertEquals("¥85.7", text(main, R.id.tv_shopping_total).getText().toString());
        assertEquals("结算(3)", text(main, R.id.tv_shopping_settlement).getText().toString());

        ViewGroup amount = (ViewGroup) item(main, R.id.rv_shopping_cart, 1).findViewById(R.id.av_sp_item_num);
        // Judged by the results, child 2 of the amount view adds one and child 0 takes one away,
        // and each tap is written to the server before the toast.
        click(amount.getChildAt(2));
        settle();
        assertEquals("加入购物车成功!", toast());
        assertEquals(2, row("carts", 1).get("Quantity").getAsInt());
        // Raising the second row to 2 units gives 59.8 + 2 × 25.9 = 111.6, so the total follows
        // the new quantity at once.
        assertEquals("¥111.6", text(main, R.id.tv_shopping_total).getText().toString());
        click(amount.getChildAt(0));
        settle();
        assertEquals("删除购物车成功!", toast());
        assertEquals(1, row("carts", 1).get("Quantity").getAsInt());

        click(item(main, R.id.rv_shopping_cart, 1).findViewById(R.id.ib_sp_item_delete));
        settle();
        // Deleting removes the row on the server, and the total drops back to the first row's
        // 59.8.
        assertEquals(1, server.table("carts").size());
        assertEquals("¥59.8", text(main, R.id.tv_shopping_total).getText().toString());

        click(item(main, R.id.rv_shopping_cart, 0));
        // Tapping a row opens the product with its number under intent_key; 1 is the product
        // seeded first.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("intent_key", 0));

        // Select-all toggles, so this second tap clears every tick and settling must be refused
        // with a toast and no new screen.
        click(main.findViewById(R.id.cb_shopping_all_select));
        click(main.findViewById(R.id.tv_shopping_settlement));
        assertEquals("你还未选择任何商品!", toast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        click(item(main, R.id.rv_shopping_cart, 0).findViewById(R.id.cb_select));
        click(main.findViewById(R.id.tv_shopping_settlement));
        assertEquals(ConfirmOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoDeletesTappedBeforeTheirAnswersRemoveTheirOwnRows() throws Exception {
        loginAs(1, "13800138000");
        // Three rows are seeded so that after two deletes exactly one must remain.
        for (int product = 1; product <= 3; product++) post("SavaShoppingCart", "{MemberNum:1,ProductNum:" + product + ",Quantity:1}");
        MainActivity main = cartTab();
        View first = item(main, R.id.rv_shopping_cart, 0).findViewById(R.id.ib_sp_item_delete);
        View second = item(main, R.id.rv_shopping_cart, 1).findViewById(R.id.ib_sp_item_delete);
        // Both deletes are tapped before either answer arrives, so each answer must remove the row
        // it was sent for, not whatever row now sits at the tapped position.
        click(first);
        click(second);
        waitUntil(() -> server.table("carts").size() == 1);
        settle();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_shopping_cart)).getAdapter().getItemCount());
        // The surviving row is whichever one the server kept, and the list must show that same
        // product.
        String left = row("carts", 0).get("ProductName").getAsString();
        assertTrue(left, texts(item(main, R.id.rv_shopping_cart, 0)).contains(left));
    }

    @Test
    public void aFailedReloadEndsTheSpinnerAndLeavesNoStaleRow() throws Exception {
        loginAs(1, "13800138000");
        post("SavaShoppingCart", "{MemberNum:1,ProductNum:2,Quantity:1}");
        // Built through a controller, not start, so the activity can be paused and resumed later
        // to make it load the cart again.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = c.get();
        click(main.findViewById(R.id.radio_shoppingcart));
        settle();
        RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_shopping_cart);
        assertEquals(1, rv.getChildCount());
        // From here the cart endpoint answers with status 500.
        server.failing.put("ShoppingCart", "500");
        // The resume triggers the reload that is expected to fail.
        c.pause().resume();
        waitUntil(() -> main.getString(R.string.net_error).equals(toast()));
        settle();
        // The progress bar is looked up inside the parent of the cart content, so the id is
        // resolved within the cart's own view tree.
        View cart = (View) main.findViewById(R.id.ll_shopping_content).getParent();
        assertEquals(View.GONE, cart.findViewById(R.id.progressBar).getVisibility());
        // After the failed load the list must be empty rather than still showing the row from
        // before.
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void settleFromCart() throws Exception {
        loginAs(1, "13800138000");
        post("SavaShoppingCart", "{MemberNum:1,ProductNum:1,Quantity:2,list:[{AttributesID:1,AttributesDetailID:1}]}");
        post("SavaShoppingCart", "{MemberNum:1,ProductNum:2,Quantity:1}");
        MainActivity main = cartTab();
        click(main.findViewById(R.id.cb_shopping_all_select));
        click(main.findViewById(R.id.tv_shopping_settlement));
        ConfirmOrderActivity confirm = next(main);
        String shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张三 | 13800138000 | 广东省广州市天河区 天河路100号"));
        assertTrue(shown, shown.contains("x2") && shown.contains("共3件") && shown.contains("¥85.7"));
        // The payable total is 12.0 above the goods' 85.7.
        assertEquals("¥97.7", text(confirm, R.id.tv_confirm_all_price).getText().toString());

        click(confirm.findViewById(R.id.tv_xq_ljgm));
        settle();
        // Placing the order adds one order with the payable total and States 1, empties the cart,
        // sets the static isDownOrder flag and shows a popup.
        assertEquals(3, server.table("orders").size()); // the seed's two and the new one
        JsonObject order = row("orders", 2);
        assertEquals(97.7, order.get("TotalAmount").getAsDouble(), 0.001);
        assertEquals(1, order.get("States").getAsInt());
        assertEquals(0, server.table("carts").size());
        assertTrue(ConfirmOrderActivity.isDownOrder);
        assertTrue(popup().isShowing());
    }

    @Test
    public void buyNowWithChoices() throws Exception {
        loginAs(1, "13800138000");
        // Adds a second address, so the address list has a row 1 to pick.
        post("SavaAdderss", "{MemberID:1,Contact:\"李四\",ContactPhone:\"13900139000\",ShippingAddress:\"中山路1号\",Remark:\"广东省广州市越秀区\"}");
        ActivityController<ConfirmOrderActivity> controller = buyNow(6);
        ConfirmOrderActivity confirm = controller.get();

        click(confirm.findViewById(R.id.ll_confirm_location));
        Activity addresses = next(confirm);
        click(item(addresses, R.id.rv_address_content, 1));
        // Picking an address closes the list; pausing and resuming the confirm screen is what
        // makes it show the pick.
        assertTrue(addresses.isFinishing());
        controller.pause().resume();
        assertEquals("李四", text(confirm, R.id.tv_confirm_user).getText().toString());

        click(confirm.findViewById(R.id.rl_confirm_express));
        // Each choose(1) picks the second option of the dialog the tap before it opened.
        choose(1);
        assertEquals("中通快递 运费¥8.0", text(confirm, R.id.tv_confiem_express).getText().toString());
        click(confirm.findViewById(R.id.rl_confirm_time));
        choose(1);
        click(confirm.findViewById(R.id.rl_confirm_payment));
        choose(1);
        assertEquals("货到付款", text(confirm, R.id.tv_confiem_payment).getText().toString());
        assertEquals("1张可用", text(confirm, R.id.tv_chice_coupon).getText().toString()); // 139.0 reaches 满100
        click(confirm.findViewById(R.id.rl_confirm_coupon));
        choose(1);
        // Starting from the 139.0 named in the coupon comment and the ¥8.0 freight chosen above,
        // the chosen coupon leaves 137.0, i.e. 10.0 less than their sum.
        assertEquals("¥137.0", text(confirm, R.id.tv_confirm_all_price).getText().toString());

        click(confirm.findViewById(R.id.rl_confirm_invoice));
        Activity invoice = next(confirm);
        // A paper invoice is filled with a title and content; its phone field starts filled from
        // the login.
        click(invoice.findViewById(R.id.rb_invoice_paper));
        ((EditText) invoice.findViewById(R.id.et_invoice_rise)).setText("李四");
        ((EditText) invoice.findViewById(R.id.et_invoice_content)).setText("明细");
        click(invoice.findViewById(R.id.tv_invoice_commit));
        assertTrue(invoice.isFinishing());
        controller.pause().resume();
        assertEquals("纸质发票", text(confirm, R.id.tv_confiem_invoice).getText().toString());

        click(confirm.findViewById(R.id.tv_xq_ljgm));
        settle();
        // A successful order toasts and closes the confirm screen.
        assertEquals("下单成功!", toast());
        assertTrue(confirm.isFinishing());
        JsonObject order = row("orders", 2);
        assertEquals("李四", order.get("Contact").getAsString());
        assertEquals("中通快递", order.get("DeliveryMethod").getAsString());
        // The second payment option is stored as 2, and the order's first line keeps both
        // attribute choices of product 6.
        assertEquals(2, order.get("PaymentMethod").getAsInt());
        assertEquals(2, order.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("list").size());
        assertEquals(1, order.get("CouponNum").getAsInt());
        assertEquals(137.0, order.get("TotalAmount").getAsDouble(), 0.001);
        assertTrue(order.get("InvoiceTypeText").getAsString().contains("李四"));
        // Using the coupon changes its own row to States 2.
        assertEquals(2, row("coupons", 0).get("States").getAsInt());
    }

    @Test
    public void invoiceForm() {
        loginAs(1, "13800138000");
        ActivityController<ConfirmOrderActivity> controller = buyNow(1);
        ConfirmOrderActivity confirm = controller.get();
        click(confirm.findViewById(R.id.rl_confirm_invoice));
        Activity invoice = next(confirm);
        EditText rise = (EditText) invoice.findViewById(R.id.et_invoice_rise), phone = (EditText) invoice.findViewById(R.id.tv_invoice_phone);
        assertEquals("13800138000", phone.getText().toString());
        // The content row is hidden until an electronic invoice is chosen.
        assertEquals(View.GONE, invoice.findViewById(R.id.ll_invoice_content).getVisibility());
        click(invoice.findViewById(R.id.rb_invoice_electronics));
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.ll_invoice_content).getVisibility());
        click(invoice.findViewById(R.id.rb_danwei));
        // The unit and personal choices only swap the hint of the title field.
        assertEquals("请输入单位名称", rise.getHint().toString());
        click(invoice.findViewById(R.id.rb_geren));
        assertEquals("请输入个人姓名", rise.getHint().toString());
        View commit = invoice.findViewById(R.id.tv_invoice_commit);
        click(commit);
        // Checks run in a fixed order, title, then phone, then content, and each stops the commit
        // with its own toast while the form stays open.
        assertEquals("请填写发牌抬头内容!", toast());
        rise.setText("张三");
        phone.setText("12345");
        click(commit);
        assertEquals("请填写正确的手机号码!", toast());
        phone.setText("13800138000");
        click(commit);
        assertEquals("请填写发票内容!", toast());
        assertFalse(invoice.isFinishing());
        ((EditText) invoice.findViewById(R.id.et_invoice_content)).setText("办公用品");
        click(commit);
        assertTrue(invoice.isFinishing());
        controller.pause().resume();
        assertEquals("电子发票", text(confirm, R.id.tv_confiem_invoice).getText().toString());

        // Reopening and committing without choosing again leaves the screen showing no invoice.
        click(confirm.findViewById(R.id.rl_confirm_invoice));
        invoice = next(confirm);
        click(invoice.findViewById(R.id.tv_invoice_commit));
        assertTrue(invoice.isFinishing());
        controller.pause().resume();
        assertEquals("不开发票", text(confirm, R.id.tv_confiem_invoice).getText().toString());
    }

    @Test
    public void invoiceFormComesBackWithItsPhoneAfterTheAppWasKilled() throws Exception {
        loginAs(1, "13800138000");
        ConfirmOrderActivity confirm = buyNow(1).get();
        click(confirm.findViewById(R.id.rl_confirm_invoice));
        Intent form = shadowOf(confirm).getNextStartedActivity();
        // the system kills the app in the background and later brings the form back with its own Intent
        java.lang.reflect.Field f = InvoiceActivity.class.getDeclaredField("sIntent");
        f.setAccessible(true);
        f.set(null, null);
        InvoiceActivity invoice = start(InvoiceActivity.class, form);
        // The phone must still come through, read from that Intent alone.
        assertEquals("13800138000", text(invoice, R.id.tv_invoice_phone).getText().toString());
    }

    @Test
    public void noCouponBelowItsMinimumSpend() {
        loginAs(1, "13800138000");
        ConfirmOrderActivity confirm = buyNow(1).get(); // 29.9, below the coupon's UsNorm of 100
        // The express text is filled once loading has ended, so the coupon label is read only
        // after that point.
        waitUntil(() -> text(confirm, R.id.tv_confiem_express).length() > 0);
        assertEquals("无可用", text(confirm, R.id.tv_chice_coupon).getText().toString());
        click(confirm.findViewById(R.id.rl_confirm_coupon));
        // With no usable coupon, tapping the coupon row only toasts and opens no dialog.
        assertEquals("暂无可用优惠券", toast());
    }

    @Test
    public void submitWithoutAddress() {
        loginAs(1, "13800138000");
        // Removes the only seeded address, so the screen shows its empty-address view.
        server.table("addresses").remove(0);
        ConfirmOrderActivity confirm = buyNow(1).get();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_tv_confirm_location_null).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_confirm_location_content).getVisibility());
        // Submitting without an address is refused with a toast; no order is written and the
        // screen stays open.
        click(confirm.findViewById(R.id.tv_xq_ljgm));
        settle();
        assertEquals("请选择收货地址!", toast());
        assertEquals(2, server.table("orders").size()); // the seed's two only
        assertFalse(confirm.isFinishing());
    }

    /** "立即购买" on a product, then in its chooser: the confirm-order screen it opens. */
    static ActivityController<ConfirmOrderActivity> buyNow(int productNum) {
        // The product number goes under intent_key, the same key a cart row uses to open a
        // product.
        ProductDetailsActivity product = start(ProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("intent_key", productNum));
        click(product.findViewById(R.id.tv_xq_ljgm));
        // The first tap opens a popup chooser; the button with the same id inside that popup
        // confirms and starts the confirm screen.
        click(popup().getContentView().findViewById(R.id.tv_xq_ljgm));
        ActivityController<ConfirmOrderActivity> controller =
                Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(product).getNextStartedActivity()).setup();
        settle();
        return controller;
    }
}
