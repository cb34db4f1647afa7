package com.rallerex.hihx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;

import com.rallerex.hihx.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher activity against the backend stand-in, as the host would, and
 * follows the screens it opens; prints each (activity, then the texts of its visible views) and
 * writes target/start.png of the last. Not part of the default test run (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = start(SplashActivity.class, null);
        print(activity);
        // the splash fades in for three seconds, then opens the next screen
        for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        activity = next(activity);
        print(activity);
        View startButton = activity.findViewById(R.id.tv_splash_start);
        if (startButton != null) {
            // the guide: swipe to its last page and tap the start button, as a user does
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_splash_content);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            click(startButton);
            activity = next(activity);
        }
        settle();
        print(activity);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
