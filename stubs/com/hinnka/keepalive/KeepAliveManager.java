/* 替身：代替未能获得的保活 SDK（com.hinnka.keepalive.KeepAliveManager）。
 * 不启动任何守护进程或服务，只保存监听器。 */
package com.hinnka.keepalive;

import android.content.Context;

/**
 * 保活 SDK 入口
 */
public class KeepAliveManager {

    private static KeepAliveListener sListener;

    /**
     * 保存埋点监听器；本替身不做保活，因而也没有要上报的事件
     */
    public static void init(Context context, KeepAliveListener listener) {
        // The context argument is ignored.
        sListener = listener;
    }
}
