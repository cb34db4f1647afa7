/*
 * Hashes a string with MD5 into 32 lowercase hex characters, optionally upper-cased. It returns ""
 * when any exception occurs, such as an unknown charset name or a null input.
 */
package com.rallerex.hihx.utils;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * MD5 十六进制串，upperCase 为 true 时转大写（微信支付签名要求大写）
     */
    public static String MD5Encode(String origin, String charsetName, boolean upperCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = StringUtils.isEmpty(charsetName) ? origin.getBytes() : origin.getBytes(charsetName);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                // Masking with 0xff maps each byte to 0–255, so byte -1 prints "ff" and byte 5
                // prints "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return upperCase ? sb.toString().toUpperCase() : sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
