/*
 * Estimates server time by adding an offset, stored in SPUtils under sp_time_deviation, to the
 * device clock.
 */
package com.quatatec.doudouyima.main.utils;

import com.quatatec.commoncore.utils.SPUtils;

public class ServerTimeUtils {

    public static long getServerTimeMs() {
        // The default of 0 means plain device time until an offset has been saved.
        long stampDeviation = SPUtils.get("sp_time_deviation", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis + stampDeviation;
    }

    /**
     * 存储误差值
     */
    public static void saveServerTimeMsDeviation(long timesTamp) {
        // Stores server time minus device time: a server value of 5000 against a device value of
        // 3000 stores 2000, and later reads add 2000. Zero or negative timestamps are ignored.
        if (timesTamp > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            SPUtils.put("sp_time_deviation", timesTamp - currentTimeMillis);
        }
    }
}
