/* 替身：代替未能获得的开发方统计库（com.quatatec.statistic.NiuDataAPI）。
 * 没有统计服务器：只保存交给它的设备标识、用户与公共属性，不上报。 */
package com.quatatec.statistic;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 统计 SDK 入口：设备标识、用户 ID、公共事件属性
 */
public final class NiuDataAPI {

    /**
     * 本次进程内的 SDK 用户标识
     */
    private static final String sUUID = UUID.randomUUID().toString();
    private static final Map<String, String> sEventParams = new LinkedHashMap<>();
    private static String sOaid;
    private static String sIMEI;
    private static String sUserId;
    private static NiuDataTrackEventCallBack sTrackEventCallBack;

    private NiuDataAPI() {
    }

    public static synchronized void setOaid(String oaid) {
        sOaid = oaid;
    }

    public static synchronized void setIMEI(String imei) {
        sIMEI = imei;
    }

    public static synchronized void setUserId(String userId) {
        sUserId = userId;
    }

    /**
     * 公共属性，带在之后的每个事件里；同名覆盖
     */
    public static synchronized void addEventParam(String key, String value) {
        sEventParams.put(key, value);
    }

    public static synchronized void setTrackEventCallback(NiuDataTrackEventCallBack callBack) {
        sTrackEventCallBack = callBack;
    }

    /**
     * 退出登录：清掉用户 ID
     */
    public static synchronized void logout() {
        sUserId = null;
    }

    /**
     * SDK 生成的用户标识
     */
    public static String getUUID() {
        return sUUID;
    }
}
