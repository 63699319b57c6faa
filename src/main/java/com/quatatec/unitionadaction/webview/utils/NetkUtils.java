/*
 * Provides one static check of whether the device currently has a connected network, using the
 * deprecated NetworkInfo API. The private constructor throws, so the class is used only through
 * its static method.
 */
package com.quatatec.unitionadaction.webview.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public final class NetkUtils {

    private NetkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 当前是否有已连接的网络；context 为 null 或取不到网络服务时返回 false
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // The lookup goes through the application context. Any exception from it is reported
            // as not connected instead of being thrown.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
