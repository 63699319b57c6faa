/*
 * Parses numeric strings with fallback defaults, formats numbers to a fixed count of decimals and
 * classifies strings by character class. checkPassword scores strength by trying the single-class
 * matchers first and the two-class matchers second, so a password reaching the last branch mixes
 * classes in a way no tested pair covers.
 */
package com.quatatec.doudouyima.module.main.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilsNumber {

    //字符串转数字
    public static <T extends Number> T String2Number(String string, T t, @NonNull T defaultValue) {
        try {
            // t only selects the target type; any Number other than Integer or Double, such as a
            // Long, falls through to defaultValue.
            if (t instanceof Integer) {
                return (T) Integer.valueOf(Integer.parseInt(string));
            } else if (t instanceof Double) {
                return (T) Double.valueOf(Double.parseDouble(string));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    //字符串转Double
    public static double String2Double(String string, double defaultValue) {
        try {
            return Double.parseDouble(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    //字符串转Int
    public static int String2Int(String string, int defaultValue) {
        try {
            // Goes through double parsing and truncates toward zero, so "3.9" gives 3; a parse
            // failure returns defaultValue from String2Double.
            return (int) String2Double(string, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    //字符串转Long
    public static long String2Long(String string, int defaultValue) {
        try {
            return (long) String2Double(string, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * The index is the number of decimal places; DecimalFormat rounds half-even by default, so 2.5
     * with index 0 gives "2".
     */
    private static String[] pointLength = {"#0", "#0.0", "#0.00", "#0.000", "#0.0000"}; // 最多四位小数

    /**
     * An index outside 0 to 4 throws, because it is used outside the try. Input that is neither a
     * String nor a Number formats as 0. Example: "3.14159" with index 2 gives "3.14".
     */
    public static <T> String toDouble(T t, int index) {
        double i = 0.0;
        try {
            i = (t instanceof String) ? Double.parseDouble((String) t) : ((Number) t).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat df = new DecimalFormat(pointLength[index]);
        return df.format(i);
    }

    public static Pattern patternContainNumbe = Pattern.compile("[0-9]");

    //判断字符串中是否包含数字
    public static boolean isContainNumber(String str) {
        // Only ASCII 0 to 9 count.
        Matcher matcher = patternContainNumbe.matcher(str);
        return matcher.find() ? true : false;
    }

    //密码强度校验
    public static synchronized int checkPassword(String password) {
        //单一类型:1; 两种组合:2; 其他:3; 0:密码为空
        if (TextUtils.isEmpty(password)) return 0;
        // Order matters: "abc" also matches isNumaz, so the single-class tests must run first to
        // score it 1. Example: "abc123" scores 2 and "Ab1" scores 3. Underscore is a word
        // character outside every class here, so "abc_" scores 3.
        if (isNumber(password) || isStraz(password) || isStrAZ(password) || isALLSpecialChar(password)) {
            return 1;
        } else if (isNumAZ(password) || isNumaz(password) || isAZaz(password)
                || isNumS(password) || isazS(password) || isAZS(password)) {
            return 2;
        } else {
            return 3;
        }
    }

    //判断是否包含特殊字符
    public static boolean isHasSpecialChar(String str) {
        // Covers space, underscore, ASCII and full-width punctuation, newline, carriage return and
        // tab; the pattern is compiled on every call.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    //只有特殊
    public static boolean isALLSpecialChar(String str) {
        // \W matches anything outside ASCII letters, digits and underscore, so Chinese characters
        // also count as special.
        return str.matches("\\W+$");
    }

    //纯数字
    public static boolean isNumber(String str) {
        return str.matches("^[0-9]+$");
    }

    //纯小写字母
    public static boolean isStraz(String str) {
        return str.matches("^[a-z]+$");
    }

    //纯大写字母
    public static boolean isStrAZ(String str) {
        return str.matches("^[A-Z]+$");
    }

    //数字+小写
    public static boolean isNumaz(String str) {
        return str.matches("^[a-z0-9]+$");
    }

    //数字+大写
    public static boolean isNumAZ(String str) {
        return str.matches("^[A-Z0-9]+$");
    }

    //大小写字母
    public static boolean isAZaz(String str) {
        return str.matches("^[A-Za-z]+$");
    }

    //数字特殊
    public static boolean isNumS(String str) {
        return str.matches("^[0-9\\W]+$");
    }

    //小写特殊
    public static boolean isazS(String str) {
        return str.matches("^[a-z\\W]+$");
    }

    //大写特殊
    public static boolean isAZS(String str) {
        return str.matches("^[A-Z\\W]+$");
    }
}
