/*
 * Throttles repeated clicks and repeated Intent launches with a 600 ms window kept in static
 * fields shared by every caller in the process.
 */
package com.quatatec.commonbase.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 防止短时间内重复点击 或 短时间内启动相同的某个界面
 */
public class DoubleClickUtils {

    private static long lastClickTime = 0;
    private static long lastIntentTime = 0;
    /**
     * 重复点击的阈值
     */
    private static final int MIN_CLICK_DELAY_TIME = 600;

    private static String lastClassName = "";
    private static String lastAction = "";

    /**
     * 是否为短时间内的重复点击
     */
    public static boolean isFastClick() {
        // Only an accepted click moves the baseline. E.g. with a click accepted at 0, a click at
        // 400 returns true, and one at 700 returns false and becomes the new baseline. The first
        // call returns false.
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
            lastClickTime = currentTime;
        }
        return flag;

    }

    /**
     * 是否应该执行意图（若与上次执行相同，且时间小于MIN_CLICK_DELAY_TIME，不执行）
     */
    @Deprecated
    public static boolean verifyIntent(Intent intent) {
        // Keys on the component class name if one is set, else on the action; the same key within
        // 600 ms, inclusive, returns false. Every call, even a rejected one, moves lastIntentTime,
        // so repeats under 600 ms apart stay rejected.
        String className = "";
        String action = intent.getAction();
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            className = componentName.getClassName();
        }
        long currentTime = System.currentTimeMillis();
        boolean result = true;
        if (!TextUtils.isEmpty(className)) {
            //Class intent  此时需要校验的将是ClassName
            if ((currentTime - lastIntentTime) <= MIN_CLICK_DELAY_TIME && className.equals(lastClassName)) {
                result = false;
            }
            lastClassName = className;
        } else if (!TextUtils.isEmpty(action)) {
            //Uri、ACTION、Type 的intent 此时需要校验的将是Action
            if ((currentTime - lastIntentTime) <= MIN_CLICK_DELAY_TIME && action.equals(lastAction)) {
                result = false;
            }
            lastAction = action;
        }
        lastIntentTime = currentTime;
        return result;
    }

}
