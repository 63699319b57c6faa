/* 替身：代替未能获得的保活 SDK（com.hinnka.keepalive.KeepAliveListener）。 */
package com.hinnka.keepalive;

/**
 * 保活 SDK 的埋点回调
 */
public interface KeepAliveListener {

    void trackEvent(String eventName, String eventJson);
}
