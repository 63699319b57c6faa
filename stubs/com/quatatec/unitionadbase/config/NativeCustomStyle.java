/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.config.NativeCustomStyle）。 */
package com.quatatec.unitionadbase.config;

/**
 * 模板信息流广告的自定义样式（行动按钮的背景色、文字色）
 */
public class NativeCustomStyle {

    /**
     * 行动按钮背景色（ARGB），0 表示不改
     */
    private int actionBackGroundColor;
    /**
     * 行动按钮文字色（ARGB），0 表示不改
     */
    private int actionTextColor;

    public int getActionBackGroundColor() {
        return actionBackGroundColor;
    }

    public void setActionBackGroundColor(int actionBackGroundColor) {
        this.actionBackGroundColor = actionBackGroundColor;
    }

    public int getActionTextColor() {
        return actionTextColor;
    }

    public void setActionTextColor(int actionTextColor) {
        this.actionTextColor = actionTextColor;
    }
}
