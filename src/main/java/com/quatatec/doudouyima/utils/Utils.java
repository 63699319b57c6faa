/*
 * Holds display helpers and process detection. isMainProcess compares the current process name
 * with the package name. getProcessName tries three sources in turn: the platform API on Android P
 * and later, the ActivityManager list of running processes, then /proc/<pid>/cmdline.
 */
package com.quatatec.doudouyima.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 通用工具：尺寸换算、屏幕宽度、是否主进程
 */
public class Utils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero, for example -2 dp at density 2.75 is -5.5 and becomes -6.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 当前进程是否为应用主进程（进程名与包名相同）。推送、广告等 SDK 会开出子进程，
     * 只在主进程里做初始化。
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // 取不到进程名时按主进程处理，避免漏掉初始化
        return TextUtils.isEmpty(processName) || context.getPackageName().equals(processName);
    }

    /**
     * 当前进程名，取不到时返回 null
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // An empty result falls through to the other sources instead of being returned.
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // cmdline pads the name with NUL bytes, and trim strips trailing ones because it removes
        // every character at or below a space. Any read failure gives null.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + pid + "/cmdline")))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
