/*
 * Robolectric tests that drive the Mine tab, the settings screens, feedback and the message list,
 * starting from MainActivity the way a user reaches them. The `open`, `follow` and `back` helpers
 * move between screens through ActivityController. `open` records each controller in a static
 * list, and the @After hook tears down whatever is still in it. `follow` builds the next screen
 * from the intent the current activity started last. Tests edit the inherited fake `server`
 * tables, preferences or global flags before a screen opens or resumes, then check the views
 * against that data. Waiting and clicking go through the inherited `settle`, `waitUntil` and
 * `click` helpers.
 */
package com.rallerex.hihx.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerex.hihx.AppTest;
import com.rallerex.hihx.R;
import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.ui.activity.LoginActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.dialog.AmendPayPassDialog;
import com.rallerex.hihx.ui.dialog.VersionUpdateTipdialog;
import com.rallerex.hihx.ui.fragment.MeOrderFragment;
import com.rallerex.hihx.utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab, settings and messages, driven from the main screen as a user reaches them.
 */
@Config(qualifiers = "w360dp-h720dp")
public class MineTest extends AppTest {

    /**
     * The list is static so the static helpers can register controllers without an instance.
     * `closeAll` empties it after each test, so one test's activities are not torn down again in
     * the next test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Activities stay open until the test ends, then go as the system would end them. */
    @After
    public void closeAll() {
        // Each remaining screen goes through pause, stop and destroy. A RuntimeException from one
        // controller is swallowed, so the loop still reaches the others.
        for (ActivityController<?> c : opened) try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        opened.clear();
    }

