package com.quatatec.unitionadaction.lock.face;

/**
 * 锁屏资讯条目点击回调
 */
public interface ILockClickCallback {

    /**
     * 资讯条目被点击（点击已交给数据本身处理之后）
     */
    void newsItemClick();
}
