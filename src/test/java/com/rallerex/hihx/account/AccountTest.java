/*
 * Drives the account screens end to end under Robolectric against the in-process backend: sign-in,
 * registration, password reset and change, phone binding, pay password, profile edits and avatar.
 * Check codes are not read from the app. reset() tees System.out into PRINTED, codes() pulls a
 * phone's codes out of it, and checkCode() waits for a fresh code before typing it. The members
 * table is read and edited directly through member(), seed() and addMember(). Most jobs start on
 * the Mine tab of a MainActivity held in main, and each screen a tap opens is started with next(),
 * which consumes the recorded start.
 */
package com.rallerex.hihx.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.ui.activity.AmendTelActivty;
import com.rallerex.hihx.ui.activity.AmendUserMailActivity;
import com.rallerex.hihx.ui.activity.AmendUserNameActivity;
import com.rallerex.hihx.ui.activity.ClipPhotoActivity;
import com.rallerex.hihx.ui.activity.ForgetPass_activity;
import com.rallerex.hihx.ui.activity.FragmentFactoryActivity;
import com.rallerex.hihx.ui.activity.RegisterActivity;
import com.rallerex.hihx.ui.dialog.CancelAmendDialog;
import com.rallerex.hihx.ui.activity.ChangePassActivity;
import com.rallerex.hihx.ui.activity.ClientCenterActivity;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.MyHeadPhotosActivity;
import com.rallerex.hihx.ui.dialog.Agree_dialog;
import com.rallerex.hihx.ui.dialog.AmendPayPassDialog;
import com.rallerex.hihx.ui.dialog.VersionUpdateTipdialog;
import com.rallerex.hihx.ui.fragment.MineFragment;
import com.rallerex.hihx.utils.JudgeBindPhone;
import com.rallerex.hihx.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (issue 11), each from where the user starts it, against the backend stand-in. */
public class AccountTest extends AppTest {

    /**
     * The console stream as it was at class load, before any tee is installed, so each test's tee
     * writes to the real console instead of wrapping the previous test's tee.
     */
    private static final PrintStream STDOUT = System.out;
    /**
     * Shared by all tests and emptied in reset(), so codes() sees only what the current test
     * printed.
     */
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    /**
     * Set only by mineTab(); backToMain() and the tests that read main.get() need mineTab() to
     * have run first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void reset() {
        PRINTED.reset();
        // Every byte goes to both the console and PRINTED; autoflush keeps PRINTED current while
        // server threads print.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) { STDOUT.write(b); PRINTED.write(b); }
        }, true));
        // AMENDPHONE false opens AmendTelActivty in its pay-password mode, and true in its
        // phone-change mode, as the tests below use it.
        GlobalConstants.loginChanged = false;
        GlobalConstants.REPAIRPERSON = false;
        GlobalConstants.AMENDPHONE = false;
    }

    /** The codes the server printed for this phone (what the user reads from the SMS), the last one last. */
    private static List<String> codes(String phone) {
        // The phone is put into the pattern as is; it is all digits, so nothing needs escaping. A
        // printed line "check code for 13900139000: 1234" adds "1234".
        Matcher m = Pattern.compile("check code for " + phone + ": (\\d+)").matcher(PRINTED.toString());
        List<String> l = new ArrayList<>();
        while (m.find()) l.add(m.group(1));
        return l;
    }

