/*
 * Encodes text into a square QR bitmap with zxing: the text is encoded as UTF-8 with high error
 * correction, the bit matrix is copied pixel by pixel into black and white, and the pixels are
 * written into an ARGB_8888 bitmap.
 */
package com.quatatec.commonservice.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public final class QRCodeUtil {

    /** 默认白边宽度（模块数） */
    private static final int DEFAULT_MARGIN = 1;

    private QRCodeUtil() {
    }

    /**
     * 生成正方形二维码
     *
     * @param isDeleteWhite 是否去掉多余白边
     * @param content       内容
     * @param size          边长（px）
     */
    public static Bitmap createQRCodeBitmap(boolean isDeleteWhite, String content, int size) {
        // Uses a margin of one module, which only applies when isDeleteWhite is true.
        return createQRCodeBitmap(isDeleteWhite, content, size, DEFAULT_MARGIN);
    }

    /**
     * 生成正方形二维码
     *
     * @param isDeleteWhite 是否去掉多余白边（只留 margin 个模块宽的白边）
     * @param content       内容
     * @param size          边长（px）
     * @param margin        白边宽度（模块数）
     * @return 内容为空或生成失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(boolean isDeleteWhite, String content, int size, int margin) {
        // Empty content or a non-positive size returns null without encoding.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Without isDeleteWhite the margin is 4 modules whatever margin says; with it, a negative
        // margin is raised to 0.
        hints.put(EncodeHintType.MARGIN, isDeleteWhite ? Math.max(0, margin) : 4);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Size is taken from the matrix rather than the size argument, so the pixel array
            // matches what was encoded.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: with width 300, the module at x 10, y 2 goes to 2 * 300 +
                    // 10 = 610.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
