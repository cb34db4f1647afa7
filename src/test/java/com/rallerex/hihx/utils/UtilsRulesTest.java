/*
 * Checks static helpers with plain JUnit and no Android runtime: mobile-number and digit checks,
 * removal of whitespace, turning server time strings into date text, and upper-case MD5 hex.
 */
package com.rallerex.hihx.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The input checks and texts that the account, address and news screens rest on.
 */
public class UtilsRulesTest {

    @Test
    public void phoneCheckTakesMainlandMobileNumbersOnly() {
        assertTrue(StringUtils.isChinaPhoneLegal("13800138000"));
        assertTrue(StringUtils.isChinaPhoneLegal("14712345678"));
        // A 154 prefix is refused even at full length, while 138 and 147 pass.
        assertFalse(StringUtils.isChinaPhoneLegal("15412345678"));
        // Ten digits fail on length alone.
        assertFalse(StringUtils.isChinaPhoneLegal("1380013800"));
        assertFalse(StringUtils.isChinaPhoneLegal("23800138000"));
        assertFalse(StringUtils.isChinaPhoneLegal(null));
    }

    @Test
    public void numberAndSpaceRules() {
        assertTrue(StringUtils.isNum("0123"));
        // The empty string is not a number, though a leading zero is allowed.
        assertFalse(StringUtils.isNum(""));
        assertFalse(StringUtils.isNum("12a"));
        // Tabs as well as spaces go, both inside and at the ends.
        assertEquals("ab", StringUtils.clearSpaceAll(" a\tb "));
        assertTrue(StringUtils.isEmpty(null));
    }

    @Test
    public void serverTimesShowAsDates() {
        assertEquals("2017-05-12", DateUtils.Time2String("2017-05-12 10:30:00"));
        // Slashes, a one-digit month and day, and a T time part still give a zero-padded
        // yyyy-MM-dd date.
        assertEquals("2017-05-02", DateUtils.Time2String("2017/5/2T08:00"));
        // 216000000 ms is 60 hours after the epoch, 1970-01-03 12:00 UTC, the same calendar day in
        // any zone within twelve hours of UTC.
        assertEquals("1970-01-03", DateUtils.Time2String("/Date(216000000)/"));
        // Text that is not a time comes back unchanged.
        assertEquals("昨天", DateUtils.Time2String("昨天"));
    }

    @Test
    public void weChatSignIsUpperCaseMd5() {
        // The standard MD5 digest of "abc", in upper-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.MD5Encode("abc", "UTF-8", true));
    }
}
