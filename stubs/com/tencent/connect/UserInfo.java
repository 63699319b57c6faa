/* 替身：代替未能获得的 QQ 互联 SDK（com.tencent.connect.UserInfo）。
 * 表现为拿不到 QQ 服务的设备：取资料经 onError 回答。 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 取 QQ 用户资料
 */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * 异步回到主线程回答；没有有效票据与 QQ 服务不可用给出不同说明
     */
    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final String message = (mToken == null || !mToken.isSessionValid())
                ? "取 QQ 用户资料失败：没有有效的登录票据"
                : "取 QQ 用户资料失败：QQ 服务不可用";
        // Always answers onError here; the QQ Connect SDK fetches the profile over the network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(Tencent.ERROR_QQ_UNAVAILABLE, message, null));
            }
        });
    }
}
