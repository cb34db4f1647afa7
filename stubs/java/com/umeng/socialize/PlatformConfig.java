package com.umeng.socialize;

/** Stand-in for Umeng share SDK 6.x com.umeng.socialize.PlatformConfig; the keys are accepted and not used. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
