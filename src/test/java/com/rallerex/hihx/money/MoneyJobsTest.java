/*
 * Drives the money screens of FragmentFactoryActivity from the first tap to the server's stored
 * result. Each test seeds JSON tables on the shared server and opens a screen by its type number.
 * It then taps through the screen and checks two things: what the views show, and what the server
 * tables hold afterwards. The helpers log in as member 1 before every test and open screens
 * through a controller, so a test can pause and resume a screen as if the one above it had closed.
 * Loads finish asynchronously, so tests wait with waitUntil or settle. The popup and dialog
 * helpers read whichever popup or dialog was shown last, so each must be called right after the
 * tap that shows it.
 */
package com.rallerex.hihx.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.fragment.FragmentFactory;
import com.rallerex.hihx.utils.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money jobs (issue 13), each from its start against the backend stand-in. */
public class MoneyJobsTest extends AppTest {

    /**
     * Card number used both for seeding and for binding. Its last four digits, 3445, are what the
     * withdrawal and card bag screens show. Binding expects it stored back without the spaces the
     * input field adds.
     */
    static final String CARD = "6222020200112233445";

    @Before
    public void member() throws Exception {
        // Runs before every test, so fragments and login state from an earlier test cannot carry
        // over into this one.
        reset();
    }

    /**
     * Clears the cached fragments first, then logs in as member 1. Member 1 matches the MemberNum
     * 1 in every seeded row, and balance() reads the first members row.
     */
    static void reset() throws Exception {
        clearFragments();
        loginAs(1, "13800138000");
    }

    /**
     * Returns only the activity. Use open() instead when the test must later pause and resume the
     * screen.
     */
    static FragmentFactoryActivity screen(int type) {
        return open(type).get();
    }

    /** Opens a screen of FragmentFactoryActivity as the app does; the controller can pause and resume it. */
    static ActivityController<FragmentFactoryActivity> open(int type) {
        // The MainActivity is built only to serve as the Context for the Intent. setup() takes the
        // screen through create, start and resume, and settle() then lets its first load answer.
        ActivityController<FragmentFactoryActivity> c = Robolectric.buildActivity(FragmentFactoryActivity.class,
                FragmentFactoryActivity.newIntent(Robolectric.buildActivity(MainActivity.class).get(), type)).setup();
        settle();
        return c;
    }

    /** Back on a screen: the one above it has closed. */
    static void back(ActivityController<?> c) {
        // Pause then resume runs the screen's resume-time reload, which is what happens when a
        // screen above it finishes. settle() lets that reload answer before the test checks
        // anything.
        c.pause().resume();
        settle();
    }

    static void addCard() {
        // Seeds one card for member 1. The withdrawal screen shows it as its default card, the
        // card bag lists it, and unbinding must leave the table empty.
        server.table("bankAccounts").add(JsonParser.parseString("{AccountID:1,AccountNumber:'" + CARD
                + "',AccountName:'张三',MemberNum:1,CardTypeNum:1,BankName:'中国工商银行'}"));
    }

    static void waitText(final TextView v, final String text) {
        // Compares the whole text, so the wait lasts until the fully formatted value has arrived
        // from the server.
        waitUntil(() -> v.getText().toString().equals(text));
    }

    static void waitToast(final String text) {
        // Written as text.equals(toast()), so the check stays false rather than failing while no
        // toast has been shown yet.
        waitUntil(() -> text.equals(toast()));
    }

