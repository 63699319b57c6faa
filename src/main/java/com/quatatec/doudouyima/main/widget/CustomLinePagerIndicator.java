package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.graphics.Color;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 证书页的指示器：按文字宽度的圆角线条，白色半透明
 */
public class CustomLinePagerIndicator extends LinePagerIndicator {

    public CustomLinePagerIndicator(Context context) {
        super(context);
        setMode(MODE_WRAP_CONTENT);
        setColors(Color.parseColor("#33FFFFFF"));
    }
}
