/*
 * Normalizes server date strings to yyyy-MM-dd. It tries a millisecond-timestamp pattern first,
 * then a leading year-month-day pattern, and otherwise returns the input unchanged.
 */
package com.rallerex.hihx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

    /**
     * 服务器时间转为 yyyy-MM-dd 显示，支持 "/Date(毫秒)/"、"yyyy-MM-ddTHH:mm" 和 "yyyy-MM-dd HH:mm"，
     * 无法识别时原样返回
     */
    public static String Time2String(String time) {
        if (time == null) {
            return "";
        }
        Matcher ms = Pattern.compile("/Date\\((-?\\d+)").matcher(time);
        if (ms.find()) {
            // The millisecond value is formatted in the device's default time zone; Locale.CHINA
            // affects only the locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(ms.group(1))));
        }
        Matcher date = Pattern.compile("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})").matcher(time.trim());
        if (date.find()) {
            // Month and day are zero-padded, so "2017/3/5 10:00" becomes "2017-03-05".
            return String.format(Locale.CHINA, "%s-%02d-%02d", date.group(1),
                    Integer.parseInt(date.group(2)), Integer.parseInt(date.group(3)));
        }
        return time;
    }
}
