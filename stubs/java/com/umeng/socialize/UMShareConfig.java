package com.umeng.socialize;

/** Stand-in for Umeng share SDK 6.x com.umeng.socialize.UMShareConfig; the setting is accepted and ignored. */
public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
