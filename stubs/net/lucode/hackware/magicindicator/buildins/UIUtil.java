/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * 替身：代替未能获得的 MagicIndicator 中的 UIUtil。
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
