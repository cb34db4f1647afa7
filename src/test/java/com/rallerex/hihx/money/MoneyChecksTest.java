/*
 * Robolectric tests for the checks and failure paths of the top-up, withdrawal, card-binding and
 * history screens. Each screen is a FragmentFactoryActivity opened by its type number through
 * helpers shared from MoneyJobsTest. Every test starts from `MoneyJobsTest.reset()`, then changes
 * preferences, server tables or failing endpoints. It then checks toasts, dialogs, popups and the
 * server tables, which must stay unchanged when a check refuses.
 */
package com.rallerex.hihx.money;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.rallerex.hihx.money.MoneyJobsTest.addCard;
import static com.rallerex.hihx.money.MoneyJobsTest.balance;
import static com.rallerex.hihx.money.MoneyJobsTest.button;
import static com.rallerex.hihx.money.MoneyJobsTest.popup;
import static com.rallerex.hihx.money.MoneyJobsTest.popupList;
import static com.rallerex.hihx.money.MoneyJobsTest.screen;
import static com.rallerex.hihx.money.MoneyJobsTest.shown;
import static com.rallerex.hihx.money.MoneyJobsTest.waitText;
import static com.rallerex.hihx.money.MoneyJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and error paths the money jobs rest on. */
public class MoneyChecksTest extends AppTest {

    @Before
    public void member() throws Exception {
        // Before each test, the preferences and fake server are reset to the same starting member
        // state the money job tests use.
        MoneyJobsTest.reset();
    }

    /**
     * The toast is read right after the click, so this helper fits only checks that answer before
     * any server call. Checks that wait for the server use `waitToast` instead.
     */
    private static void commit(FragmentFactoryActivity a, int amountId, String amount, int commitId, String toast) {
        ((EditText) a.findViewById(amountId)).setText(amount);
        click(a.findViewById(commitId));
        assertEquals(toast, toast());
    }

    @Test
    public void topUp_wayAndAmountChecks() {
        FragmentFactoryActivity a = screen(404);
        click(a.findViewById(R.id.tv_addmoney_commit));
        assertEquals("请选择充值方式", toast());
        click(a.findViewById(R.id.rl_pay_rl));
        click(popup().findViewById(R.id.tv_addmoney_clase));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(a.findViewById(R.id.rl_pay_rl));
        click(popup().findViewById(R.id.tv_addmoeney_oruve_zfb));
        commit(a, R.id.et_addmoney_balance, "", R.id.tv_addmoney_commit, "请输入充值金额");
        commit(a, R.id.et_addmoney_balance, "0", R.id.tv_addmoney_commit, "输入错误,请重新输入");
        settle();
        assertEquals(0, server.table("payments").size());
        // WeChat for a member the server does not know: refused with 201
        PrefUtils.putInt("MemberNum", 99);
        click(a.findViewById(R.id.rl_pay_rl));
        click(popup().findViewById(R.id.tv_addmoeney_oruve_wx));
        ((EditText) a.findViewById(R.id.et_addmoney_balance)).setText("100");
        click(a.findViewById(R.id.tv_addmoney_commit));
        waitToast("参数错误");
        assertEquals(0, server.table("payments").size());
    }

    @Test
    public void withdraw_amountAndPasswordChecks_longPressUnbinds() {
        addCard();
        PrefUtils.putString("payPass", "set"); // as the balance screen stores it
        FragmentFactoryActivity w = screen(401);
        waitText((TextView) w.findViewById(R.id.tv_available_balance), "可用余额 : 1000.0元");
        waitText((TextView) w.findViewById(R.id.tv_bank_title), "中国工商银行");
        int amount = R.id.et_withdrawals_balance, ok = R.id.tv_withdrawals_commit;
        commit(w, amount, "", ok, "你还没有输入金额!");
        commit(w, amount, "1000.01", ok, "你输入的金额大于可用余额!请重新输入");
        commit(w, amount, "99.99", ok, "提现金额不能少于100元");
        ((EditText) w.findViewById(amount)).setText("100");
        click(w.findViewById(ok));
        AlertDialog pass = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入支付密码", shadowOf(pass).getMessage().toString());
        button(pass, DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入支付密码", toast());
        assertTrue(pass.isShowing());
        ((EditText) pass.findViewById(R.id.et_withdraw)).setText("111111");
        button(pass, DialogInterface.BUTTON_POSITIVE);
        waitToast("密码错误");
        assertTrue(pass.isShowing());
        button(pass, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(pass.isShowing());
        assertEquals(0, server.table("deposits").size());
        assertEquals(1000, balance(), 0);

        // A long press on the first card in the bank popup offers to unbind it. The dialog's
        // message gives the holder and the last four digits. Confirming it finishes the screen and
        // removes the account on the server.
        click(w.findViewById(R.id.rl_bank));
        popupList().getChildAt(0).performLongClick();
        AlertDialog unbind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("张三,尾号(3445)", shadowOf(unbind).getMessage().toString());
        button(unbind, DialogInterface.BUTTON_POSITIVE);
        waitToast("解除绑定成功!");
        assertTrue(w.isFinishing());
        assertEquals(0, server.table("bankAccounts").size());
    }

    @Test
    public void withdraw_balanceOrCardsNotLoaded_orOnlyAPoint() throws Exception {
        addCard();
        PrefUtils.putString("payPass", "set");
        server.failing.put("RefreshMember", "500");
        FragmentFactoryActivity w = screen(401);
        waitText((TextView) w.findViewById(R.id.tv_bank_title), "中国工商银行");
        // Toasts from loading the screen are cleared, so `toast()` reflects only the click that
        // follows.
        ShadowToast.reset();
        click(w.findViewById(R.id.tv_all_withd));
        assertEquals("网络连接失败,请检查网络", toast());
        int amount = R.id.et_withdrawals_balance, ok = R.id.tv_withdrawals_commit;
        commit(w, amount, ".", ok, "提现金额不能少于100元");
        commit(w, amount, "100", ok, "网络连接失败,请检查网络");
        server.failing.put("BankAccount", "500");
        // After clearing the fragments, the screen is built again with the card list also failing,
        // and its spinner must still hide.
        clearFragments();
        w = screen(401);
        final View spinner = w.findViewById(R.id.progressBar);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
    }

    @Test
    public void withdraw_withoutCard_offersOnlyAdding() {
        PrefUtils.putString("payPass", "set");
        FragmentFactoryActivity w = screen(401);
        waitToast("暂未绑定银行卡!");
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_balance_not_ka).getVisibility());
        commit(w, R.id.et_withdrawals_balance, "100", R.id.tv_withdrawals_commit, "请选择提现银行卡!");
        click(w.findViewById(R.id.rl_bank));
        RecyclerView rows = popupList();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("添加银行卡 | ", texts(rows.getChildAt(0)));
        click(rows.getChildAt(0));
        assertTrue(w.isFinishing());
        assertTrue(shown(w, "AddBankCardFragment"));
    }

