/* 替身：代替未能获得的 EasyFloat，按应用的调用需要自写的小实现。 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * 替身：代替未能获得的 EasyFloat 中的 OnInvokeView。
 * <p>
 * 浮窗布局加载后回调，参数为浮窗的根视图，用来找子控件、设置点击等。
 */
public interface OnInvokeView {

    void invoke(View view);
}
