/*
 * Stores the rv_* attributes of a rounded view and turns them into a GradientDrawable background,
 * with colours for the pressed and selected states. The constructor reads the attributes once and
 * builds the background only when at least one had a value. Each colour, stroke and corner setter
 * stores its value and calls init to rebuild. A corner that is not set uses the common radius, and
 * half-height mode replaces every corner with a large radius, which getCornerRadii clamps to half
 * the shorter side once the size is known. RadiusImageView reads the radii, stroke width and
 * stroke colour to clip its image and draw its own border.
 */
package com.quatatec.commonbase.widget.radius;

import com.quatatec.commoncore.utils.DisplayUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.R;

/**
 * 圆角控件的代理：读取 rv_* 属性（见 values/cb_widget_attrs.xml），为所属控件生成圆角、边框、
 * 按下/选中变色的背景。每次调用 setter 都会立即重新生成背景。
 * 图片控件（{@link RadiusImageView}）的边框要画在图片上面，因此不放进背景，由控件自己绘制。
 */
public class RadiusViewDelegate {

    //未单独设置的角
    private static final float UNSET = -1f;
    //取高度一半时用的“足够大”的圆角，绘制时会按尺寸等比缩小
    private static final float HALF_HEIGHT_RADIUS = 10000f;

    private final View mView;

    private int mBackgroundColor;
    private int mBackgroundPressedColor;
    private int mBackgroundSelectedColor;
    private int mStrokeColor;
    private int mStrokeSelectedColor;
    private int mStrokeWidth;
    /**
     * The common radius defaults to 0, so any corner that is not set stays square unless rv_radius
     * is given.
     */
    private float mRadius;
    private float mTopLeftRadius;
    private float mTopRightRadius;
    private float mBottomLeftRadius;
    private float mBottomRightRadius;
    private boolean mRadiusHalfHeightEnable;

    //是否设置了 rv_* 属性；一个都没有时保留控件原有背景，直到调用 setter
    private final boolean mHasStyle;

