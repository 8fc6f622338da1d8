/*
 * String checks and conversions: blank and "null" tests, a password rule, safe integer parsing and
 * a whole-day date difference.
 */
package com.example.lsproject.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null 或只有空白 */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 有值：非空白，也不是 "null"（如 null 拼成的字符串） */
    public static boolean isHasZhi(String s) {
        return !isEmpty(s) && !"null".equals(s.trim());
    }

    /** 密码规则：6-12位，只含数字和字母，且两者都有 */
    public static boolean ispsd(String psd) {
        // Lookaheads require a digit and a letter anywhere in the string. "abc123" passes, while
        // "abcdef" and "abc12!" fail.
        return psd != null && psd.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,12}");
    }

    /** 转整数，不是数字时为0 */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 两个日期（yyyy-MM-dd开头）相差的天数，解析不了时为0 */
    public static long calDateDifferent(String begin, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // parse reads only the leading date, so trailing time text is ignored. The difference
            // is truncated to whole days and is negative when end is earlier.
            return (format.parse(end).getTime() - format.parse(begin).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
