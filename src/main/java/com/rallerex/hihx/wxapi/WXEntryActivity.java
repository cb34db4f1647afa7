/*
 * Adds no members; all behaviour comes from Umeng's WeChat callback activity.
 */
package com.rallerex.hihx.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    /*微信回调*/
}
