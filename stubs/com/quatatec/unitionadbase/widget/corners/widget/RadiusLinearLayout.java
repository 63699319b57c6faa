/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.widget.corners.widget.RadiusLinearLayout），
 * 圆角、边框、背景色交给项目自己的 commonbase RadiusViewDelegate。 */
package com.quatatec.unitionadbase.widget.corners.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quatatec.commonbase.widget.radius.RadiusViewDelegate;

/**
 * 圆角 LinearLayout：圆角、边框、背景色由{@link RadiusViewDelegate}按 rv_* 属性生成
 */
public class RadiusLinearLayout extends LinearLayout {

    private final RadiusViewDelegate mDelegate;

    public RadiusLinearLayout(Context context) {
        this(context, null);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }
}
