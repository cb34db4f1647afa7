package com.rallerex.hihx.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * 应用入口：保存全局 Context 和主线程 Handler，供 UIUtils 等工具类使用
 */
public class BaseApplication extends Application {

    private static Context context;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler();
        mainThreadId = android.os.Process.myTid();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}
