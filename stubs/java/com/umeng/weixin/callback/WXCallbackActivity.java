package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for Umeng share SDK 6.x com.umeng.weixin.callback.WXCallbackActivity (WeChat callback); it just closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
