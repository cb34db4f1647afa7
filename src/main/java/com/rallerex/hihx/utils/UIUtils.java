/*
 * Static helpers that resolve resources, sizes and package data through the application context
 * from BaseApplication. They also run code on the main thread and adjust window alpha and
 * status-bar padding. Each method fetches that context at call time, and the class holds no state
 * of its own.
 */
package com.rallerex.hihx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rallerex.hihx.global.BaseApplication;

import java.math.BigDecimal;

public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static View inflate(int id) {
        return View.inflate(getContext(), id, null);
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 取得已设置好边界的图片，可直接用于 setCompoundDrawables
     */
    public static Drawable getDrawables(int id) {
        Drawable drawable = getDrawable(id);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5, which gives 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        String name = getPackageInfo().versionName;
        // versionName can be null, and the fallback PackageInfo below leaves it null with
        // versionCode 0.
        return name == null ? "" : name;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (Exception e) {
            // A lookup failure yields an empty PackageInfo instead of an exception.
            return new PackageInfo();
        }
    }

    /**
     * 在主线程运行
     */
    public static void runOnUiThread(Runnable r) {
        // On the main thread the Runnable runs at once and synchronously; from any other thread it
        // is posted to the main handler and runs later.
        if (android.os.Process.myTid() == BaseApplication.getMainThreadId()) {
            r.run();
        } else {
            BaseApplication.getHandler().post(r);
        }
    }

    /**
     * 设置窗口透明度，弹出 PopupWindow 时变暗
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A value below 1 dims the whole window behind a popup; pass 1f to restore it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 按屏幕宽度的比例设置控件高度
     */
    public static void setViewHeight(View view, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height follows the screen width, not the parent's width: ratio 0.5 on a
        // 1080-pixel-wide screen gives 540.
        params.height = (int) (getContext().getResources().getDisplayMetrics().widthPixels * ratio);
        view.setLayoutParams(params);
    }

    /**
     * 透明状态栏
     */
    public static void removeStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KITKAT on, a translucent status bar lets content draw underneath it.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 透明状态栏，标题栏留出状态栏的高度
     */
    public static void initTitle(Activity activity, View title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            removeStatus(activity);
            // The status bar height comes from the system dimen resource; if that resource is
            // missing, the height is 0 and the padding stays the same.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + height,
                    title.getPaddingRight(), title.getPaddingBottom());
            ViewGroup.LayoutParams params = title.getLayoutParams();
            if (params != null && params.height > 0) {
                // Without this, a fixed height would stay the same and the extra top padding would
                // cut into the content.
                params.height += height;//固定高度的标题栏随之加高
            }
        }
    }

    /**
     * 保留两位小数
     */
    public static double binDecimal(double d) {
        // new BigDecimal(double) rounds the exact binary value, so 1.005, which is stored just
        // below that, gives 1.0.
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
