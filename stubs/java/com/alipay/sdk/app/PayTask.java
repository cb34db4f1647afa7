package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. It always answers unpaid here:
 * resultStatus "6001" (user cancelled), result "" and a memo. Nothing in main code changes that;
 * only a test in package com.alipay.sdk.app may set resultStatus (and the result it goes with).
 */
public class PayTask {
    static String resultStatus = "6001";
    static String result = "";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", PayTask.result);
        result.put("memo", "用户中途取消");
        return result;
    }
}