    static double balance() {
        // The seeded member starts at 1000. After the withdrawal of 150.5, the stored value must
        // be 1000 - 150.5 = 849.5.
        return server.table("members").get(0).getAsJsonObject().get("CashBalance").getAsDouble();
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the latest popup has already closed, instead of returning the content
        // of a stale window.
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Rows of the list in the popup, laid out. */
    static RecyclerView popupList() {
        RecyclerView list = (RecyclerView) popup().findViewById(R.id.rv_balance_withd_bank);
        // Measures to exactly 480 wide and at most 800 high, then lays out, so that the rows exist
        // as children for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        return list;
    }

    static void button(Dialog d, int which) {
        // Casts to the framework AlertDialog. The support-library dialog shown after a withdrawal
        // is read through its own getButton instead.
        click(((android.app.AlertDialog) d).getButton(which));
    }

    @Test
    public void balance_showsServerBalanceAndOpensItsScreens() {
        // Screen 10 shows the member's balance and three rows. Waiting for "¥1000.0" ensures the
        // server's answer has been drawn.
        FragmentFactoryActivity a = screen(10);
        TextView balance = (TextView) a.findViewById(R.id.tv_account_balance);
        waitText(balance, "¥1000.0");
        int[] rows = {R.id.rl_memonty_getmoneytag, R.id.rl_memoney_moneybag, R.id.rl_memonty_addmoney};
        String[] screens = {"BalanceWithdrawalsFragment", "CardBagFragment", "AddMoneyFragment"};
        for (int i = 0; i < rows.length; i++) {
            // Each tap starts a new activity, and shown() starts the most recent one. Checking
            // right after each click therefore pairs each row with its own screen.
            click(a.findViewById(rows[i]));
            assertTrue(screens[i], shown(a, screens[i]));
        }
        // The order-detail text view owned by the activity is visible on this screen and opens the
        // balance details list.
        assertEquals(View.VISIBLE, a.getTvMeOrderDetail().getVisibility());
        click(a.getTvMeOrderDetail());
        assertTrue(shown(a, "BalanceDetailsFragment"));
    }

    /** Starts the screen the given one opened last and tells whether it shows the named fragment. */
    static boolean shown(Activity from, String fragment) {
        // next() starts the Intent this activity started last. The fragment in R.id.content is
        // then compared by simple class name, so the test needs no import of fragment classes.
        Activity b = next(from);
        return ((FragmentFactoryActivity) b).getSupportFragmentManager().findFragmentById(R.id.content).getClass().getSimpleName().equals(fragment);
    }

    @Test
    public void history_pagesSignsAndColours() {
        JsonArray records = server.table("records");
        for (int i = 1; i <= 20; i++) {
            // Status cycles through 1 to 4. Record 20 gets 20 % 4 + 1 = 1 and record 18 gets 18 %
            // 4 + 1 = 3. Status 1 is drawn as a minus, and status 3 as a red plus at row 2.
            int status = i % 4 + 1;
            records.add(JsonParser.parseString("{Number:" + i + ",MemberNum:1,Money:" + (1000 + i) + ",TransactionDate:'2024-05-01 10:00:"
                    + (10 + i) + "',TransactionMoney:" + i + ".5,TypeTxet:'T" + i + "',Status:" + status + "}"));
        }
        FragmentFactoryActivity a = screen(402);
        ViewGroup s = (ViewGroup) a.findViewById(R.id.srecyclerview);
        // The RecyclerView is the last child of the srecyclerview container, because the other
        // children are laid out before it.
        final RecyclerView list = (RecyclerView) s.getChildAt(s.getChildCount() - 1);
        // The first page holds 15 of the 20 records.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        // newest first: record 20 (Status 1, paid from the balance) leads
        String first = texts(list.getChildAt(0));
        // The amount "-20.5" is TransactionMoney 20.5 with a minus for status 1. The balance
        // 1020.0 is Money 1000 + 20.
        assertEquals("T20 | 2024-05-01 | -20.5 | 余额: 1020.0 | ", first);
        TextView money = (TextView) list.getChildAt(0).findViewById(R.id.tv_details_item_transaction_money);
        assertEquals(UIUtils.getColor(R.color.text_true), money.getCurrentTextColor());
        TextView topUp = (TextView) list.getChildAt(2).findViewById(R.id.tv_details_item_transaction_money);
        assertEquals("+18.5", topUp.getText().toString());
        assertEquals(UIUtils.getColor(R.color.text_true_red), topUp.getCurrentTextColor());
        // Scrolling past the end asks for the next page, which brings the last 5 records (15 + 5 =
        // 20). A second scroll finds nothing more and adds a footer row, making 21.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 21); // 209: the "no more" footer
        // Scrolls the footer into view so it is laid out as the last child before its text is
        // read.
        list.scrollToPosition(20);
        settle();
        assertEquals("没有更多了 | ", texts(list.getChildAt(list.getChildCount() - 1)));
    }

    @Test
    public void history_failedPageIsAskedForAgain() {
        JsonArray records = server.table("records");
        for (int i = 1; i <= 20; i++) {
            records.add(JsonParser.parseString("{Number:" + i + ",MemberNum:1,Money:" + (1000 + i) + ",TransactionDate:'2024-05-01 10:00:"
                    + (10 + i) + "',TransactionMoney:" + i + ".5,TypeTxet:'T" + i + "',Status:1}"));
        }
        // failing maps a request name to a status code. TransactionRecord answers 500 until the
        // entry is removed.
        server.failing.put("TransactionRecord", "500");
        FragmentFactoryActivity a = screen(402);
        final View spinner = a.findViewById(R.id.progressBar);
        // The spinner must hide even though the load failed, and the network-error toast must
        // follow.
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals("网络连接失败,请检查网络", toast());
        server.failing.remove("TransactionRecord");
        // A fresh screen after the failure has been removed loads its first page normally.
        a = screen(402);
        ViewGroup s = (ViewGroup) a.findViewById(R.id.srecyclerview);
        final RecyclerView list = (RecyclerView) s.getChildAt(s.getChildCount() - 1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        server.failing.put("TransactionRecord", "500");
        list.scrollBy(0, 100000);
        // During the failed load-more, a loading footer is added and then removed again, so the
        // count drops back to 15.
        waitUntil(() -> list.getAdapter().getItemCount() == 15); // the "loading" footer goes
        server.failing.remove("TransactionRecord");
        // Scrolling up a little and then past the end again asks for the failed page a second
        // time. This time it arrives, giving 20.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void topUp_alipayAndWeChatBothEndUnpaid() {
        // Screen 404 is the top-up screen. The pay-way row opens a popup, and each choice rewrites
        // the tv_payway label.
        FragmentFactoryActivity a = screen(404);
        TextView way = (TextView) a.findViewById(R.id.tv_payway);
        EditText amount = (EditText) a.findViewById(R.id.et_addmoney_balance);
        click(a.findViewById(R.id.rl_pay_rl));
        click(popup().findViewById(R.id.tv_addmoeney_oruve_zfb));
        assertEquals("支付宝支付", way.getText().toString());
        amount.setText("100");
        // The flag is set to true beforehand, so the wait below passes only once the Alipay path
        // has set it back to false.
        GlobalConstants.ISPAYCOMPLETE = true;
        click(a.findViewById(R.id.tv_addmoney_commit));
        // the billing stand-in answers unpaid; the server refuses the result and the screen stays
        waitUntil(() -> !GlobalConstants.ISPAYCOMPLETE);
        // The first payments row records the amount of 100. Done stays false because the payment
        // was never completed.
        JsonObject pay = server.table("payments").get(0).getAsJsonObject();
        assertEquals(100, pay.get("Amount").getAsDouble(), 0);
        assertFalse(pay.get("Done").getAsBoolean());

        click(a.findViewById(R.id.rl_pay_rl));
        click(popup().findViewById(R.id.tv_addmoeney_oruve_wx));
        assertEquals("微信支付", way.getText().toString());
        // The amount field still holds 100 from the Alipay attempt.
        click(a.findViewById(R.id.tv_addmoney_commit));
        // the prepay comes back and goes to the WeChat SDK, which finds no WeChat here
        waitUntil(() -> GlobalConstants.ISWEIXINADDMONEYCURRENT);
        pay = server.table("payments").get(1).getAsJsonObject();
        assertEquals(1, pay.get("MemberNum").getAsInt());
        assertFalse(pay.get("Done").getAsBoolean());
        // Neither path completed, so the screen stays open, the add-money flag stays false and the
        // balance stays at 1000.
        assertFalse(a.isFinishing());
        assertFalse(GlobalConstants.ISADDMONEY);
        assertEquals(1000, balance(), 0);
    }

    @Test
    public void withdraw_recordedBalanceLoweredAndShownBack() {
        addCard();
        ActivityController<FragmentFactoryActivity> mine = open(10);
        TextView balance = (TextView) mine.get().findViewById(R.id.tv_account_balance);
        waitText(balance, "¥1000.0");
        click(mine.get().findViewById(R.id.rl_memonty_getmoneytag));
        FragmentFactoryActivity w = next(mine.get());
        // The available balance and the last four digits come from the server's member row and the
        // seeded card.
        waitText((TextView) w.findViewById(R.id.tv_available_balance), "可用余额 : 1000.0元");
        waitText((TextView) w.findViewById(R.id.tv_bank_last_number), "尾号(3445)");
        assertEquals("中国工商银行", ((TextView) w.findViewById(R.id.tv_bank_title)).getText().toString());
        click(w.findViewById(R.id.rl_bank));
        // The popup lists the member's card first, then an add-card row.
        RecyclerView cards = popupList();
        assertEquals("张三,尾号(3445) | ", texts(cards.getChildAt(0)));
        assertEquals("添加银行卡 | ", texts(cards.getChildAt(1)));
        // Picking the card closes the popup.
        click(cards.getChildAt(0));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        EditText amount = (EditText) w.findViewById(R.id.et_withdrawals_balance);
        // The "all" action copies the full balance, 1000.0, into the amount field.
        click(w.findViewById(R.id.tv_all_withd));
        assertEquals("1000.0", amount.getText().toString());
        amount.setText("150.5");
        click(w.findViewById(R.id.tv_withdrawals_commit));
        // Submitting asks for a password in a framework AlertDialog. Confirming it sends the
        // withdrawal.
        android.app.AlertDialog pass = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pass.findViewById(R.id.et_withdraw)).setText("123456");
        button(pass, DialogInterface.BUTTON_POSITIVE);
        waitToast("提现成功");
        JsonObject d = server.table("deposits").get(0).getAsJsonObject();
        assertEquals(CARD, d.get("AccountNumber").getAsString());
        assertEquals(150.5, d.get("DepositMoney").getAsDouble(), 0);
        assertEquals(849.5, balance(), 0);
        assertFalse(pass.isShowing());
        // The success notice is a support-library AlertDialog, so it is read through ShadowDialog.
        // Its positive button finishes the withdrawal screen.
        android.support.v7.app.AlertDialog ok = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(ok.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(w.isFinishing());

        // Clears earlier toasts, so the check after returning sees a toast raised on resume rather
        // than the one from the withdrawal screen.
        ShadowToast.reset();
        balance.setScaleX(0.5f); // animators here jump to their end: only the end value shows the animation
        balance.setScaleY(0.5f);
        back(mine);
        // The resume reload shows the lowered balance, 849.5, in place of 1000.0.
        waitText(balance, "¥849.5");
        assertEquals("提现成功", toast());
        // With scaleX and scaleY both restored to 1, their product is 1.
        assertEquals("the scale animation ran to its end", 1f, balance.getScaleX() * balance.getScaleY(), 0);
        // Both money flags must be cleared once the balance screen has handled the return.
        assertFalse(GlobalConstants.ISADDMONEY || GlobalConstants.ISWITHMONEY);
    }

    @Test
    public void cardBag_unbindsAfterConfirmation() {
        addCard();
        // Screen 405 is the card bag. It shows the bank name with the last four digits of each
        // card.
        FragmentFactoryActivity a = screen(405);
        final RecyclerView cards = (RecyclerView) a.findViewById(R.id.recy_cardbag);
        waitUntil(() -> cards.getChildCount() == 1);
        assertEquals("中国工商银行(3445) | ", texts(cards.getChildAt(0)));
        click(cards.getChildAt(0));
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping a card asks for confirmation, naming the holder and the last four digits.
        assertEquals("张三,尾号(3445)", shadowOf(ask).getMessage().toString());
        button(ask, DialogInterface.BUTTON_POSITIVE);
        waitToast("暂无卡包,快来绑定银行卡吧"); // unbound, the list reloads
        assertEquals(0, server.table("bankAccounts").size());
        // Lets the reloaded, empty list redraw before its children are counted.
        settle();
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void bindCard_savedAndCardBagReloads() {
        // Opened through a controller so that, after binding, the card bag can be resumed and
        // reloaded.
        ActivityController<FragmentFactoryActivity> bag = open(405);
        click(bag.get().findViewById(R.id.rel_addbankcard));
        FragmentFactoryActivity a = next(bag.get());
        TextView type = (TextView) a.findViewById(R.id.tv_select_account);
        click(type);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView types = popupList();
        // Four card types are offered. The third row is picked, and it is stored as CardTypeNum 3.
        assertEquals(4, types.getAdapter().getItemCount());
        assertEquals("中国农业银行 | ", texts(types.getChildAt(2)));
        click(types.getChildAt(2));
        assertEquals("中国农业银行", type.getText().toString());
        ((EditText) a.findViewById(R.id.et_card_name)).setText("张 三");
        EditText number = (EditText) a.findViewById(R.id.et_card_mun);
        // Typing one character at a time lets the field's text watcher group the digits. The 19
        // digits become four groups of four plus a group of three.
        for (char c : CARD.toCharArray()) {
            number.append(String.valueOf(c));
        }
        assertEquals("6222 0202 0011 2233 445", number.getText().toString());
        click(a.findViewById(R.id.tv_card_commit));
        waitToast("绑定成功!");
        assertTrue(a.isFinishing());
        JsonObject card = server.table("bankAccounts").get(0).getAsJsonObject();
        // The number is stored without the display spaces, and the bound card belongs to the
        // logged-in member 1.
        assertEquals(CARD, card.get("AccountNumber").getAsString());
        assertEquals("张三", card.get("AccountName").getAsString());
        assertEquals(3, card.get("CardTypeNum").getAsInt());
        assertEquals(1, card.get("MemberNum").getAsInt());

        // The resume reload lists the new card under its chosen bank.
        back(bag);
        final RecyclerView cards = (RecyclerView) bag.get().findViewById(R.id.recy_cardbag);
        waitUntil(() -> cards.getChildCount() == 1);
        assertEquals("中国农业银行(3445) | ", texts(cards.getChildAt(0)));
    }
}
