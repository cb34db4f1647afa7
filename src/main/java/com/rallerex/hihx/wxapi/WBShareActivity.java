/*
 * Adds no members; all behaviour comes from the Umeng callback activity it extends.
 */
package com.rallerex.hihx.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    /*微博回调*/
}
