package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for Umeng share SDK 6.x com.umeng.socialize.media.UMImage (an image from a resource); nothing is sent. */
public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