    /**
     * `setup()` takes the activity through create, start, postCreate, resume and visible. The
     * controller is then registered for teardown, and pending work is settled so the screen's
     * first load has run before the caller looks at it.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        settle();
        return c;
    }

    /** Opens the screen the given one started last; the given one goes to the back. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> follow(ActivityController<?> from) throws ClassNotFoundException {
        // The given activity must already have started something, or the intent is null.
        // `getNextStartedActivity` also removes the intent from the shadow's queue, so the same
        // start can be followed only once.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // The old screen pauses before the new one is built and stops only after it is up, in the
        // order the system uses when one activity covers another.
        from.pause();
        // The class is looked up by the name in the intent's component, so any started screen can
        // be followed; the cast is unchecked.
        ActivityController<Activity> c = open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        from.stop();
        return c;
    }

    /** The top screen closes (or has finished itself) and the one below comes back. */
    static void back(ActivityController<?> top, ActivityController<?> below) {
        // Calling `finish` first makes `isFinishing` true while the screen is torn down, as after
        // a back press. Removing the controller from `opened` keeps `closeAll` from destroying it
        // a second time. The restart and resume of `below` run that screen's reload-on-return
        // code.
        top.get().finish();
        top.pause().stop().destroy();
        opened.remove(top);
        below.restart().resume();
        settle();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * The view must be a TextView; a missing id or any other view type makes this throw instead of
     * returning text.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static int type(Intent intent) {
        // Returns 0 when the extra is absent. The tests compare it with the number each entry is
        // expected to put in the intent it starts.
        return intent.getIntExtra("FragmentFactoryActivity", 0);
    }

    /**
     * A view holder exists only for a position that has been laid out. For a position below the
     * visible part, the list is measured at 1080 px wide and up to 4000 px tall and laid out
     * again, so more rows are bound and the holder can be found.
     */
    static View row(RecyclerView list, int pos) {
        if (list.findViewHolderForAdapterPosition(pos) != null) return list.findViewHolderForAdapterPosition(pos).itemView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static ActivityController<MainActivity> mineTab() {
        // MainActivity opens with a null intent. Clicking the Mine radio button and settling lets
        // the tab finish loading before the caller reads its views.
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        click(main.get().findViewById(R.id.radio_mine));
        settle();
        return main;
    }

    /**
     * These six entries are in the same order as the expected `types` array in the logged-in test,
     * so index i in both refers to the same entry.
     */
    private static final int[] ENTRIES = {R.id.ll_order_all, R.id.ll_mine_waiter_pay, R.id.ll_mine_waiter_send,
            R.id.ll_mine_waiter_collect, R.id.ll_mine_waiter_comment, R.id.ll_mine_waiter_refund};

    /**
     * Logged out, the tab shows placeholder strings and hides the collect badge. Each of the 14
     * entry views (login text, avatar, six order entries and six operation rows) must start
     * LoginActivity.
     */
    @Test
    public void loggedOutMineTabShowsPlaceholdersAndEveryEntryLeadsToLogin() throws Exception {
        Activity a = mineTab().get();
        assertEquals(a.getString(R.string.text_mine_name), text(a, R.id.tv_mine_name));
        assertEquals(a.getString(R.string.main_text_mine), text(a, R.id.tv_mine_num));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_mine_collectcount).getVisibility());
        List<View> entries = new ArrayList<>();
        entries.add(a.findViewById(R.id.tv_login));
        entries.add(a.findViewById(R.id.iv_mine_head));
        for (int id : ENTRIES) entries.add(a.findViewById(id));
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recy_mine_operation);
        for (int i = 0; i < 6; i++) entries.add(row(rows, i).findViewById(R.id.ll_recvcle));
        for (View v : entries) {
            click(v);
            Intent next = shadowOf(a).getNextStartedActivity();
            // `v.toString()` is the assertion message, so a failure names the view whose click led
            // somewhere else.
            assertEquals(v.toString(), LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void loggedInMineTabShowsMemberBadgesAndOpensEachScreen() throws Exception {
        loginAs(1, "13800138000");
        // The first seeded order is put in state 1 before the tab opens. This makes the pay badge
        // show 1, while the send and collect badges stay invisible.
        server.table("orders").get(0).getAsJsonObject().addProperty("States", 1);
        Activity a = mineTab().get();
        assertEquals("测试用户", text(a, R.id.tv_mine_name));
        assertEquals("13800138000", text(a, R.id.tv_mine_num));
        assertTrue(PrefUtils.getString("headUrl", "").endsWith("/pic/avatar1.png"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_mine_paycount).getVisibility());
        assertEquals("1", text(a, R.id.tv_mine_paycount));
        for (int id : new int[]{R.id.tv_mine_sendcount, R.id.tv_mine_collectcount})
            assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
        assertEquals("1", text(a, R.id.tv_mine_commentcount)); // the seed's received order

        // These are the expected FragmentFactoryActivity extras for ENTRIES, index by index. Rows
        // 0 to 4 have their own expected values; row 5 opens the AmendPayPassDialog instead of a
        // screen.
        int[] types = {101, 102, 103, 104, 105, 5};
        for (int i = 0; i < ENTRIES.length; i++) {
            click(a.findViewById(ENTRIES[i]));
            assertEquals(types[i], type(shadowOf(a).getNextStartedActivity()));
        }
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.recy_mine_operation);
        int[] rowTypes = {10, 7, 6, 11, 9};
        for (int i = 0; i < rowTypes.length; i++) {
            click(row(rows, i).findViewById(R.id.ll_recvcle));
            assertEquals(rowTypes[i], type(shadowOf(a).getNextStartedActivity()));
        }
        click(row(rows, 5).findViewById(R.id.ll_recvcle));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AmendPayPassDialog);
    }

