package com.quatatec.commoncore.imageloader.core;

import android.graphics.drawable.Drawable;

/**
 * 图片加载结果回调（在主线程回调）
 */
public interface ImageLoaderCallBack {

    /**
     * 加载成功
     *
     * @param resource 加载到的图片
     */
    void onLoadSuccess(Drawable resource);

    /**
     * 加载失败
     *
     * @param e 失败原因，可能为 null
     */
    void onLoadFailed(Exception e);
}
