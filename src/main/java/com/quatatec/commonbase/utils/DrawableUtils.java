/*
 * Builds solid rounded-rectangle backgrounds, converting the corner radius from dp to pixels with
 * DisplayUtils.dp2px.
 */
package com.quatatec.commonbase.utils;

import android.graphics.drawable.GradientDrawable;

import com.quatatec.commoncore.utils.DisplayUtils;

/**
 * Drawable 工具
 */
public final class DrawableUtils {

    /**
     * Throwing here stops even reflective instantiation of this static-only class.
     */
    private DrawableUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 生成纯色圆角矩形背景
     *
     * @param color  填充色（ARGB）
     * @param radius 圆角半径（dp）
     */
    public static GradientDrawable generateDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // setCornerRadius takes pixels, so the dp argument is converted first.
        drawable.setCornerRadius(DisplayUtils.dp2px(radius));
        return drawable;
    }
}
