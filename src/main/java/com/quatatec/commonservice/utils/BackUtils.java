/*
 * Implements press back twice to exit. One shared instance remembers the time of the last
 * unconfirmed press. A second press within 2000 ms runs the optional listener and then finishes
 * every activity through ActivityUtils.
 */
package com.quatatec.commonservice.utils;

import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.ToastUtils;

public class BackUtils {

    private static final int DELAY = 2000;

    private static BackUtils backUtils = new BackUtils();

    /**
     * Starts at 0, so the first press always shows the toast. It is not reset after exiting.
     */
    private long mBackPressTime;

    private BackUtils() {
    }

    public static BackUtils getInstance() {
        return backUtils;
    }

    public void onBackPress(OnBackPressListener backPressListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a press at t=1000 stores 1000. A press at t=2500 gives 1500 < 2000 and exits. A
        // press at t=3100 instead gives 2100, shows the toast again and restarts the window.
        if (currentTimeMillis - mBackPressTime < DELAY) {
            if (backPressListener != null) backPressListener.onBackPress();
            ActivityUtils.finishAllActivity();
        } else {
            ToastUtils.showShort("再按一次退出程序");
            mBackPressTime = currentTimeMillis;
        }
    }

    public interface OnBackPressListener {
        void onBackPress();
    }
}
