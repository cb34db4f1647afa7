package com.umeng.socialize.media;

/** Stand-in for Umeng share SDK 6.x com.umeng.socialize.media.UMWeb (a web page to share); nothing is sent, so nothing is kept. */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