    public RadiusViewDelegate(View view, Context context, AttributeSet attrs) {
        mView = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        // A colour of 0 counts as not set: colors() leaves out pressed or selected entries equal
        // to 0, and init leaves image backgrounds alone when all three background colours are 0.
        mBackgroundColor = ta.getColor(R.styleable.RadiusView_rv_backgroundColor, 0);
        mBackgroundPressedColor = ta.getColor(R.styleable.RadiusView_rv_backgroundPressedColor, 0);
        mBackgroundSelectedColor = ta.getColor(R.styleable.RadiusView_rv_backgroundSelectedColor, 0);
        mStrokeColor = ta.getColor(R.styleable.RadiusView_rv_strokeColor, 0);
        mStrokeSelectedColor = ta.getColor(R.styleable.RadiusView_rv_strokeSelectedColor, 0);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RadiusView_rv_strokeWidth, 0);
        mRadius = ta.getDimension(R.styleable.RadiusView_rv_radius, 0f);
        // A corner that is not set reads as -1, so corner() falls back to mRadius; an explicit 0
        // keeps that corner square even when rv_radius is set.
        mTopLeftRadius = ta.getDimension(R.styleable.RadiusView_rv_topLeftRadius, UNSET);
        mTopRightRadius = ta.getDimension(R.styleable.RadiusView_rv_topRightRadius, UNSET);
        mBottomLeftRadius = ta.getDimension(R.styleable.RadiusView_rv_bottomLeftRadius, UNSET);
        mBottomRightRadius = ta.getDimension(R.styleable.RadiusView_rv_bottomRightRadius, UNSET);
        mRadiusHalfHeightEnable = ta.getBoolean(R.styleable.RadiusView_rv_radiusHalfHeightEnable, false);
        // Counts only the attributes that had a value, so a view with no rv_* attributes keeps its
        // original background.
        mHasStyle = ta.getIndexCount() > 0;
        ta.recycle();
        if (mHasStyle) {
            init();
        }
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        init();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        init();
    }

    /**
     * @param width 边框宽度 px
     */
    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
        init();
    }

    /**
     * @param width 边框宽度
     * @param isDp  width 是否为 dp（false 为 px）
     */
    public void setStrokeWidth(int width, boolean isDp) {
        // When isDp is true, the width is converted with DisplayUtils.dp2px before the pixel
        // overload stores it and rebuilds.
        setStrokeWidth(isDp ? DisplayUtils.dp2px(width) : width);
    }

    public void setTopLeftRadius(int radius) {
        // Corner setters take pixels and override the common radius for that corner alone.
        mTopLeftRadius = radius;
        init();
    }

    public void setTopRightRadius(int radius) {
        mTopRightRadius = radius;
        init();
    }

    public void setBottomLeftRadius(int radius) {
        mBottomLeftRadius = radius;
        init();
    }

    public void setBottomRightRadius(int radius) {
        mBottomRightRadius = radius;
        init();
    }

    /**
     * 所属控件是 TextView 时设置其文字颜色
     */
    public void setTextColor(int color) {
        // Has no effect on views that are not TextViews, and does not rebuild the background.
        if (mView instanceof TextView) {
            ((TextView) mView).setTextColor(color);
        }
    }

    int getStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * 按控件状态取边框颜色
     */
    int getStrokeColor(int[] drawableState) {
        // Returns the selected stroke colour when the state contains state_selected and that
        // colour is nonzero; otherwise it returns mStrokeColor.
        return strokeColors().getColorForState(drawableState, mStrokeColor);
    }

    /**
     * 按 左上、右上、右下、左下 顺序，每角两个值，供 Path/GradientDrawable 使用；尺寸已知时限制在短边一半以内
     */
    float[] getCornerRadii(int width, int height) {
        // The order top-left, top-right, bottom-right, bottom-left matches the clockwise pairs
        // that Path and GradientDrawable expect.
        float[] corners = {corner(mTopLeftRadius), corner(mTopRightRadius), corner(mBottomRightRadius), corner(mBottomLeftRadius)};
        // For a 200x60 view in half-height mode, max is 30, so every corner becomes 30 and the
        // ends are fully round. A width or height of 0 skips the clamp, which leaves the raw
        // radius.
        float max = Math.min(width, height) / 2f;
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            float r = mRadiusHalfHeightEnable ? HALF_HEIGHT_RADIUS : corners[i];
            if (max > 0) {
                r = Math.min(r, max);
            }
            radii[2 * i] = r;
            radii[2 * i + 1] = r;
        }
        return radii;
    }

    private float corner(float value) {
        return value == UNSET ? mRadius : value;
    }

    private ColorStateList strokeColors() {
        return colors(mStrokeColor, 0, mStrokeSelectedColor);
    }

    private static ColorStateList colors(int normal, int pressed, int selected) {
        int[][] states = new int[3][];
        int[] values = new int[3];
        int count = 0;
        // Entries are listed pressed first, then selected, then the empty default last.
        // ColorStateList uses the first entry that matches, so pressed wins over selected, and the
        // empty set, which matches any state, must come last.
        if (pressed != 0) {
            states[count] = new int[]{android.R.attr.state_pressed};
            values[count++] = pressed;
        }
        if (selected != 0) {
            states[count] = new int[]{android.R.attr.state_selected};
            values[count++] = selected;
        }
        states[count] = new int[]{};
        values[count++] = normal;
        // The arrays are trimmed to count so no empty slots go into the ColorStateList. For
        // example, normal white, pressed 0 and selected blue give two entries: selected to blue,
        // then the default to white.
        int[][] usedStates = new int[count][];
        int[] usedValues = new int[count];
        System.arraycopy(states, 0, usedStates, 0, count);
        System.arraycopy(values, 0, usedValues, 0, count);
        return new ColorStateList(usedStates, usedValues);
    }

    /**
     * 按当前属性重新生成背景
     */
    public void init() {
        boolean isImage = mView instanceof ImageView;
        // An image with no background colours keeps its background; only a redraw is requested, so
        // its own border picks up the changes.
        if (isImage && mBackgroundColor == 0 && mBackgroundPressedColor == 0 && mBackgroundSelectedColor == 0) {
            // 图片控件没有背景色时不动背景，边框由控件自己画
            mView.invalidate();
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        // 尺寸未知时不限制，超出的圆角在绘制时等比缩小
        drawable.setCornerRadii(getCornerRadii(0, 0));
        drawable.setColor(colors(mBackgroundColor, mBackgroundPressedColor, mBackgroundSelectedColor));
        // Only views that are not images get the stroke in the background; images draw it over the
        // picture instead.
        if (mStrokeWidth > 0 && !isImage) {
            drawable.setStroke(mStrokeWidth, strokeColors());
        }
        // Replaces whatever background the view had, including one set in XML.
        mView.setBackground(drawable);
        mView.invalidate();
    }
}
