/* 替身：代替未能获得的 EasyFloat，按应用的调用需要自写的小实现。 */
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * 替身：代替未能获得的 EasyFloat 中的 OnFloatCallbacks。
 * <p>
 * 浮窗的状态回调（都在主线程）。
 */
public interface OnFloatCallbacks {

    /**
     * 创建结果；失败时 msg 为原因，view 为 null
     */
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    /**
     * 浮窗被移除（所在页面销毁）
     */
    void dismiss();

    /**
     * 浮窗上的每个触摸事件
     */
    void touchEvent(View view, MotionEvent event);

    /**
     * 拖动中
     */
    void drag(View view, MotionEvent event);

    /**
     * 一次触摸结束、贴边动画完成后
     */
    void dragEnd(View view);
}
