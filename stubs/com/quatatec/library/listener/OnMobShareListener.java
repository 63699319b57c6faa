/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.listener.OnMobShareListener）。 */
package com.quatatec.library.listener;

import com.quatatec.library.model.PlatformType;

/**
 * 分享过程回调
 */
public interface OnMobShareListener {

    void onStart(PlatformType platformType);

    /**
     * 分享成功
     */
    void onResult(PlatformType platformType);

    void onError(PlatformType platformType, Throwable throwable);

    void onCancel(PlatformType platformType);
}
