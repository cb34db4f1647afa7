package com.rallerex.hihx.javabean;

/**
 * 关于我们 / 用户协议页面，Content 为 HTML
 */
public class AboutUs {

    private String Content;

    public String getContent() {
        return Content;
    }
}
