/*
 * 替身：代替未能获得的 TalkingData 统计 SDK（com.talkingdata:sdk 的 com.tendcloud.tenddata.TCAgent）。
 * 只有项目用到的入口（init、页面开始/结束、自定义事件、全局 KV），不联网：
 * 收到的一切都按顺序记在内存里（事件列表、页面记录、全局 KV），测试可以读出来核对。
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * TalkingData 统计入口（替身）
 */
public class TCAgent {

    private static final String TAG = "TCAgent";

    /**
     * 是否打印日志，与原 SDK 同名的开关
     */
    public static boolean LOG_ON = false;

    private static Context sContext;
    private static String sAppId;
    private static String sChannelId;
    private static boolean sInitialized;

    /**
     * 全局 KV：之后的每条事件都带上当时的一份快照
     */
    private static final Map<String, Object> sGlobalKV = new LinkedHashMap<>();
    /**
     * 按发生顺序记下的自定义事件
     */
    private static final List<Event> sEvents = new ArrayList<>();
    /**
     * 按发生顺序记下的页面开始/结束
     */
    private static final List<PageRecord> sPageRecords = new ArrayList<>();
    /**
     * 已开始、尚未结束的页面，值为开始时刻（elapsedRealtime）
     */
    private static final Map<String, Long> sOpenPages = new HashMap<>();

    private TCAgent() {
    }

    /**
     * 初始化；appId 为空时不算初始化成功
     */
    public static synchronized void init(Context context, String appId, String channelId) {
        sContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        sAppId = appId;
        sChannelId = channelId;
        sInitialized = appId != null && appId.length() > 0;
        log("init appId=" + appId + " channel=" + channelId);
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        if (pageName == null) {
            return;
        }
        sOpenPages.put(pageName, SystemClock.elapsedRealtime());
        sPageRecords.add(new PageRecord(pageName, true, 0));
        log("onPageStart " + pageName);
    }

    /**
     * 结束页面；与 onPageStart 配对时记下停留时长（毫秒），未配对的记 -1
     */
    public static synchronized void onPageEnd(Context context, String pageName) {
        if (pageName == null) {
            return;
        }
        Long start = sOpenPages.remove(pageName);
        long duration = start == null ? -1 : SystemClock.elapsedRealtime() - start;
        sPageRecords.add(new PageRecord(pageName, false, duration));
        log("onPageEnd " + pageName + " duration=" + duration);
    }

    public static synchronized void setGlobalKV(String key, Object value) {
        if (key == null) {
            return;
        }
        sGlobalKV.put(key, value);
    }

    public static synchronized void removeGlobalKV(String key) {
        sGlobalKV.remove(key);
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        onEvent(context, eventId, eventLabel, null);
    }

    public static synchronized void onEvent(Context context, String eventId, String eventLabel,
                                            Map<String, Object> params) {
        if (eventId == null || eventId.length() == 0) {
            log("onEvent ignored: empty event id");
            return;
        }
        Event event = new Event(eventId, eventLabel, params, sGlobalKV);
        sEvents.add(event);
        log("onEvent " + event);
    }

    //====================== 供测试读取 ======================

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized String getAppId() {
        return sAppId;
    }

    public static synchronized String getChannelId() {
        return sChannelId;
    }

    public static synchronized Context getContext() {
        return sContext;
    }

    /**
     * 已记下的事件（副本）
     */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(sEvents);
    }

    /**
     * 已记下的页面开始/结束（副本）
     */
    public static synchronized List<PageRecord> getPageRecords() {
        return new ArrayList<>(sPageRecords);
    }

    /**
     * 当前仍在展示（已开始未结束）的页面
     */
    public static synchronized List<String> getOpenPages() {
        return new ArrayList<>(sOpenPages.keySet());
    }

    /**
     * 当前的全局 KV（副本）
     */
    public static synchronized Map<String, Object> getGlobalKV() {
        return new LinkedHashMap<>(sGlobalKV);
    }

    /**
     * 清空记录（不清初始化状态）
     */
    public static synchronized void clearRecords() {
        sEvents.clear();
        sPageRecords.clear();
        sOpenPages.clear();
        sGlobalKV.clear();
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 一条自定义事件
     */
    public static final class Event {
        public final String eventId;
        public final String label;
        public final Map<String, Object> params;
        public final Map<String, Object> globalKV;
        public final long time;

        Event(String eventId, String label, Map<String, Object> params, Map<String, Object> globalKV) {
            this.eventId = eventId;
            this.label = label;
            this.params = params == null ? Collections.<String, Object>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<>(params));
            this.globalKV = Collections.unmodifiableMap(new LinkedHashMap<>(globalKV));
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return eventId + "(" + label + ")" + params;
        }
    }

    /**
     * 一条页面记录：start 为 true 表示页面开始；结束记录带停留时长
     */
    public static final class PageRecord {
        public final String pageName;
        public final boolean start;
        public final long durationMs;

        PageRecord(String pageName, boolean start, long durationMs) {
            this.pageName = pageName;
            this.start = start;
            this.durationMs = durationMs;
        }

        @Override
        public String toString() {
            return (start ? "start " : "end ") + pageName + (start ? "" : " " + durationMs + "ms");
        }
    }
}
