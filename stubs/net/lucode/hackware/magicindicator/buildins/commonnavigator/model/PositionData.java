/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * 替身（MagicIndicator）：一个标题在导航器里的位置（像素，相对导航器内容）。
 * left/top/right/bottom 为整个标题的边框，content* 为其中文字（或内容视图）的边框。
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    /**
     * Unlike the library class, this stub has no contentHeight or verticalCenter.
     */
    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
