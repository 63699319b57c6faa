/*
 * Converts strings to numbers with a caller-supplied fallback, formats numbers to a fixed count of
 * decimals, and grades a password by how many character classes it mixes. Each parser catches any
 * exception, prints its stack trace and returns the default. String2Int and String2Long reuse
 * String2Double and then truncate. checkPassword tries the all-of-one-class regex helpers before
 * the two-class ones, and anything left over counts as three classes.
 */
package com.quatatec.doudouyima.main.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilsNumber {

    private static String[] pointLength = new String[]{"#0", "#0.0", "#0.00", "#0.000", "#0.0000"};

    /**
     * Only the runtime class of type matters, never its value. Any type other than Integer or
     * Double skips parsing and returns defaultValue. Integer.parseInt rejects "3.5", so that input
     * gives defaultValue rather than 3.
     */
    public static <T extends Number> T String2Number(String mString, T type, @NonNull T defaultValue) {
        try {
            if (type instanceof Integer) return (T) Integer.valueOf(Integer.parseInt(mString));
            if (type instanceof Double) return (T) Double.valueOf(Double.parseDouble(mString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static double String2Double(String mString, double defaultValue) {
        try {
            return Double.parseDouble(mString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }


    /**
     * The cast truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3. A value past the int
     * range saturates: "1e10" gives 2147483647. String2Double already swallows parse errors, so a
     * failure comes back here as the default passed through it.
     */
    public static int String2Int(String mString, int defaultValue) {
        try {
            return (int) String2Double(mString, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static long String2Long(String mString, int defaultValue) {
        try {
            return (long) String2Double(mString, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static <T> String toDouble(T source, int savePointLength) {
        double value = 0;
        try {
            if (source instanceof String) {
                value = Double.parseDouble((String) source);
            } else {
                // A non-Number object throws ClassCastException here. It is
                // caught, so value stays 0 and "0" or "0.00" is formatted.
                value = ((Number) source).doubleValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //保留几位小数点
        DecimalFormat decimalFormat = new DecimalFormat(pointLength[savePointLength]);//“0”保留位数，“.0”保留小数位数，0补位
        return decimalFormat.format(value);
    }

    public static Pattern patternContainNumbe = Pattern.compile("[0-9]");

    public static boolean isContainNumber(final String company) {
        Matcher m = patternContainNumbe.matcher(company);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param passwordStr
     * @return 0-密码为空 1-密码只含一类字符 2-密码含两类字符 3-密码含三类及以上字符
     */
    public static synchronized int checkPassword(String passwordStr) {
        // TextUtils.isEmpty covers both null and "", so null never reaches String.matches in the
        // helpers below.
        if (TextUtils.isEmpty(passwordStr)) {
            return 0;
        }
        // These single-class checks must run first because "abc" also matches isNumaz and isazS;
        // in the other order it would score 2.
        if (isNumber(passwordStr)
                || isStraz(passwordStr)
                || isStrAZ(passwordStr)
                || isALLSpecialChar(passwordStr)) {
            return 1;
        }
        if (isNumAZ(passwordStr)
                || isNumaz(passwordStr)
                || isAZaz(passwordStr)
                || isNumS(passwordStr)
                || isazS(passwordStr)
                || isAZS(passwordStr)) {
            return 2;
        }
        // Reached for three-class mixes such as "aA1". Any string containing an underscore also
        // lands here, even "_" alone, because underscore is neither a letter, a digit nor \W, so
        // no helper above matches it.
        return 3;
    }

    /**
     * 是否包含特殊字符
     *
     * @param str
     * @return
     */
    public static boolean isHasSpecialChar(String str) {
        // The pattern is compiled on every call, and find() returns true at the first listed
        // character. The set covers ASCII and full-width punctuation, space, underscore, newline,
        // carriage return and tab, but not the ASCII hyphen, so "a-b" gives false.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * @param str
     * @return boolean  全是特殊字符
     */
    public static boolean isALLSpecialChar(String str) {
        // \W is any character outside [a-zA-Z0-9_], so spaces and Chinese characters count here
        // but underscore does not. "" fails because of the +.
        return str.matches("\\W+$");
    }

    /**
     * @param str
     * @return boolean  全是数字
     */
    public static boolean isNumber(String str) {
        return str.matches("^[0-9]+$");
    }

    /**
     * @param str
     * @return boolean  全是小写字母
     */
    public static boolean isStraz(String str) {
        return str.matches("^[a-z]+$");
    }


    /**
     * @param str
     * @return boolean  全是大写字母
     */
    public static boolean isStrAZ(String str) {
        return str.matches("^[A-Z]+$");
    }

    /**
     * @param str
     * @return boolean  字母(小写)加数字
     */
    public static boolean isNumaz(String str) {
        return str.matches("^[a-z0-9]+$");
    }

    /**
     * @param str
     * @return boolean  字母(大写)加数字
     */
    public static boolean isNumAZ(String str) {
        return str.matches("^[A-Z0-9]+$");
    }

    /**
     * @param str
     * @return boolean  字母(大小写)
     */
    public static boolean isAZaz(String str) {
        return str.matches("^[A-Za-z]+$");
    }

    /**
     * @param str
     * @return boolean  数字加特殊字符
     */
    public static boolean isNumS(String str) {
        return str.matches("^[0-9\\W]+$");
    }

    /**
     * @param str
     * @return boolean  字母(小写)加特殊字符
     */
    public static boolean isazS(String str) {
        return str.matches("^[a-z\\W]+$");
    }

    /**
     * @param str
     * @return boolean  字母(大写)加特殊字符
     */
    public static boolean isAZS(String str) {
        return str.matches("^[A-Z\\W]+$");
    }
}
