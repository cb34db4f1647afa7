/*
 * Writes debug and error messages under one fixed tag; String.valueOf turns a null message into
 * "null".
 */
package com.rallerex.hihx.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "hihx";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
