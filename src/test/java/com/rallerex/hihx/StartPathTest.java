/*
 * Follows the launch path under Robolectric against the in-process backend. afterSplash steps the
 * main looper in simulated time until the splash starts an activity, and next() starts that
 * activity from its intent. The tests cover the guide and filled home tab on a first run, the
 * straight path to MainActivity on a later run, a single network receiver across pause/resume, and
 * an update dialog that holds the splash until it is closed.
 */
package com.rallerex.hihx;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.rallerex.hihx.ui.activity.GuideActivity;
import com.rallerex.hihx.ui.activity.MainActivity;
import com.rallerex.hihx.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a user meets it: splash, guide on a first run, the main screen with the home tab
 * filled from the server; straight to the main screen on the next run; the update dialog.
 */
public class StartPathTest extends AppTest {

    /**
     * Advances looper time in up to 40 steps of 100 ms and stops once an activity start is
     * recorded. peek does not consume it; next() does, and fails if nothing started within those 4
     * seconds.
     */
    private static Activity afterSplash(Activity splash) {
        for (int i = 0; i < 40 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return next(splash);
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheFilledHomeTab() {
        Activity guide = afterSplash(start(SplashActivity.class, null));
        assertTrue(guide instanceof GuideActivity);
        click(guide.findViewById(R.id.tv_splash_start));
        final Activity main = next(guide);
        assertTrue(main instanceof MainActivity);
        // The home tab is filled from a server reply that arrives on another thread, so the looper
        // runs until the product name appears.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("红富士苹果"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("水果生鲜"));

        // the same version starts straight on the main screen next time
        assertTrue(afterSplash(start(SplashActivity.class, null)) instanceof MainActivity);
    }

    @Test
    public void theMainScreenListensForTheNetworkOnceHoweverOftenItComesBack() {
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        // Two pause/resume cycles must still leave one registration, so resuming does not register
        // the receiver again.
        c.pause().resume().pause().resume();
        assertEquals(1, networkReceivers());
        c.pause().stop().destroy();
        assertEquals(0, networkReceivers());
    }

    /**
     * Counts the app's registered receivers that are MainActivity.MyBroadcastReceiver instances.
     */
    private static long networkReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof MainActivity.MyBroadcastReceiver).count();
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogAndClosingItGoesOn() {
        // Raises the seeded version row to version 2, named 2.0, so the splash's version check
        // finds an update.
        server.table("version").get(0).getAsJsonObject().addProperty("AppVersion", 2);
        server.table("version").get(0).getAsJsonObject().addProperty("AppVersionName", "2.0");
        // Makes ActivityManager report the splash as the top activity of the only running task
        // before the splash starts.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        Activity splash = start(SplashActivity.class, null);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：2.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        // Four seconds of looper time, as long as afterSplash would wait, with no activity started
        // shows that the dialog holds the splash back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("the splash waits while the dialog shows", shadowOf(splash).peekNextStartedActivity());

        // Cancelling the dialog lets the splash go on; next() fails if it started nothing.
        click(dialog.findViewById(R.id.tv_version_cancel));
        assertNotNull(next(splash));
    }
}
