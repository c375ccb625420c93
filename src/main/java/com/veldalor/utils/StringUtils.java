/*
 * Static registration checks that return false for null rather than throwing.
 */
package com.veldalor.utils;

/**
 * 注册时的手机号和密码检查
 */
public class StringUtils {

    /**
     * 中国大陆手机号：以 1 开头的 11 位数字。
     */
    public static boolean isMobileNum(String phone) {
        // matches must cover the whole string, so a number typed with spaces fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码至少 6 位（注册页对太短的密码提示"密码太短"）。
     */
    public static boolean isPwdStrong(String pwd) {
        return pwd != null && pwd.length() >= 6;
    }
}
