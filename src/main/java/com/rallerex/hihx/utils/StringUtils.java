/*
 * String checks for emptiness, digits-only content and a mainland mobile number pattern, plus
 * removal of all whitespace.
 */
package com.rallerex.hihx.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉字符串中所有空白，" a b " 变成 "ab"
     */
    public static String clearSpaceAll(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 大陆手机号码
     */
    public static boolean isChinaPhoneLegal(String str) {
        // Requires one of the listed prefixes followed by exactly eight digits, so "13812345678"
        // passes and "15412345678" fails.
        return str != null && str.matches("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-9])|(147))\\d{8}$");
    }

    /**
     * 纯数字
     */
    public static boolean isNum(String str) {
        // The empty check is needed because "[0-9]*" alone would accept ""; inputs such as "-1"
        // and "1.5" fail.
        return !isEmpty(str) && str.matches("[0-9]*");
    }
}
