/*
 * Typed get, put and remove wrappers over one private SharedPreferences file named "config",
 * fetched through the application context on each call. Writes use apply, so later reads see the
 * value at once while the disk write happens in the background.
 */
package com.rallerex.hihx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，全部数据存在一个文件中
 */
public class PrefUtils {

    private static final String NAME = "config";

    private static SharedPreferences getSp() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        // All types share one key namespace, so reading a key that was stored under another type
        // throws ClassCastException.
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void removeKey(String key) {
        getSp().edit().remove(key).apply();
    }
}
