/*
 * Receives payment responses from the WeChat Open SDK. Each launch or new intent goes to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. A successful pay
 * response sets ISWEIXINADDMONEY only if ISWEIXINADDMONEYCURRENT was set beforehand, and every pay
 * response clears that second flag. The activity closes after any response.
 */
package com.rallerex.hihx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallerex.hihx.global.GlobalConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：SDK 按名字在 wxapi 包中找到本类。充值（AddMoneyFragment）支付成功时置 ISWEIXINADDMONEY
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 成功，-1 错误，-2 用户取消
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && GlobalConstants.ISWEIXINADDMONEYCURRENT) {
                GlobalConstants.ISWEIXINADDMONEY = true;
            }
            GlobalConstants.ISWEIXINADDMONEYCURRENT = false;
        }
        // The activity also finishes for response types other than pay; onReq does nothing and
        // leaves it open.
        finish();
    }
}
