/* 替身：代替未能获得的 danmuku 弹幕库，按应用的调用需要自写的小实现。 */
package com.anbetter.danmuku.model.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 替身：代替未能获得的 danmuku 库中的 DimensionUtil。
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, int sp) {
        return spToPx(context, (float) sp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
