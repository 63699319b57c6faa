/*
 * Computes an MD5 digest of a string's UTF-8 bytes and renders it as uppercase hexadecimal, two
 * characters per byte, so a non-empty input gives 32 characters. Null or empty input, or a
 * platform without MD5, yields an empty string.
 */
package com.quatatec.commoncore.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具
 */
public final class EncryptUtils {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private EncryptUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * MD5 加密（UTF-8），返回大写十六进制字符串；data 为空时返回空字符串
     */
    public static String encryptMD5ToString(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(data.getBytes(Charset.forName("UTF-8")));
            return bytes2HexString(digest);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static String bytes2HexString(byte[] bytes) {
        char[] ret = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // The byte is sign-extended to int before the shift, so the 0x0f mask keeps only the
            // high nibble: byte 0xAB (-85) becomes 'A', and the next line gives 'B'.
            ret[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
