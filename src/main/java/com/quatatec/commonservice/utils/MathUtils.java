package com.quatatec.commonservice.utils;

public class MathUtils {

    /**
     * Convert decimal string to int
     *
     * @param valueStr the String value
     * @return int
     */
    public static int toInt(CharSequence valueStr) {
        // Returns 0 for null or unparsable input.
        return toInt(valueStr, 0);
    }

    /**
     * Convert decimal string to int
     *
     * @param valueStr the String value
     * @return int
     */
    public static int toInt(String valueStr) {
        // Passes the String on to the CharSequence version with default 0.
        return toInt(valueStr, 0);
    }


    /**
     * Convert decimal string to int
     *
     * @param valueStr     the String value
     * @param defaultValue the default value
     * @return int
     */
    public static int toInt(CharSequence valueStr, int defaultValue) {
        int value = defaultValue;

        try {
            // Spaces are not trimmed, so " 5", "12a", null or a value past int range all give
            // defaultValue.
            value = Integer.valueOf(valueStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

}
