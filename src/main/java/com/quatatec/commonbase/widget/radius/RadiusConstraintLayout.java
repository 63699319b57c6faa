/*
 * A ConstraintLayout whose rounded background is built from the rv_* attributes by a
 * RadiusViewDelegate created in the constructor. getDelegate exposes it, so code can change
 * colours, stroke or corners later, and each of those setters rebuilds the background.
 */
package com.quatatec.commonbase.widget.radius;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 圆角 ConstraintLayout：圆角、边框、背景色由{@link RadiusViewDelegate}按 rv_* 属性生成
 */
public class RadiusConstraintLayout extends ConstraintLayout {

    private final RadiusViewDelegate mDelegate;

    public RadiusConstraintLayout(Context context) {
        this(context, null);
    }

    public RadiusConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
