/*
 * Reports whether the active network is connected, using the NetworkInfo API through the global
 * context. A missing connectivity service, no active network, or any exception, including an
 * uninitialised ContextUtils, gives false.
 */
package com.quatatec.commoncore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public final class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 当前是否有已连接的网络
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) ContextUtils.getContext()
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
