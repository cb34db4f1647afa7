/*
 * Read-only Result status and returned Code from the SMS code request.
 */
package com.rallerex.hihx.javabean;

/**
 * 获取短信验证码的返回
 */
public class CheckCode {

    private String Result;
    private String Code;

    public String getResult() {
        return Result;
    }

    public String getCode() {
        return Code;
    }
}
