/*
 * Reports a click as repeated when the same view id was clicked less than 800 ms earlier, using
 * static state shared by all callers.
 */
package com.rallerex.hihx.utils;

public class ButtonUtils {

    private static long lastClickTime;
    private static int lastViewId = -1;

    /**
     * 同一个控件 800 毫秒内再次点击算作重复点击
     */
    public static boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        boolean fast = lastViewId == viewId && time - lastClickTime < 800;
        // This runs even on a repeated click, so clicks on one id at 0, 500 and 1000 ms return
        // false, true, true.
        lastClickTime = time;
        lastViewId = viewId;
        return fast;
    }
}
