package com.quatatec.doudouyima.util;

public class StringUtil {
    /**
     * True for null or zero length. Whitespace-only strings count as non-empty.
     */
    public static boolean isEmpty(String string) {
        return null == string || string.length() == 0;
    }
}
