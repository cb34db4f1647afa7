package com.rallerex.hihx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.rallerex.hihx.global.GlobalConstants;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.fragment.FragmentFactory;
import com.rallerex.hihx.ui.fragment.MeOrderFragment;
import com.rallerex.hihx.ui.fragment.MineFragment;
import com.rallerex.hihx.ui.fragment.ScreenFragment;
import com.rallerex.hihx.utils.PrefUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free local port, its store is
 * seeded anew before each test, and the app is pointed at it as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("hihx.api.url", server.getUrl());
            System.setProperty("hihx.upload.url", server.getUploadPicUrl());
            System.setProperty("hihx.upload.head.url", server.getUploadHeadUrl());
        }
        server.reset();
        // a new process: the app's static state as at its start
        clearFragments();
        enableClicks();
        for (Class<?> c : new Class<?>[]{GlobalConstants.class, ConfirmOrderActivity.class, MineFragment.class,
                MeOrderFragment.class, ScreenFragment.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == int.class ? (Object) 0 : (Object) false);
                }
            }
        }
    }

    /**
     * A click through a ButterKnife binding is ignored until a runnable posted by the previous one
     * has run; a click in a window that closed first leaves them off for the whole JVM.
     */
    protected static void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** FragmentFactory keeps its fragments in a static map, which outlives the activities they showed in. */
    protected static void clearFragments() throws Exception {
        Field map = FragmentFactory.class.getDeclaredField("sFragmentMap");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, while replies come back on other threads. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Lets the pending replies arrive and be handled. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from);
        }
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The member as LoginActivity stores it after a successful login. */
    protected static void loginAs(int memberNum, String phone) {
        PrefUtils.putBoolean("isLogin", true);
        PrefUtils.putInt("MemberNum", memberNum);
        PrefUtils.putString("account", phone);
        PrefUtils.putString("phone", phone);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible views, in layout order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
