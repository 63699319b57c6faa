/*
 * Static phone-number checks. isPhoneLegal accepts the string if either of two regular expressions
 * matches. Each check first rejects null or empty input, then matches the trimmed text. The class
 * cannot be instantiated.
 */
package com.quatatec.doudouyima.module.mine.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号格式校验：大陆 11 位手机号，或香港 8 位手机号
 */
public final class PhoneFormatCheckUtils {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 香港手机号：5、6、8、9 开头，共 8 位
     */
    private static final Pattern HK_PHONE = Pattern.compile("^[5689]\\d{7}$");

    private PhoneFormatCheckUtils() {
        // Throws, so even a reflective call to this constructor fails.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 大陆号码或香港号码均可；空串、null 返回 false
     */
    public static boolean isPhoneLegal(String str) {
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
    }

    /**
     * 大陆手机号码 11 位数，号段 13x ~ 19x
     */
    public static boolean isChinaPhoneLegal(String str) {
        // Trimmed before matching, so " 13912345678 " passes. "12345678901" fails because its
        // second digit is 2.
        return !TextUtils.isEmpty(str) && CHINA_PHONE.matcher(str.trim()).matches();
    }

    /**
     * 香港手机号码 8 位数，5|6|8|9 开头
     */
    private static boolean isHKPhoneLegal(String str) {
        // "91234567" passes. "71234567" fails on its first digit, and any 11-digit string fails
        // the 8-digit length.
        return !TextUtils.isEmpty(str) && HK_PHONE.matcher(str.trim()).matches();
    }
}
