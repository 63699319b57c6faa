/* 替身：代替未能获得的 danmuku 弹幕库，按应用的调用需要自写的小实现。 */
package com.anbetter.danmuku.view;

import com.anbetter.danmuku.model.DanMuModel;

/**
 * 替身：代替未能获得的 danmuku 库中的 IDanMuParent。
 * <p>
 * 弹幕容器：接收要显示的弹幕。
 */
public interface IDanMuParent {

    /**
     * 加到待显示队列末尾
     */
    void add(DanMuModel danMuModel);

    /**
     * 插到待显示队列的 index 处（0 = 下一条就显示）
     */
    void add(int index, DanMuModel danMuModel);

    /**
     * 清空待显示和正在显示的弹幕
     */
    void clear();

    /**
     * 停止并释放，之后不再显示
     */
    void release();
}
