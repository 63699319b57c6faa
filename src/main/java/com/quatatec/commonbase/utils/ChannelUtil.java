/*
 * Resolves the app's distribution channel and caches it in a static field for the rest of the
 * process. getChannel tries the manifest meta-data keys in order, then scans the installed APK's
 * zip entries for a channel marker file, then falls back to the default. Each lookup swallows its
 * own exceptions and returns null, so the chain always reaches a non-empty result.
 */
package com.quatatec.commonbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号工具
 * <p>
 * 依次取：Manifest 中 meta-data UMENG_CHANNEL / CHANNEL；APK 中 META-INF/channel_xxx 文件名里的 xxx（多渠道打包写入）；
 * 都没有时为 {@link #DEFAULT_CHANNEL}。结果在进程内缓存。
 */
public final class ChannelUtil {

    /**
     * 取不到渠道时的默认渠道
     */
    public static final String DEFAULT_CHANNEL = "official";

    private static final String[] META_DATA_KEYS = {"UMENG_CHANNEL", "CHANNEL"};

    private static final String CHANNEL_FILE_PREFIX = "META-INF/channel_";

    private static String sChannel;

    private ChannelUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        // Only a non-empty cached value short-circuits; every path below that caches stores a
        // non-empty string.
        if (!TextUtils.isEmpty(sChannel)) {
            return sChannel;
        }
        // A null context returns the default without caching it, so a later call with a real
        // context still performs the lookup.
        if (context == null) {
            return DEFAULT_CHANNEL;
        }
        String channel = getChannelFromMetaData(context);
        if (TextUtils.isEmpty(channel)) {
            channel = getChannelFromApk(context);
        }
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        sChannel = channel;
        return sChannel;
    }

    private static String getChannelFromMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            for (String key : META_DATA_KEYS) {
                // metaData.get returns the raw type: a numeric value such as android:value="1001"
                // arrives as an Integer, and String.valueOf turns it into "1001". UMENG_CHANNEL
                // wins when both keys are set.
                Object value = metaData.get(key);
                if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            // 取不到时交给下一种方式
        }
        return null;
    }

    private static String getChannelFromApk(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || TextUtils.isEmpty(info.sourceDir)) {
            return null;
        }
        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the installed base APK, which is opened here as a zip
            // archive.
            zipFile = new ZipFile(info.sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry wins, in the zip's own entry order. The length check
                // rejects a bare "META-INF/channel_" entry; META-INF/channel_store1 yields
                // "store1".
                if (name.startsWith(CHANNEL_FILE_PREFIX) && name.length() > CHANNEL_FILE_PREFIX.length()) {
                    return name.substring(CHANNEL_FILE_PREFIX.length());
                }
            }
        } catch (Exception e) {
            // 不是 APK（如单元测试环境）或读取失败
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
