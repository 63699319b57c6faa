/* 替身：代替未能获得的 danmuku 弹幕库，按应用的调用需要自写的小实现。 */
package com.anbetter.danmuku.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 替身：代替未能获得的 danmuku 库中的 DanMuModel。
 * <p>
 * 一条弹幕：左边圆形头像（带描边），右边一段单行文字，文字下面是背景图。
 * 尺寸单位都是像素。横向排布（相对弹幕左端）：
 * 头像 [0, avatarWidth)；文字背景从 textBackgroundMarginLeft 开始，到文字右端再加
 * textBackgroundPaddingRight；文字从 avatarWidth + textMarginLeft 开始。
 * 同一行里与前一条弹幕至少相隔 marginLeft。
 */
public class DanMuModel {

    /** 从右往左滚动（目前唯一支持的方式） */
    public static final int RIGHT_TO_LEFT = 1;

    /** 同一行里与前一条弹幕的间距 */
    public int marginLeft;

    public Bitmap avatar;
    public int avatarWidth;
    public int avatarHeight;
    public int avatarStrokeColor;

    public CharSequence text;
    public int textSize;
    public int textColor;
    public int textMarginLeft;

    public Drawable textBackground;
    public int textBackgroundMarginLeft;
    public int textBackgroundPaddingTop;
    public int textBackgroundPaddingBottom;
    public int textBackgroundPaddingRight;

    /** 加入时间（毫秒），仅记录 */
    public long currentTime;

    private int displayType = RIGHT_TO_LEFT;
    private int priority;
    private boolean enableTouch = true;

    // ---- 运行时位置，由 DanMuView 维护
    private float x;
    private int lane = -1;
    private int width;
    private int height;

    public DanMuModel() {
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * 优先级：数值大的先于队列中数值小的显示
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isEnableTouch() {
        return enableTouch;
    }

    public void enableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
