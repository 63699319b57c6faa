/*
 * Converts dp to pixels using the screen density, rounding half away from zero: 1.5 dp at density
 * 3 gives 5 px.
 */
package com.quatatec.doudouyima.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * dp 转 px（四舍五入，负数同样适用）
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }
}
