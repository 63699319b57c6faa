/*
 * Converts text to an int, falling back to a default (0 if none is given).
 */
package com.quatatec.commonbase.utils;

public class MathUtils {
    public static int toInt(CharSequence s) {
        return toInt(s, 0);
    }

    public static int toInt(String s) {
        // The cast picks the CharSequence overload; without it this call would recurse into
        // itself.
        return toInt((CharSequence) s);
    }

    public static int toInt(CharSequence s, int def) {
        int n = def;

        try {
            // Null, non-numeric or out-of-int-range input, such as "2147483648", falls to def.
            n = Integer.valueOf(s.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }

        return n;
    }
}
