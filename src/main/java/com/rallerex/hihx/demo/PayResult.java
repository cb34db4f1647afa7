/*
 * Copies the resultStatus, result and memo entries of a payment result map into fields; a null
 * map, missing key or null value leaves "", so the getters never return null.
 */
package com.rallerex.hihx.demo;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果的解析；取不到的值为 ""
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) return;
        // Keys other than these three are ignored.
        for (String key : rawResult.keySet()) {
            String value = rawResult.get(key) == null ? "" : rawResult.get(key);
            if ("resultStatus".equals(key)) resultStatus = value;
            else if ("result".equals(key)) result = value;
            else if ("memo".equals(key)) memo = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
