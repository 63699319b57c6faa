/*
 * Estimates server time by storing the offset between a server timestamp and the local clock in
 * preferences, then adding it to the local clock. Example: server 1000 and local 900 store 100, so
 * a later local 5000 reads as 5100.
 */
package com.quatatec.doudouyima.module.main.utils;

import com.quatatec.commoncore.utils.SPUtils;

public class ServerTimeUtils {

    /**
     * 获取校准后的服务器时间
     *
     * @return 毫秒数
     */
    public static long getServerTimeMs() {
        // Must match the key written in saveServerTimeMsDeviation; until an offset is saved, the
        // default 0 returns plain local time.
        String serverTimeDeviationKey = "sp_time_deviation";
        long deviation = SPUtils.get(serverTimeDeviationKey, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis + deviation;
    }

    /**
     * 缓存服务器时间和当前手机时间的偏差，方便后面(可能调整过时间)所有时间切换到 服务器时间校准
     *
     * @param serverTimeStamp 服务器时间(毫秒单位)
     */
    public static void saveServerTimeMsDeviation(long serverTimeStamp) {
        String serverTimeDeviationKey = "sp_time_deviation";
        // Zero or negative stamps are ignored and the previous offset is kept.
        if (serverTimeStamp > 0) {//记录服务器时间和本地时间之间的差距
            SPUtils.put(serverTimeDeviationKey, serverTimeStamp - System.currentTimeMillis());
        }
    }
}
