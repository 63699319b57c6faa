/* 替身：代替未能获得的开发方统计库（com.quatatec.statistic.NiuDataTrackEventCallBack）。 */
package com.quatatec.statistic;

import org.json.JSONObject;

/**
 * 事件上报前的回调，可往 eventProperties 里补充属性
 */
public interface NiuDataTrackEventCallBack {

    /**
     * 手动埋点事件
     */
    void onTrackEvent(String eventName, JSONObject eventProperties);

    /**
     * 自动采集事件
     */
    void onTrackAutoCollectEvent(String eventName, JSONObject eventProperties);
}
