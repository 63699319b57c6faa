/*
 * A FrameLayout whose rounded background is built by a RadiusViewDelegate from the rv_*
 * attributes. getDelegate exposes it for later changes to colours, stroke or corners, and each of
 * those setters rebuilds the background.
 */
package com.quatatec.commonbase.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角 FrameLayout：圆角、边框、背景色由{@link RadiusViewDelegate}按 rv_* 属性生成
 */
public class RadiusFrameLayout extends FrameLayout {

    private final RadiusViewDelegate mDelegate;

    public RadiusFrameLayout(Context context) {
        this(context, null);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
