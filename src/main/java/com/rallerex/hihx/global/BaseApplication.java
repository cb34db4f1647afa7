/*
 * On start, stores the application context, a Handler on the main looper and the main thread id in
 * static fields for the static getters, then initialises UMeng sharing and registers the WeChat,
 * QQ and Sina Weibo app keys.
 */
package com.rallerex.hihx.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 应用入口：保存全局 Context 和主线程 Handler，供 UIUtils 等工具类使用
 */
public class BaseApplication extends Application {

    /**
     * Set only in onCreate; getters called before it return null or 0.
     */
    private static Context context;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler();
        mainThreadId = android.os.Process.myTid();
        //友盟分享和第三方登录
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "YOUR_SINA_REDIRECT_URL");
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
