/*
 * Implements press-back-twice-to-exit through one shared instance.
 */
package com.quatatec.commonbase.utils;

import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.ToastUtils;

/**
 * @Description: 退出统一处理
 */
public class BackUtils {

    /**
     * 两次按键的间隔
     */
    private static final int DELAY = 2000;

    /**
     * 上一次点击按钮的时间点，用于比较
     */
    private long mBackPressTime;

    private static BackUtils backUtils = new BackUtils();

    private BackUtils() {

    }

    public static BackUtils getInstance() {

        return backUtils;
    }

    /**
     * A press at least 2000 ms after the recorded one shows a toast and becomes the new baseline;
     * a sooner press runs the listener, then finishes all activities. E.g. t then t+1500 exits,
     * while t then t+2500 toasts again. The baseline starts at 0, so the first call always toasts.
     */
    public void onBackPress(OnBackPressListener listener) {

        //获取当前的时间点，单位为毫秒
        long time = System.currentTimeMillis();
        //判断两次间隔是否大于我们定下的间隔时间
        if ((time - mBackPressTime) < DELAY) {
            if (null != listener) listener.onBackPress();
            ActivityUtils.finishAllActivities();
        } else {
            ToastUtils.showShort("再按一次退出程序");
            mBackPressTime = time;
        }

    }

    public interface OnBackPressListener {
        void onBackPress();
    }
}
