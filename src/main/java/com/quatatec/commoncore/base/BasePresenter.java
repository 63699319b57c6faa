package com.quatatec.commoncore.base;

/**
 * MVP 中 Presenter 的基类
 * <p>
 * 由页面基类（BaseAppActivity / BaseAppFragment）创建后通过 {@link #attachView(Object)} 绑定页面，
 * 页面销毁时调用 {@link #detachView()} 解绑；子类直接通过 {@link #mView} 回调页面。
 *
 * @param <V> 绑定的页面类型
 */
public abstract class BasePresenter<V> {

    /**
     * 绑定的页面。attachView 之前及 detachView 之后为 null。
     */
    public V mView;

    /**
     * 绑定页面
     */
    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * 解绑页面，避免页面销毁后仍被持有
     */
    public void detachView() {
        this.mView = null;
    }

    /**
     * 当前是否已绑定页面
     */
    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * 获取绑定的页面
     */
    public V getView() {
        return mView;
    }
}
