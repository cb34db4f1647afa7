package com.umeng.socialize.bean;

/** Stand-in for Umeng share SDK 6.x com.umeng.socialize.bean.SHARE_MEDIA (the platforms the app names). */
public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
