/*
 * Provides two static helpers for the notification bar: a blocking download that turns an image
 * URL into a Bitmap, and a reflective call that collapses the system status-bar panel. Neither
 * throws: the download gives null on any failure, and the collapse does nothing when it cannot
 * reach the method.
 */
package com.quatatec.unitionadaction.notification.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quatatec.unitionadbase.utils.ContextUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通知栏用到的图片与状态栏工具
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 下载网络图片，须在子线程调用；地址为空或下载失败返回 null
     */
    public static Bitmap returnBitMap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect step and each read wait at most 10 seconds (10 * 1000 ms) before failing
            // into the catch.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.connect();
            // Any status other than 200 gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The stream is closed by try-with-resources. decodeStream returns null for bytes that
            // are not a decodable image, and callers see that the same way as a failed download.
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs after the early returns and after the catch, so the connection is released
            // on every path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 收起通知栏（系统隐藏接口 StatusBarManager.collapsePanels，取不到时不处理）
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return;
        }
        try {
            // The "statusbar" service name is not one of the public Context constants, which is
            // why lint is suppressed. A null result means there is nothing to collapse.
            Object statusBarManager = context.getSystemService("statusbar");
            if (statusBarManager == null) {
                return;
            }
            // The method is looked up by reflection because collapsePanels is not public API. A
            // missing method or a refused call lands in the catch and is only printed.
            Method collapse = statusBarManager.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
