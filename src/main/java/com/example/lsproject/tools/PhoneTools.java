/*
 * Validates a phone string against a whole-string regex, so spaces or a country prefix make it
 * fail.
 */
package com.example.lsproject.tools;

/**
 * 手机号工具
 */
public class PhoneTools {

    /** 大陆手机号：11位，1开头，第二位3-9 */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
