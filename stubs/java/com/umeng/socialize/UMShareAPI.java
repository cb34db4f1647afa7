package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share SDK 6.x com.umeng.socialize.UMShareAPI (not served by any registry here).
 * No network: getPlatformInfo answers on the main looper with a user made from the platform asked for.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String p = platform.name().toLowerCase();
                Map<String, String> data = new HashMap<>();
                data.put("uid", p + "-uid");
                data.put("name", p + "-user");
                data.put("iconurl", "http://umeng.example/" + p + ".png");
                data.put("expiration", "7200");
                listener.onStart(platform);
                listener.onComplete(platform, 2, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
