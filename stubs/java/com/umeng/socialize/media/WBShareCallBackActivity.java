package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for Umeng share SDK 6.x com.umeng.socialize.media.WBShareCallBackActivity (Weibo callback); it just closes. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