    @Test
    public void withdraw_needsBoundPhoneThenPayPassword() throws Exception {
        PrefUtils.putString("phone", "");
        FragmentFactoryActivity w = screen(401);
        click(w.findViewById(R.id.tv_withdrawals_commit));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先绑定手机号", shadowOf(d).getMessage().toString());
        button(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(GlobalConstants.AMENDPHONE);
        assertEquals(AmendTelActivty.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        MoneyJobsTest.reset();
        // After a fresh reset, the server member has no pay password.
        server.table("members").get(0).getAsJsonObject().addProperty("PayPassword", "");
        // The withdrawal is reached through the balance screen, because that screen records the
        // pay-password state (see the payPass preference above). The set-password prompt then
        // appears, and confirming leaves AMENDPHONE false but opens the same activity.
        FragmentFactoryActivity mine = screen(10);
        waitText((TextView) mine.findViewById(R.id.tv_account_balance), "¥1000.0");
        click(mine.findViewById(R.id.rl_memonty_getmoneytag));
        w = next(mine);
        click(w.findViewById(R.id.tv_withdrawals_commit));
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂无支付密码,去设置", shadowOf(d).getMessage().toString());
        button(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(GlobalConstants.AMENDPHONE);
        assertEquals(AmendTelActivty.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindCard_checksAndCardAlreadyBound() {
        addCard();
        FragmentFactoryActivity a = screen(403);
        int number = R.id.et_card_mun, ok = R.id.tv_card_commit;
        commit(a, number, "", ok, "您还没有选择银行卡类型!");
        click(a.findViewById(R.id.tv_select_account));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(popupList().getChildAt(0));
        commit(a, number, "", ok, "请输入姓名!");
        ((EditText) a.findViewById(R.id.et_card_name)).setText("李四");
        commit(a, number, "", ok, "你输入的银行卡有误!");
        commit(a, number, "622202020011223", ok, "你输入的银行卡有误!");
        ((EditText) a.findViewById(number)).setText(MoneyJobsTest.CARD);
        click(a.findViewById(ok));
        waitToast("绑定失败!"); // the server has this card already
        assertFalse(a.isFinishing());
        assertEquals(1, server.table("bankAccounts").size());
        assertFalse(GlobalConstants.BINDBANKCARD);
    }

    @Test
    public void bindCard_strayEndSpaceDropped_failedSaveEndsSpinner() {
        FragmentFactoryActivity a = screen(403);
        click(a.findViewById(R.id.tv_select_account));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(popupList().getChildAt(0));
        ((EditText) a.findViewById(R.id.et_card_name)).setText("李四");
        EditText number = (EditText) a.findViewById(R.id.et_card_mun);
        // Typing character by character lets the field format as it goes: a space is put after the
        // first four digits, and the trailing typed space is dropped, giving "6222 02".
        for (char c : "622202 ".toCharArray()) {
            number.append(String.valueOf(c));
        }
        assertEquals("6222 02", number.getText().toString());
        number.setText(MoneyJobsTest.CARD);
        // With the save call failing, the spinner must hide, the network-error toast must show and
        // the screen must stay open.
        server.failing.put("SavaBankAccount", "500");
        click(a.findViewById(R.id.tv_card_commit));
        final View spinner = a.findViewById(R.id.progressBar);
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        assertEquals("网络连接失败,请检查网络", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void history_emptyText() {
        FragmentFactoryActivity a = screen(402);
        final View empty = a.findViewById(R.id.tv_balance_null);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.srecyclerview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }
}
