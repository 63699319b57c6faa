/*
 * Holds process-wide static state for scheme handling: init stores the application, the debug flag
 * and the app-supplied handler, and the getters read them back for the other scheme classes.
 * Nothing guards reads made before init, so until it runs the getters return null or false, and a
 * later init call replaces all three values at once.
 */
package com.quatatec.commonbase.scheme;

import android.app.Application;

import com.quatatec.commonbase.scheme.listener.OnSchemeHandler;

/**
 * Scheme 跳转入口的初始化：保存应用、调试开关和 App 提供的处理器，供 {@link SchemeProxy} 使用
 */
public final class SchemeSDK {

    private static Application sApplication;
    private static boolean sDebug;
    private static OnSchemeHandler sSchemeHandler;

    private SchemeSDK() {
    }

    /**
     * @param debug   是否打印解析日志
     * @param handler 处理解析后的 scheme（跳页面、打开 H5、分享等），并告诉 SDK 是否已登录
     */
    public static void init(Application application, boolean debug, OnSchemeHandler handler) {
        sApplication = application;
        sDebug = debug;
        sSchemeHandler = handler;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static OnSchemeHandler getSchemeHandler() {
        return sSchemeHandler;
    }

    /**
     * 是否已登录；未设置处理器时视为未登录
     */
    public static boolean isLogin() {
        // Short-circuits so that a missing handler reports logged-out instead of throwing.
        return sSchemeHandler != null && sSchemeHandler.isLogin();
    }
}
