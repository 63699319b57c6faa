/*
 * Converts a Drawable or a View into a Bitmap. drawable2Bitmap returns a BitmapDrawable's own
 * bitmap object and otherwise draws the drawable into a new bitmap. view2Bitmap lays out a view
 * that has no size yet before drawing it.
 */
package com.quatatec.commoncore.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Bitmap 工具
 */
public final class BitmapUtils {

    private BitmapUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Drawable 转 Bitmap；无固有尺寸的 Drawable 画成 1x1
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // Zero or negative intrinsic sizes, such as the -1 reported by a ColorDrawable, become 1.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把 View 画成 Bitmap
     *
     * @param view    视图；尚未测量布局的会先按内容尺寸测量布局
     * @param bgColor 背景色，0 表示透明
     */
    public static Bitmap view2Bitmap(View view, int bgColor) {
        if (view == null) {
            return null;
        }
        // Measuring with UNSPECIFIED gives the view its content size. A view that already has a
        // non-zero size keeps its current layout.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // At least 1 pixel per side, because createBitmap rejects zero dimensions.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 0 is fully transparent, so skipping the fill leaves the new ARGB bitmap transparent.
        if (bgColor != 0) {
            canvas.drawColor(bgColor);
        }
        view.draw(canvas);
        return bitmap;
    }
}
