/*
 * Turns events into TalkingData calls: each entry point converts the extension JSON to a map and
 * hands it to send, which picks the TCAgent overload. click with an event sends the extension
 * alone, while custom and the H5 click also add the source and current page ids.
 */
package com.quatatec.commonservice.utils.statistics;

import android.text.TextUtils;

import com.quatatec.commoncore.utils.ContextUtils;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 旧版埋点工具：把 {@link NormalStatisticsEvent} 和 H5 上报的事件交给统计 SDK（TalkingData）
 */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    /**
     * 点击事件：上报事件码、名称和它挂着的扩展属性
     */
    public static void click(NormalStatisticsEvent event) {
        if (event == null) {
            return;
        }
        report(event.getEventCode(), event.getEventName(), event.getExtension());
    }

    /**
     * 自定义事件：附带来源页与当前页
     *
     * @param source 来源页 id
     * @param pageId 当前页 id
     */
    public static void custom(NormalStatisticsEvent event, String source, String pageId) {
        if (event == null) {
            return;
        }
        // Page ids are added only when non-empty: an extension {"a":1} with source "" and pageId
        // "p2" gives {a=1, current_page_id=p2}.
        Map<String, Object> params = toMap(event.getExtension());
        putIfNotEmpty(params, "source_page_id", source);
        putIfNotEmpty(params, "current_page_id", pageId);
        send(event.getEventCode(), event.getEventName(), params);
    }

    /**
     * H5 经 JS 上报的点击事件
     */
    public static void click(String eventCode, String eventName, String source, String pageId, JSONObject extension) {
        Map<String, Object> params = toMap(extension);
        putIfNotEmpty(params, "source_page_id", source);
        putIfNotEmpty(params, "current_page_id", pageId);
        send(eventCode, eventName, params);
    }

    private static void report(String code, String name, JSONObject extension) {
        send(code, name, toMap(extension));
    }

    private static void send(String code, String name, Map<String, Object> params) {
        // Events without a code are dropped.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // An empty map uses the overload without parameters.
        if (params.isEmpty()) {
            TCAgent.onEvent(ContextUtils.getContext(), code, name);
        } else {
            TCAgent.onEvent(ContextUtils.getContext(), code, name, params);
        }
    }

    private static void putIfNotEmpty(Map<String, Object> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Returns a new mutable map, empty for null JSON, so putIfNotEmpty can add to it;
     * LinkedHashMap keeps the keys in the JSON's iteration order.
     */
    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }
}
