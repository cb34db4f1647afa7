package com.alipay.sdk.app;

/** Test-only: makes the Alipay stand-in answer paid (resultStatus 9000) for one trade, or unpaid again. */
public class AlipayAnswer {

    public static void paid(String orderNum, String amount) {
        PayTask.resultStatus = "9000";
        PayTask.result = "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + orderNum + "\",\"total_amount\":\"" + amount + "\"}}";
    }

    public static void unpaid() {
        PayTask.resultStatus = "6001";
        PayTask.result = "";
    }
}
