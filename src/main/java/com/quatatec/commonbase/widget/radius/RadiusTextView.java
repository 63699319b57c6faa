/*
 * A TextView whose rounded background comes from a RadiusViewDelegate built from the rv_*
 * attributes. The delegate can also set the text colour.
 */
package com.quatatec.commonbase.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角 TextView：圆角、边框、背景色由{@link RadiusViewDelegate}按 rv_* 属性生成，文字颜色也可经代理设置
 */
public class RadiusTextView extends TextView {

    private final RadiusViewDelegate mDelegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the theme's TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
