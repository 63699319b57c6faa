/*
 * Wraps the TalkingData SDK behind static methods that share one context and one debug flag.
 * `initTalkingData` fills both and initialises the SDK, so it has to run before any event or page
 * call. `onEvent` takes a `NormalStatisticsEvent`'s code, name and JSON extension, flattens the
 * extension into a parameter map and hands it to `TCAgent`. The page methods forward a page id.
 * All logging goes through one helper gated by the debug flag.
 */
package com.quatatec.commonbase.utils.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quatatec.commonbase.utils.ChannelUtil;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TalkingData 统计封装：事件 id 用事件编码，label 用事件名称，扩展字段作为参数；
 * 页面统计用页面 id。
 */
public final class TalkingDataUtils {

    private static final String TAG = "TalkingDataUtils";

    /**
     * TalkingData 应用 id
     */
    private static final String TD_APP_ID = "YOUR_TALKING_DATA_APP_ID";

    private static Context sContext;
    private static boolean sDebug;

    private TalkingDataUtils() {
    }

    /**
     * 初始化 TalkingData，渠道取自打包渠道
     *
     * @param debug 是否打印统计日志
     */
    public static void initTalkingData(Context context, boolean debug) {
        // Keeping the application context avoids holding an Activity in a static field; the passed
        // context is kept only when it returns no application context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDebug = debug;
        // The SDK's own logging follows the same debug flag as this class's log helper.
        TCAgent.LOG_ON = debug;
        TCAgent.init(sContext, TD_APP_ID, ChannelUtil.getChannel(sContext));
    }

    /**
     * 上报一个普通事件，上报后清掉它的扩展字段
     */
    public static void onEvent(NormalStatisticsEvent event) {
        if (event == null) {
            return;
        }
        String code = event.getEventCode();
        // The extension is read and cleared before the empty-code check, so each extension is
        // reported at most once and is dropped even when the event itself is ignored.
        JSONObject extension = event.getExtension();
        event.clearExtension();
        if (TextUtils.isEmpty(code)) {
            log("onEvent ignored: empty event code");
            return;
        }
        Map<String, Object> params = toMap(extension);
        // With no usable parameters the overload without a map is used; in both cases the event
        // name goes in as the label.
        if (params.isEmpty()) {
            TCAgent.onEvent(sContext, code, event.getEventName());
        } else {
            TCAgent.onEvent(sContext, code, event.getEventName(), params);
        }
        log("onEvent " + code + " " + event.getEventName() + " " + params);
    }

    /**
     * 页面开始
     *
     * @param pageId   页面 id，为空时不统计
     * @param pageName 页面名称，仅用于日志
     */
    public static void onPageStart(String pageId, String pageName) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        TCAgent.onPageStart(sContext, pageId);
        log("onPageStart " + pageId + " " + pageName);
    }

    /**
     * 页面结束，参数同 {@link #onPageStart(String, String)}
     */
    public static void onPageEnd(String pageId, String pageName) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        TCAgent.onPageEnd(sContext, pageId);
        log("onPageEnd " + pageId + " " + pageName);
    }

    private static Map<String, Object> toMap(JSONObject json) {
        // Copies the top-level keys in the JSON's iteration order, skipping `JSONObject.NULL`
        // values; nested objects or arrays are put in as they are. For example, `{"a":1,"b":null}`
        // gives `{a=1}`, and a null JSON gives an empty map, which `onEvent` treats as no
        // parameters.
        Map<String, Object> map = new LinkedHashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static void log(String msg) {
        // Nothing is written unless `initTalkingData` was called with `debug` true.
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