    /** The main screen on its Mine tab; returns the tab's view. */
    private View mineTab() {
        // A fresh MainActivity on each call. settle() lets its first requests come back before the
        // Mine radio button is tapped.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get().findViewById(R.id.radio_mine));
        settle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Returns the view of the first MineFragment among the support fragments; the test
            // fails if the tab never attached one.
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    /** Back on the main screen after another screen closed. */
    private void backToMain() {
        // A pause/resume cycle runs MainActivity's resume work, as returning from another screen
        // would, and settle() lets its requests finish.
        main.pause().resume();
        settle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The view must be a TextView; a missing id or another view type throws.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void clickIn(Dialog d, int id) {
        click(d.findViewById(id));
    }

    /** Hands the result of a closed screen back to the screen that opened it. */
    private static void result(Activity from, Activity closed) {
        // Robolectric does not pass results back by itself. The closed activity's intent is the
        // one next() started it with, so receiveResult can match it to the opener's request.
        shadowOf(from).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        settle();
    }

    private static JsonObject member(String key, String value) {
        // Linear scan returning the first match or null. Members without the key or with a JSON
        // null are skipped, and values are compared as strings, so a numeric MemberID 1 matches
        // "1".
        for (JsonElement e : server.table("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has(key) && !m.get(key).isJsonNull() && value.equals(m.get(key).getAsString())) return m;
        }
        return null;
    }

    /** A second member, like the seed one but for the given value. */
    private static void addMember(String key, String value) {
        // A deep copy leaves the seed member unchanged. The copy keeps the seed's other fields,
        // passwords included, which resetCodeIsCheckedByTheServer compares against.
        JsonObject other = server.table("members").get(0).getAsJsonObject().deepCopy();
        other.addProperty("MemberID", 2);
        other.addProperty(key, value);
        server.table("members").add(other);
    }

    private static String seed(String key) {
        // Reads from the seed member, MemberID 1; the key must be present, otherwise getAsString
        // is called on null.
        return member("MemberID", "1").get(key).getAsString();
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the start it returns, so a second call yields the
        // following start, or fails with a null pointer when there is none.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Types the phone (unless null), asks for a check code and types the code the server sent. */
    private static void checkCode(Activity a, int phone, int getCode, int codeField, String number) {
        // A phone id of 0 leaves the phone field as it is, for the pay-password screen, which
        // fills it in itself.
        if (phone != 0) type(a, phone, number);
        // Counting first means an older code for a reused number is not taken: with two codes
        // already printed, n is 2, and get(2) is the third, the one this click caused.
        int n = codes(number).size();
        click(a.findViewById(getCode));
        waitUntil(() -> codes(number).size() > n);
        settle();
        type(a, codeField, codes(number).get(n));
    }

    /** Sign-in, the Mine tab and the balance screen note that a pay password is set, but keep no password. */
    @Test
    public void signInWithPhoneAndPassword() {
        // The seeded pay password is kept so later asserts can check that it never reaches the
        // prefs, even after the Mine tab and balance screen load the member.
        String secret = seed("PayPassword");
        View mine = mineTab();
        click(mine.findViewById(R.id.iv_mine_head));
        LoginActivity login = next(main.get());
        type(login, R.id.et_login_account, "13800138000");
        type(login, R.id.et_login_pass, "123456");
        click(login.findViewById(R.id.btn_login_login));
        // Login closes only after the server's reply is handled on the main looper, so the test
        // waits on isFinishing.
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(101, shadowOf(login).getResultCode());
        assertTrue(PrefUtils.getBoolean("isLogin", false));
        assertEquals(1, PrefUtils.getInt("MemberNum", 0));
        assertFalse(JudgeBindPhone.judgeHavePayPass());
        assertNotEquals(secret, PrefUtils.getString("payPass", ""));
        backToMain();
        waitUntil(() -> "测试用户".equals(text(mine, R.id.tv_mine_name)));
        assertEquals("13800138000", text(mine, R.id.tv_mine_num));
        assertNotEquals(secret, PrefUtils.getString("payPass", ""));
        // Page 10 of FragmentFactoryActivity is the balance screen read below; its balance comes
        // from the seed member.
        Activity money = start(FragmentFactoryActivity.class, FragmentFactoryActivity.newIntent(main.get(), 10));
        waitUntil(() -> "¥1000.0".equals(text(money, R.id.tv_account_balance)));
        assertFalse(JudgeBindPhone.judgeHavePayPass());
        assertNotEquals(secret, PrefUtils.getString("payPass", ""));
    }

    /**
     * The third-party buttons open an Agree_dialog. Its read link starts FragmentFactoryActivity
     * page 213 and closes the dialog; cancel leaves the user signed out; agree signs in.
     */
    @Test
    public void signInWithQqOrWeChat() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_login_qq));
        waitUntil(() -> dialog() instanceof Agree_dialog && dialog().isShowing());
        Dialog agree = dialog();
        clickIn(agree, R.id.tv_login_login_goread);
        assertEquals(213, shadowOf(login).getNextStartedActivity().getIntExtra("FragmentFactoryActivity", 0));
        assertFalse(agree.isShowing());

        click(login.findViewById(R.id.tv_login_wx));
        // The previous dialog stays the latest until a new one is created, so the wait asks for a
        // different instance.
        waitUntil(() -> dialog() != agree && dialog() instanceof Agree_dialog && dialog().isShowing());
        clickIn(dialog(), R.id.tv_login_login_cancel);
        assertFalse(dialog().isShowing());
        assertFalse(PrefUtils.getBoolean("isLogin", false));
        // Even after cancel, the server already holds a member for the third-party account, with
        // its avatar.
        JsonObject wx = member("WXAccount", "weixin-uid");
        assertEquals("http://umeng.example/weixin.png", wx.get("Avatar").getAsString());

        Dialog last = dialog();
        click(login.findViewById(R.id.tv_login_qq));
        waitUntil(() -> dialog() != last && dialog() instanceof Agree_dialog && dialog().isShowing());
        clickIn(dialog(), R.id.tv_login_loginok);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", toast());
        assertTrue(PrefUtils.getBoolean("isLogin", false) && PrefUtils.getBoolean("isThirdLogin", false));
        // The stored member number must be the MemberID the server gave the QQ account, not the
        // seed's.
        assertEquals(member("QQAccount", "qq-uid").get("MemberID").getAsInt(), PrefUtils.getInt("MemberNum", 0));
    }

    /**
     * Registration from the login screen: after a code is sent, the code button shows a countdown,
     * and the closed screen hands the new account and password back to login.
     */
    @Test
    public void register() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_login_regis));
        Activity regis = next(login);
        checkCode(regis, R.id.et_regis_phoneNum, R.id.tv_regis_getCheck, R.id.et_regis_checCode, "13900139000");
        assertTrue(text(regis, R.id.tv_regis_getCheck).startsWith("还剩 "));
        type(regis, R.id.et_regis_pass, "abc123");
        type(regis, R.id.et_regis_okPass, "abc123");
        click(regis.findViewById(R.id.btn_regis_regis));
        waitUntil(regis::isFinishing);
        assertEquals("注册成功", toast());
        assertTrue(member("Phone", "13900139000") != null);
        result(login, regis);
        assertEquals("13900139000", text(login, R.id.et_login_account));
        assertEquals("abc123", text(login, R.id.et_login_pass));
    }

    /** The server checks the code against the number it was sent to; a failed request closes the progress dialog. */
    @Test
    public void registerCodeIsCheckedByTheServer() {
        Activity regis = start(RegisterActivity.class, new Intent());
        checkCode(regis, R.id.et_regis_phoneNum, R.id.tv_regis_getCheck, R.id.et_regis_checCode, "13900139000");
        // The code was sent to the first number, so the server refuses registration for the
        // corrected one, and no member with that number is created.
        type(regis, R.id.et_regis_phoneNum, "13900139001"); // the number corrected after the code came
        type(regis, R.id.et_regis_pass, "abc123");
        type(regis, R.id.et_regis_okPass, "abc123");
        click(regis.findViewById(R.id.btn_regis_regis));
        waitUntil(() -> "注册失败".equals(toast()));
        assertTrue(member("Phone", "13900139001") == null);

        // server.failing makes the Register call answer HTTP 500. The progress dialog is captured
        // right after the click, while it shows, and must close on the failure.
        server.failing.put("Register", "500");
        checkCode(regis, R.id.et_regis_phoneNum, R.id.tv_regis_getCheck, R.id.et_regis_checCode, "13900139001");
        click(regis.findViewById(R.id.btn_regis_regis));
        Dialog progress = dialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals(regis.getString(R.string.net_error), toast());
        assertFalse(regis.isFinishing());
    }

    /**
     * A reset from the login screen: the password the reset screen hands back fills the login
     * form, and logging in with it succeeds.
     */
    @Test
    public void resetForgottenPassword() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_login_forget));
        Activity forget = next(login);
        assertTrue(texts(forget.getWindow().getDecorView()).contains("忘记密码"));
        checkCode(forget, R.id.et_forget_phoneNum, R.id.tv_forget_getCheck, R.id.et_forget_checCode, "13800138000");
        type(forget, R.id.et_forget_pass, "654321");
        type(forget, R.id.et_forget_okPass, "654321");
        click(forget.findViewById(R.id.btn_forget_regis));
        waitUntil(forget::isFinishing);
        assertEquals("修改密码成功", toast());
        result(login, forget);
        assertEquals("654321", text(login, R.id.et_login_pass));
        click(login.findViewById(R.id.btn_login_login));
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
    }

    /** A code sent to one number does not reset the password of another. */
    @Test
    public void resetCodeIsCheckedByTheServer() {
        // A second member with that phone and the seed's password, so a wrongly accepted reset
        // would show up as a changed password on member 2.
        addMember("Phone", "13900139000");
        Activity forget = start(ForgetPass_activity.class, new Intent());
        checkCode(forget, R.id.et_forget_phoneNum, R.id.tv_forget_getCheck, R.id.et_forget_checCode, "13800138000");
        type(forget, R.id.et_forget_phoneNum, "13900139000"); // the number corrected after the code came
        type(forget, R.id.et_forget_pass, "654321");
        type(forget, R.id.et_forget_okPass, "654321");
        click(forget.findViewById(R.id.btn_forget_regis));
        waitUntil(() -> "注册失败".equals(toast()));
        assertFalse(forget.isFinishing());
        assertEquals(seed("LoginPassWord"), member("MemberID", "2").get("LoginPassWord").getAsString());
    }

    /**
     * Row 5 of the Mine menu opens AmendPayPassDialog for a member with a password. Its
     * change-login option leads to ChangePassActivity, which on success starts LoginActivity
     * filled with the account and new password.
     */
    @Test
    public void changeLoginPassword() {
        loginAs(1, "13800138000");
        View mine = mineTab();
        waitUntil(() -> "测试用户".equals(text(mine, R.id.tv_mine_name)));
        clickMenu(mine, 5);
        Dialog choice = dialog();
        assertTrue(choice instanceof AmendPayPassDialog);
        assertEquals("修改登录密码", text(choice.getWindow().getDecorView(), R.id.tv_login_login_goread));
        clickIn(choice, R.id.tv_login_login_goread);
        ChangePassActivity change = next(main.get());
        type(change, R.id.et_change_oldPass, "123456");
        type(change, R.id.et_change_newPass, "654321");
        type(change, R.id.et_change_newPass_again, "654321");
        click(change.findViewById(R.id.btn_changePass));
        waitUntil(change::isFinishing);
        assertEquals("修改成功", toast());
        LoginActivity login = next(change);
        assertEquals("13800138000", text(login, R.id.et_login_account));
        assertEquals("654321", text(login, R.id.et_login_pass));
        click(login.findViewById(R.id.btn_login_login));
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
    }

    /**
     * Scrolling and settling let the row get laid out; findViewHolderForAdapterPosition returns
     * null for a row with no bound holder.
     */
    private static void clickMenu(View mine, int row) {
        RecyclerView list = mine.findViewById(R.id.recy_mine_operation);
        list.scrollToPosition(row);
        settle();
        click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_recvcle));
    }

    /**
     * A member with neither phone nor pay password, on the server and in the prefs. Row 5 then
     * asks to bind a phone first; binding leads to a prompt to set a pay password, which opens a
     * second AmendTelActivty in pay-password mode with the new phone filled in.
     */
    @Test
    public void bindPhoneThenSetPayPassword() {
        JsonObject m = server.table("members").get(0).getAsJsonObject();
        m.remove("Phone");
        m.remove("PayPassword");
        loginAs(1, "");
        PrefUtils.putString("phone", "");
        View mine = mineTab();
        settle();
        clickMenu(mine, 5);
        AlertDialog bind = (AlertDialog) dialog();
        click(bind.getButton(DialogInterface.BUTTON_POSITIVE));
        AmendTelActivty tel = next(main.get());
        assertEquals(tel.getString(R.string.text_amend_amendTitle), text(tel, R.id.tvTitle));
        checkCode(tel, R.id.et_amend_phone, R.id.tv_amend_getCheck, R.id.et_amend_checCode, "13900139000");
        click(tel.findViewById(R.id.btn_amend_regis));
        // The bind counts as done once the app stores the phone in the prefs; the server row must
        // hold it too.
        waitUntil(() -> "13900139000".equals(PrefUtils.getString("phone", "")));
        assertEquals("13900139000", seed("Phone"));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("暂无支付密码,去设置吧"));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(tel.isFinishing());

        AmendTelActivty pay = next(tel);
        assertEquals("设置支付密码", text(pay, R.id.tvTitle));
        assertEquals("13900139000", text(pay, R.id.et_amend_phone));
        // The phone field is already filled on this screen, so only the code is asked for.
        checkCode(pay, 0, R.id.tv_amend_getCheck, R.id.et_amend_checCode, "13900139000");
        type(pay, R.id.et_withdraw_money, "888888");
        type(pay, R.id.et_withdraw_confiminput, "888888");
        click(pay.findViewById(R.id.btn_amend_regis));
        waitUntil(pay::isFinishing);
        assertEquals("设置成功", toast());
        assertTrue(member("MemberID", "1").has("PayPassword"));
    }

    /** The server checks the phone-change code against the new number; a set pay password is noted, not kept. */
    @Test
    public void amendTelCodeIsCheckedByTheServerAndNoPayPasswordIsKept() {
        loginAs(1, "13800138000");
        // Phone-change mode. The code goes to the new number, and the number is then changed again
        // before submitting.
        GlobalConstants.AMENDPHONE = true;
        Activity tel = start(AmendTelActivty.class, new Intent());
        checkCode(tel, R.id.et_amend_phone, R.id.tv_amend_getCheck, R.id.et_amend_checCode, "13900139000");
        type(tel, R.id.et_amend_phone, "13900139001"); // the number corrected after the code came
        click(tel.findViewById(R.id.btn_amend_regis));
        waitUntil(() -> "请求异常参数无效".equals(toast()));
        assertEquals("13800138000", seed("Phone"));

        GlobalConstants.AMENDPHONE = false;
        Activity pay = start(AmendTelActivty.class, new Intent());
        checkCode(pay, 0, R.id.tv_amend_getCheck, R.id.et_amend_checCode, "13800138000");
        type(pay, R.id.et_withdraw_money, "888888");
        type(pay, R.id.et_withdraw_confiminput, "888888");
        click(pay.findViewById(R.id.btn_amend_regis));
        waitUntil(pay::isFinishing);
        assertEquals("设置成功", toast());
        // After a successful set, JudgeBindPhone does not report a pay password, and the typed one
        // is not in the prefs.
        assertFalse(JudgeBindPhone.judgeHavePayPass());
        assertNotEquals("888888", PrefUtils.getString("payPass", ""));
    }

    /**
     * The client centre is built through a controller so that pause/resume can make it reload name
     * and mail from the server after the edit screens close.
     */
    @Test
    public void profileNameMailAndVersion() {
        loginAs(1, "13800138000");
        View mine = mineTab();
        waitUntil(() -> "测试用户".equals(text(mine, R.id.tv_mine_name)));
        click(mine.findViewById(R.id.iv_mine_head));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<ClientCenterActivity> center = Robolectric.buildActivity(ClientCenterActivity.class, intent).setup();
        settle();
        Activity c = center.get();
        assertEquals("测试用户", text(c, R.id.tv_clentCenter_userName));
        assertEquals("13800138000", text(c, R.id.tv_client_usertal));

        click(c.findViewById(R.id.rl_client_acc));
        Activity name = next(c);
        type(name, R.id.et_amendUser, "新昵称");
        // tvOther is the save action of both edit screens; each closes only after the server
        // accepts the value.
        click(name.findViewById(R.id.tvOther));
        waitUntil(name::isFinishing);
        assertEquals("新昵称", seed("MemberName"));

        click(c.findViewById(R.id.rl_client_email));
        Activity mail = next(c);
        type(mail, R.id.et_amendUser, "me@shop.cn");
        click(mail.findViewById(R.id.tvOther));
        waitUntil(mail::isFinishing);
        assertEquals("me@shop.cn", seed("Email"));
        center.pause().resume();
        assertEquals("新昵称", text(c, R.id.tv_clentCenter_userName));
        assertEquals("me@shop.cn", text(c, R.id.tv_clent_usermail));

        click(c.findViewById(R.id.rl_client_verUpdate));
        // The version row opens the update dialog directly, with no wait, at the seeded version.
        assertTrue(dialog() instanceof VersionUpdateTipdialog && dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("1.更新内容："));
    }

    /**
     * The album path needs mounted storage and the storage permission before the tap. A generated
     * 200x200 PNG is returned as the pick result, ClipPhotoActivity confirms it, and its result
     * makes the head screen upload it.
     */
    @Test
    public void changeAvatarFromAlbum() throws Exception {
        loginAs(1, "13800138000");
        View mine = mineTab();
        waitUntil(() -> "测试用户".equals(text(mine, R.id.tv_mine_name)));
        click(mine.findViewById(R.id.iv_mine_head));
        Activity center = next(main.get());
        click(center.findViewById(R.id.rl_client_head));
        MyHeadPhotosActivity head = next(center);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(head.findViewById(R.id.tv_remain_selectPhoto));
        Intent pick = shadowOf(head).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity clip = next(head);
        click(clip.findViewById(R.id.tvOther));
        assertTrue(clip.isFinishing());
        String before = seed("Avatar");
        result(head, clip);
        waitUntil(head::isFinishing);
        assertEquals("头像修改成功", toast());
        String avatar = seed("Avatar");
        assertNotEquals(before, avatar);
        assertEquals(avatar, PrefUtils.getString("headUrl", ""));
        // REPAIRPERSON stays set until MainActivity resumes; backToMain must clear it.
        assertTrue(GlobalConstants.REPAIRPERSON);
        backToMain();
        assertFalse(GlobalConstants.REPAIRPERSON);
    }

    // ---- the checks and error paths the jobs rest on

    @Test
    public void loginChecks() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.btn_login_login));
        assertEquals("密码或账号不能为空", toast());
        type(login, R.id.et_login_account, "13800138000");
        type(login, R.id.et_login_pass, "111111");
        click(login.findViewById(R.id.btn_login_login));
        waitUntil(() -> "输入密码错误".equals(toast()));
        type(login, R.id.et_login_account, "13700000000");
        click(login.findViewById(R.id.btn_login_login));
        waitUntil(() -> "账户不存在,请点击注册".equals(toast()));
        assertFalse(PrefUtils.getBoolean("isLogin", false));
    }

    /**
     * Register checks in the order the screen applies them: missing phone, bad phone, missing
     * code, a code with none fetched, mismatched passwords, unticked agreement, then an existing
     * user, which also clears the code field.
     */
    @Test
    public void registerChecksAndLeaving() {
        Activity regis = start(RegisterActivity.class, new Intent());
        click(regis.findViewById(R.id.tv_regis_getCheck));
        assertEquals("请输入手机号码", toast());
        type(regis, R.id.et_regis_phoneNum, "12345678901");
        click(regis.findViewById(R.id.tv_regis_getCheck));
        assertEquals("输入的手机号码有误", toast());
        type(regis, R.id.et_regis_phoneNum, "13800138000");
        type(regis, R.id.et_regis_pass, "abc123");
        type(regis, R.id.et_regis_okPass, "abc124");
        click(regis.findViewById(R.id.btn_regis_regis));
        assertEquals("验证码不能为空", toast());
        type(regis, R.id.et_regis_checCode, "1234");
        click(regis.findViewById(R.id.btn_regis_regis));
        // No code has been fetched for this number yet, so any typed code is refused before the
        // request.
        assertEquals("验证码失效，请重新获取验证码", toast());
        checkCode(regis, R.id.et_regis_phoneNum, R.id.tv_regis_getCheck, R.id.et_regis_checCode, "13800138000");
        click(regis.findViewById(R.id.btn_regis_regis));
        assertEquals("密码不匹配", toast());
        type(regis, R.id.et_regis_okPass, "abc123");
        ((CheckBox) regis.findViewById(R.id.cb_regis_select)).setChecked(false);
        click(regis.findViewById(R.id.btn_regis_regis));
        assertEquals("请同意用户协议", toast());
        ((CheckBox) regis.findViewById(R.id.cb_regis_select)).setChecked(true);
        click(regis.findViewById(R.id.btn_regis_regis));
        waitUntil(() -> "用户已存在".equals(toast()));
        assertEquals("", text(regis, R.id.et_regis_checCode));

        // Back and the title-bar return button both open CancelAmendDialog; cancel keeps the
        // screen, and confirm closes it.
        regis.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(); // the dialog is drawn before the user can tap it
        assertTrue(dialog() instanceof CancelAmendDialog);
        assertEquals("返回后注册将中断,是否确认返回？", text(dialog().getWindow().getDecorView(), R.id.tv_reminder));
        clickIn(dialog(), R.id.tv_amend_cancel);
        assertFalse(regis.isFinishing());
        Dialog cancelled = dialog();
        // The return button is looked up inside fl_base_content, the container holding the
        // screen's own layout.
        click(regis.findViewById(R.id.fl_base_content).findViewById(R.id.tv_bs_return));
        assertTrue(dialog() != cancelled && dialog().isShowing());
        clickIn(dialog(), R.id.tv_amend_confirm);
        assertTrue(regis.isFinishing());
    }

    /**
     * Empty fields and mismatched new passwords are refused without a request; a wrong old
     * password is refused by the server.
     */
    @Test
    public void changePassChecks() {
        loginAs(1, "13800138000");
        Activity change = start(ChangePassActivity.class, new Intent());
        click(change.findViewById(R.id.btn_changePass));
        assertEquals("请输入账号密码", toast());
        type(change, R.id.et_change_oldPass, "000000");
        type(change, R.id.et_change_newPass, "654321");
        type(change, R.id.et_change_newPass_again, "654322");
        click(change.findViewById(R.id.btn_changePass));
        assertEquals("新密码不正确", toast());
        type(change, R.id.et_change_newPass_again, "654321");
        int shown = ShadowToast.shownToastCount();
        click(change.findViewById(R.id.btn_changePass));
        waitUntil(() -> "原始密码输入错误".equals(toast()));
        // Exactly one toast is shown after the click, so no success toast came before the failure.
        assertEquals(shown + 1, ShadowToast.shownToastCount()); // the failure alone, no success before it
    }

    /**
     * The new number belongs to member 2. A wrong code gives the invalid-parameter toast, and the
     * right code gives the change-failed toast, with the seed's phone unchanged. In pay-password
     * mode, mismatched entries are refused.
     */
    @Test
    public void amendPhoneAndPayChecks() {
        loginAs(1, "13800138000");
        addMember("Phone", "13900139000");
        GlobalConstants.AMENDPHONE = true;
        Activity tel = start(AmendTelActivty.class, new Intent());
        checkCode(tel, R.id.et_amend_phone, R.id.tv_amend_getCheck, R.id.et_amend_checCode, "13900139000");
        String sent = text(tel, R.id.et_amend_checCode);
        type(tel, R.id.et_amend_checCode, "x");
        click(tel.findViewById(R.id.btn_amend_regis));
        waitUntil(() -> "请求异常参数无效".equals(toast()));
        type(tel, R.id.et_amend_checCode, sent);
        click(tel.findViewById(R.id.btn_amend_regis));
        waitUntil(() -> "修改失败".equals(toast()));
        assertEquals("13800138000", seed("Phone"));

        GlobalConstants.AMENDPHONE = false;
        Activity pay = start(AmendTelActivty.class, new Intent());
        checkCode(pay, R.id.et_amend_phone, R.id.tv_amend_getCheck, R.id.et_amend_checCode, "13800138000");
        type(pay, R.id.et_withdraw_money, "111111");
        type(pay, R.id.et_withdraw_confiminput, "222222");
        click(pay.findViewById(R.id.btn_amend_regis));
        assertEquals("密码不匹配请重新输入", toast());
    }

    /**
     * A member with a WeChat account and no pay password. Row 5 hides the change-login option and
     * only offers to set a pay password, which opens AmendTelActivty.
     */
    @Test
    public void passwordMenuForThirdPartyMembers() {
        JsonObject m = member("MemberID", "1");
        m.addProperty("WXAccount", "weixin-uid");
        m.remove("PayPassword");
        loginAs(1, "13800138000");
        View mine = mineTab();
        waitUntil(() -> "测试用户".equals(text(mine, R.id.tv_mine_name)));
        clickMenu(mine, 5);
        Dialog choice = dialog();
        assertTrue(choice instanceof AmendPayPassDialog);
        assertEquals(View.GONE, choice.findViewById(R.id.tv_login_login_goread).getVisibility());
        assertEquals("设置支付密码", text(choice.getWindow().getDecorView(), R.id.tv_login_loginok));
        clickIn(choice, R.id.tv_login_loginok);
        assertFalse(choice.isShowing());
        assertEquals(AmendTelActivty.class.getName(), started(main.get()));

        // With an empty login password and REPAIRPERSON set, the resume reloads the member, and
        // row 5 then opens AmendTelActivty directly, in pay-password mode.
        m.addProperty("LoginPassWord", "");
        GlobalConstants.REPAIRPERSON = true;
        backToMain();
        clickMenu(mine, 5);
        assertEquals(AmendTelActivty.class.getName(), started(main.get()));
        assertFalse(GlobalConstants.AMENDPHONE);
    }

    /**
     * The mail screen checks for an empty value and a malformed address locally. The name screen
     * sends the name, and the server refuses one that member 2 already uses.
     */
    @Test
    public void profileEditChecks() {
        loginAs(1, "13800138000");
        addMember("MemberName", "别人");
        Activity mail = start(AmendUserMailActivity.class, new Intent());
        click(mail.findViewById(R.id.tvOther));
        assertEquals("请输入用户名", toast());
        type(mail, R.id.et_amendUser, "me@shop");
        click(mail.findViewById(R.id.tvOther));
        assertEquals("邮箱输入错误", toast());
        Activity name = start(AmendUserNameActivity.class, new Intent());
        type(name, R.id.et_amendUser, "别人");
        click(name.findViewById(R.id.tvOther));
        waitUntil(() -> "修改失败,用户名已存在".equals(toast()));
        assertFalse(name.isFinishing());
        assertEquals("测试用户", seed("MemberName"));
    }

    /**
     * Camera path: without the camera and storage permissions, the tap shows the permission toast.
     * With them, a result carrying the photo as a "data" Bitmap extra leads to ClipPhotoActivity.
     */
    @Test
    public void avatarFromCamera() {
        loginAs(1, "13800138000");
        // Registers Media under MediaStore.AUTHORITY, so calls the app makes to the media provider
        // reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        MyHeadPhotosActivity head = start(MyHeadPhotosActivity.class, new Intent());
        click(head.findViewById(R.id.tv_remain_photo));
        assertEquals("请开启相机和存储权限", toast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        click(head.findViewById(R.id.tv_remain_photo));
        Intent camera = shadowOf(head).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(head).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        assertEquals(ClipPhotoActivity.class.getName(), started(head));
    }

    /**
     * Camera result with no "data" extra: the photo must be read from the TMP_PATH file under
     * external storage, written here before the result is delivered.
     */
    @Test
    public void avatarFromACameraThatOnlyWritesTheGivenFile() throws Exception {
        loginAs(1, "13800138000");
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        MyHeadPhotosActivity head = start(MyHeadPhotosActivity.class, new Intent());
        click(head.findViewById(R.id.tv_remain_photo));
        Intent camera = shadowOf(head).getNextStartedActivity();
        // the camera app saves the photo to the file it was given and answers with an empty Intent
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), MyHeadPhotosActivity.TMP_PATH))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty Intent as the result, with no Bitmap extra, as the comment above describes.
        shadowOf(head).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(ClipPhotoActivity.class.getName(), started(head));
    }

    /** Stands in for the device's media provider, which turns the camera's file:// output into a content uri. */
    public static class Media extends ContentProvider {
        /**
         * Only call() returns data; query, insert, getType, delete and update report nothing.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return b;
        }
    }
}
