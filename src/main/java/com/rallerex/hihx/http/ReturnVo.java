/*
 * Getter-only envelope; T is the payload type, e.g. List<Address> when addresses are fetched.
 */
package com.rallerex.hihx.http;

/**
 * 服务器统一返回格式：Result 为状态码字符串（"200" 成功），Message 为提示，Data 为数据
 */
public class ReturnVo<T> {
    private String Result;
    private String Message;
    private T Data;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return Data;
    }
}
