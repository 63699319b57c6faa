/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.listener.OnMobLoginListener）。 */
package com.quatatec.library.listener;

import com.quatatec.library.model.MobLoginInfo;
import com.quatatec.library.model.PlatformType;

/**
 * 第三方登录过程回调，action 为登录动作码
 */
public interface OnMobLoginListener {

    void onStart(PlatformType platformType);

    void onComplete(PlatformType platformType, int action, MobLoginInfo info);

    void onError(PlatformType platformType, int action, Throwable throwable);

    void onCancel(PlatformType platformType, int action);
}