    /**
     * Logs in through the real LoginActivity from the tab, then checks three triggers that make
     * the tab reload: the return from login, `MeOrderFragment.isOrderChanged` followed by a
     * resume, and `GlobalConstants.REPAIRPERSON` followed by a resume.
     */
    @Test
    public void mineTabReloadsAfterLoginOrderAndProfileChange() throws Exception {
        ActivityController<MainActivity> main = mineTab();
        click(main.get().findViewById(R.id.tv_login));
        ActivityController<Activity> login = follow(main);
        set(login.get(), R.id.et_login_account, "13800138000");
        set(login.get(), R.id.et_login_pass, "123456");
        click(login.get().findViewById(R.id.btn_login_login));
        // The test waits for the login screen to finish itself before `back` finishes and destroys
        // it.
        waitUntil(() -> login.get().isFinishing());
        back(login, main);
        Activity a = main.get();
        waitUntil(() -> "测试用户".equals(text(a, R.id.tv_mine_name)));
        // After login the collect badge shows 1. After the order change below, it is invisible and
        // the comment badge counts 2.
        waitUntil(() -> "1".equals(text(a, R.id.tv_mine_collectcount)));

        // an order screen changed the order (here: received, waiting for a comment)
        JsonObject order = server.table("orders").get(0).getAsJsonObject();
        order.addProperty("States", 4);
        order.addProperty("EvalStatus", 0);
        MeOrderFragment.isOrderChanged = true;
        // Pausing and resuming stands in for returning from the order screen, which is when the
        // tab checks the flag and reloads.
        main.pause().resume();
        waitUntil(() -> "2".equals(text(a, R.id.tv_mine_commentcount))); // with the seed's received order
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_mine_collectcount).getVisibility());

        // the profile screen renamed the member
        server.table("members").get(0).getAsJsonObject().addProperty("MemberName", "新名字");
        GlobalConstants.REPAIRPERSON = true;
        main.pause().resume();
        waitUntil(() -> "新名字".equals(text(a, R.id.tv_mine_name)));
    }

    /**
     * Two reloads overlap: one from `isOrderChanged`, then a second from `COMMENTCOMPLETE` before
     * everything from the first has settled. The badges must end exactly as after a single load:
     * pay 1, send and collect hidden, comment 1.
     */
    @Test
    public void aSecondReloadWhileTheFirstRunsKeepsEachCountOnItsOwnBadge() throws Exception {
        loginAs(1, "13800138000");
        server.table("orders").get(0).getAsJsonObject().addProperty("States", 1);
        ActivityController<MainActivity> main = mineTab();
        Activity a = main.get();
        assertEquals("1", text(a, R.id.tv_mine_paycount));

        // an order screen changed an order: the tab reloads, and the pay count comes back
        MeOrderFragment.isOrderChanged = true;
        main.pause().resume();
        // The real-time sleep lets work on other threads progress. Idling the main looper then
        // runs only what has been posted so far, so the second reload starts with part of the
        // first one still pending.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // the next count is on its way when the user comes back from a comment
        main.pause();
        Thread.sleep(300);
        GlobalConstants.COMMENTCOMPLETE = true;
        main.resume();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_mine_paycount).getVisibility());
        assertEquals("1", text(a, R.id.tv_mine_paycount));
        for (int id : new int[]{R.id.tv_mine_sendcount, R.id.tv_mine_collectcount})
            assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
        assertEquals("1", text(a, R.id.tv_mine_commentcount));
    }

    static ActivityController<Activity> settings() throws Exception {
        // MainActivity stays in `opened` behind the settings screen that `follow` opens from the
        // settings icon.
        ActivityController<MainActivity> main = mineTab();
        click(main.get().findViewById(R.id.iv_mine_setting));
        return follow(main);
    }

    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void settingsCacheVersionPagesContactFeedbackAndLogout() throws Exception {
        loginAs(1, "13800138000");
        PrefUtils.putString("MemberName", "测试用户");
        // 3 × 1024 = 3072 bytes in the cache directory should show as "3.00KB". After the wipe is
        // confirmed, the size shows "0K" and the file is gone.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024]);
        }
        ActivityController<Activity> set = settings();
        Activity s = set.get();
        assertEquals("3.00KB", text(s, R.id.tv_setting_wipe_cache));
        assertEquals("1.0", text(s, R.id.tv_setting_version));
        click(s.findViewById(R.id.ll_setting_wipe_cache));
        ok(ShadowDialog.getLatestDialog());
        assertEquals("0K", text(s, R.id.tv_setting_wipe_cache));
        assertFalse(junk.exists());

        click(s.findViewById(R.id.ll_setting_version));
        // With the installed version equal to the server's, the check ends in the
        // already-up-to-date toast instead of a dialog.
        waitUntil(() -> "当前应用已经是最新版本!".equals(toast()));

        // Each page's title is expected in the HTML that the page's WebView loads; the WebView is
        // the first child of the content view.
        String[] pages = {"关于嗨购", "嗨购用户协议"};
        int[] ids = {R.id.tv_setting_bouta_us, R.id.tv_setting_agreement};
        for (int i = 0; i < 2; i++) {
            click(s.findViewById(ids[i]));
            ActivityController<Activity> page = follow(set);
            WebView web = (WebView) ((ViewGroup) page.get().findViewById(R.id.content)).getChildAt(0);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pages[i]));
            back(page, set);
        }

        // The phone option opens a second dialog whose displayed number differs in form from the
        // number dialed. Confirming it starts a tel intent, while the mail option starts a mailto
        // intent directly.
        click(s.findViewById(R.id.tv_setting_contact_custome));
        settle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone));
        Dialog tel = ShadowDialog.getLatestDialog();
        assertEquals("400-—800-8000", text(tel.findViewById(R.id.tv_serverphone)));
        ok(tel);
        assertEquals("tel:400-800-8000", shadowOf(s).getNextStartedActivity().getData().toString());
        click(s.findViewById(R.id.tv_setting_contact_custome));
        settle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_mail));
        assertEquals("mailto:service@hihx.example", shadowOf(s).getNextStartedActivity().getData().toString());

        // An empty submission gives a toast and stores nothing. Content with surrounding spaces is
        // stored trimmed, with the submitter taken from the MemberName preference set at the start
        // of the test.
        click(s.findViewById(R.id.tv_setting_opinion));
        ActivityController<Activity> opinion = follow(set);
        Activity o = opinion.get();
        click(o.findViewById(R.id.tv_opinion_commit));
        assertEquals("请填写意见后在提交,谢谢!", toast());
        assertEquals(0, server.table("opinions").size());
        set(o, R.id.et_opinion_content, "  送货快一点  ");
        click(o.findViewById(R.id.tv_opinion_commit));
        waitUntil(o::isFinishing);
        assertEquals("感谢你的宝贵意见!", toast());
        JsonObject stored = server.table("opinions").get(0).getAsJsonObject();
        assertEquals("送货快一点", stored.get("Content").getAsString());
        assertEquals("测试用户", stored.get("Submitter").getAsString());
        back(opinion, set);

        // Logout starts LoginActivity and finishes settings. It also removes the isLogin and
        // MemberNum preferences, which is why the defaults given here come back.
        click(s.findViewById(R.id.tv_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertFalse(PrefUtils.getBoolean("isLogin", true));
        assertEquals(-1, PrefUtils.getInt("MemberNum", -1));
    }

    @Test
    public void settingsTurnedAfterAPageWasOpenedStaysSettings() throws Exception {
        ActivityController<Activity> set = settings();
        click(set.get().findViewById(R.id.tv_setting_bouta_us));
        back(follow(set), set);
        // `recreate` replaces the activity instance, and `set.get()` then returns the new one. Its
        // layout must still be the settings layout after a page was opened and closed from it.
        set.recreate();
        settle();
        assertTrue(set.get().findViewById(R.id.tv_setting_bouta_us) != null);
    }

    @Test
    public void loggedOutFeedbackAsksToLoginAndANewerVersionShowsTheUpdateDialog() throws Exception {
        // While logged out, feedback shows a reminder dialog whose OK button leads to
        // LoginActivity.
        Activity s = settings().get();
        click(s.findViewById(R.id.tv_setting_opinion));
        assertEquals(s.getString(R.string.text_alert_remind), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ok(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // A versionCode of 0 for the installed package makes the server's version newer, so the
        // check shows VersionUpdateTipdialog with the release text.
        shadowOf(s.getPackageManager()).getInternalMutablePackageInfo(s.getPackageName()).versionCode = 0;
        click(s.findViewById(R.id.ll_setting_version));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateTipdialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("首个版本"));
    }

    static void addMessage(int type, String time, String title) {
        // The MessageID is 100 plus the current table size, so each added message gets a new id.
        // MemberNum 1 matches the member that `loginAs(1, …)` logs in, and JsonParser accepts the
        // single quotes and unquoted names.
        server.table("messages").add(JsonParser.parseString(String.format("{MessageID:%d,MemberNum:1,MessageTitle:'%s',"
                + "MessageContent:'-',SavaTime:'%s',MessageType:%d}", 100 + server.table("messages").size(), title, time, type)));
    }

    /** The title bar's message icon on the home tab, for a logged-in member. */
    static Activity messages() throws Exception {
        // MainActivity is opened fresh, without switching tabs, and the message icon's started
        // screen is followed.
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        click(main.get().findViewById(R.id.fl_bs_message));
        return follow(main).get();
    }

    static int icon(View row) {
        // Returns the resource id the icon's drawable was built from, for comparison with mipmap
        // ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_message_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The shorter screen keeps part of the list off screen, so scrolling to the end asks for the
     * next page.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void messagesShowPagedWithIconAndTime() throws Exception {
        loginAs(1, "13800138000");
        // 10 + 1 + 1 = 12 added messages fill the first page with 12 rows, newest first. Today's
        // message shows only its time, and older ones show month and day. The seeded message
        // arrives only with the second page, at position 12.
        for (int i = 1; i <= 10; i++) addMessage(3, "2024-06-" + (10 + i) + " 08:00:00", "旧消息" + i);
        addMessage(2, "2024-06-30 09:15:00", "物流");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        addMessage(1, today + " 07:45:00", "资金");
        Activity msg = messages();
        assertEquals(208, type(msg.getIntent()));
        ViewGroup outer = (ViewGroup) msg.findViewById(R.id.rv_message_content);
        // The RecyclerView is the last child of the message container.
        final RecyclerView list = (RecyclerView) outer.getChildAt(outer.getChildCount() - 1);
        assertEquals(12, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("资金", text(first.findViewById(R.id.tv_message_title)));
        assertEquals("07:45", text(first.findViewById(R.id.tv_message_time)));
        assertEquals(R.mipmap.messagejine, icon(first));
        assertEquals("06-30", text(row(list, 1).findViewById(R.id.tv_message_time)));
        assertEquals(R.mipmap.messagewuliu, icon(row(list, 1)));
        assertEquals(R.mipmap.messageqita, icon(row(list, 2)));

        // A large scroll reaches the end of the list, which loads the next page.
        list.scrollBy(0, 5000);
        waitUntil(() -> row(list, 12).findViewById(R.id.tv_message_title) != null);
        View last = row(list, 12);
        assertEquals("欢迎来到嗨购", text(last.findViewById(R.id.tv_message_title)));
        assertEquals("05-01", text(last.findViewById(R.id.tv_message_time)));
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void messagesThatFailEndTheSpinnerAndComeAtTheNextLoad() throws Exception {
        loginAs(1, "13800138000");
        // With the message call failing, the spinner still has to hide and the network-error toast
        // has to appear.
        server.failing.put("Message", "500");
        Activity failed = messages();
        waitUntil(() -> failed.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(failed.getString(R.string.net_error), toast());
        server.failing.remove("Message");
        for (int i = 1; i <= 12; i++) addMessage(3, "2024-06-" + (10 + i) + " 08:00:00", "旧消息" + i);
        Activity msg = messages();
        ViewGroup outer = (ViewGroup) msg.findViewById(R.id.rv_message_content);
        final RecyclerView list = (RecyclerView) outer.getChildAt(outer.getChildCount() - 1);
        assertEquals(12, list.getAdapter().getItemCount());
        // the next page fails once, then comes at the next scroll
        server.failing.put("Message", "500");
        // Clearing earlier toasts means `toast()` is non-null only once the failed page load has
        // shown a new one.
        ShadowToast.reset();
        list.scrollBy(0, 5000);
        waitUntil(() -> toast() != null && list.getAdapter().getItemCount() == 12);
        server.failing.remove("Message");
        // Scrolling up and down again retries the page that failed, which now succeeds and adds
        // the seeded message at position 12.
        list.scrollBy(0, -5000);
        list.scrollBy(0, 5000);
        waitUntil(() -> list.getAdapter().getItemCount() > 12 && row(list, 12).findViewById(R.id.tv_message_title) != null);
        assertEquals("欢迎来到嗨购", text(row(list, 12).findViewById(R.id.tv_message_title)));
    }

    @Test
    public void noMessagesShowTheEmptyText() throws Exception {
        loginAs(1, "13800138000");
        // With the seeded message removed, the screen shows the empty text and hides the list.
        server.table("messages").remove(0);
        Activity m = messages();
        assertEquals(View.VISIBLE, m.findViewById(R.id.tv_category_null).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.rv_message_content).getVisibility());
    }
}
