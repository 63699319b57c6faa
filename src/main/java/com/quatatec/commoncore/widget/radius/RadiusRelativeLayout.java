/*
 * Gives a RelativeLayout rounded corners from styled attributes read once in the constructor. It
 * builds a GradientDrawable background only when a fill color is given or the stroke width is
 * positive. For a positive radius it also installs an outline provider and turns on clipping, so
 * children are cut to the same rounded rectangle. Nothing updates these values after construction.
 */
package com.quatatec.commoncore.widget.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

// commoncore 没有自己的 R 包（pom 的 app.r.packages 未列出），资源 id 在各 R 中相同，这里用 commonbase 的 R
import com.quatatec.commonbase.R;

/**
 * 圆角 RelativeLayout：按 rv_radius、rv_backgroundColor、rv_strokeColor、rv_strokeWidth 生成圆角背景，
 * 并把子视图裁剪在圆角内。未设置 rv_backgroundColor 和边框时保留 android:background。
 */
public class RadiusRelativeLayout extends RelativeLayout {

    /**
     * Radius in pixels; the outline provider reads it each time the outline is requested.
     */
    private float mRadius;

    public RadiusRelativeLayout(Context context) {
        this(context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadiusRelativeLayout, defStyleAttr, 0);
        mRadius = ta.getDimension(R.styleable.RadiusRelativeLayout_rv_radius, 0);
        // hasValue tells an explicit fill apart from the transparent default, so even an explicit
        // transparent fill replaces android:background.
        boolean hasBackground = ta.hasValue(R.styleable.RadiusRelativeLayout_rv_backgroundColor);
        int backgroundColor = ta.getColor(R.styleable.RadiusRelativeLayout_rv_backgroundColor, Color.TRANSPARENT);
        int strokeColor = ta.getColor(R.styleable.RadiusRelativeLayout_rv_strokeColor, Color.TRANSPARENT);
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.RadiusRelativeLayout_rv_strokeWidth, 0);
        ta.recycle();

        // With neither a fill color nor a stroke, android:background is left in place.
        if (hasBackground || strokeWidth > 0) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(mRadius);
            drawable.setColor(backgroundColor);
            // Stroke color alone has no effect; a width of 0 draws no border.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            setBackground(drawable);
        }
        if (mRadius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Uses the view's current size, so a resized layout gets a matching clip
                    // shape.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
                }
            });
            setClipToOutline(true);
        }
    }
}
