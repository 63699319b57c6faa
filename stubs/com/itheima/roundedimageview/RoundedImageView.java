/* 替身：代替未能获得的 com.itheima.roundedimageview 圆角图片控件，按应用的调用需要自写的小实现。 */
package com.itheima.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 替身：代替未能获得的 com.itheima.roundedimageview 圆角图片控件。
 * <p>
 * 直接沿用已提供的 makeramen RoundedImageView（圆角、描边、椭圆等全部功能及其 riv_* 属性）。
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
