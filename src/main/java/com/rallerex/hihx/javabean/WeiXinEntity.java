/*
 * Result status plus Data kept as raw text, to be parsed separately.
 */
package com.rallerex.hihx.javabean;

/**
 * 微信支付下单的返回，Data 为 JSON 字符串
 */
public class WeiXinEntity {

    private String Result;
    private String Data;

    public String getResult() {
        return Result;
    }

    public String getData() {
        return Data;
    }
}
