package com.quatatec.doudouyima.main.utils;

import android.text.TextUtils;

/**
 * 字符串转数字，无法转换时为 0
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static int getInteger(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float getFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
