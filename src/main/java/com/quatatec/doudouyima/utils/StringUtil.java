/*
 * Provides string checks: an emptiness test that treats null and zero length alike, and a numeric
 * test built on it.
 */
package com.quatatec.doudouyima.utils;

import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 数字：整数或带一位小数点的小数，如 "30"、"30.5"
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+(\\.[0-9]+)?");

    public static boolean isEmpty(String string) {
        return null == string || string.length() == 0;
    }

    /**
     * 是否为数字（运动时长等只允许输入数字）。null 或空串不是数字，负号与空格也不接受。
     */
    public static boolean isNumeric(String string) {
        if (isEmpty(string)) {
            return false;
        }
        // matches() must cover the whole string, so "3a", "3." and " 30" are all rejected.
        return NUMERIC.matcher(string).matches();
    }
}
