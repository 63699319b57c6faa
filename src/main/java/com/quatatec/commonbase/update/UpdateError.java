/*
 * Coded result for the update flow, carried as a Throwable. The int code selects a fixed message
 * from a static SparseArray, an optional detail is appended in parentheses, and isError separates
 * real errors from informational codes by a numeric threshold.
 */
package com.quatatec.commonbase.update;

import android.util.SparseArray;

/**
 * 更新过程中的错误
 * <p>
 * 1xxx 为提示性结果（不算错误），2xxx 为检查阶段的错误，3xxx 为下载阶段的错误。
 */
public class UpdateError extends Throwable {

    /**
     * 检查：没有更新信息
     */
    public static final int CHECK_NO_INFO = 2001;
    /**
     * 下载：下载地址无效
     */
    public static final int DOWNLOAD_URL_INVALID = 3001;
    /**
     * 下载：网络异常
     */
    public static final int DOWNLOAD_NETWORK_IO = 3002;
    /**
     * 下载：服务器返回错误状态
     */
    public static final int DOWNLOAD_HTTP_STATUS = 3003;
    /**
     * 下载：写入文件失败
     */
    public static final int DOWNLOAD_DISK_IO = 3004;
    /**
     * 下载：安装包校验（md5）失败
     */
    public static final int DOWNLOAD_VERIFY = 3005;

    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.append(CHECK_NO_INFO, "没有可用的更新信息");
        MESSAGES.append(DOWNLOAD_URL_INVALID, "下载地址无效");
        MESSAGES.append(DOWNLOAD_NETWORK_IO, "网络异常，下载失败");
        MESSAGES.append(DOWNLOAD_HTTP_STATUS, "服务器异常，下载失败");
        MESSAGES.append(DOWNLOAD_DISK_IO, "存储空间异常，下载失败");
        MESSAGES.append(DOWNLOAD_VERIFY, "安装包校验失败，请重新下载");
    }

    public final int code;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String detail) {
        // Codes missing from the table fall back to the unknown-error text. For example,
        // UpdateError(3002, "timeout") gets the message "网络异常，下载失败(timeout)", and toString gives
        // "[3002]网络异常，下载失败(timeout)".
        super(detail != null ? MESSAGES.get(code, "未知错误") + "(" + detail + ")" : MESSAGES.get(code, "未知错误"));
        this.code = code;
    }

    /**
     * 是否为真正的错误（2000 及以上）
     */
    public boolean isError() {
        // A threshold test, so any code of 2000 or above counts as an error, including codes that
        // are not in MESSAGES.
        return code >= 2000;
    }

    @Override
    public String toString() {
        return "[" + code + "]" + getMessage();
    }
}
