/*
 * File and install helpers for the update package, all built on one fixed directory inside the
 * app's private files directory. getFilePath and getTempPath derive path strings; makeFile creates
 * the directory and returns the package File, optionally removing an existing one; md5 and verify
 * hash the file; install hands it to the system package installer and, when forced, closes the
 * caller's task. log writes every message under one debug tag.
 */
package com.quatatec.commonbase.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 更新相关的文件与安装工具
 * <p>
 * 安装包下载到应用私有目录 files/update/ 下：先写临时文件，下载完成后重命名为安装包。
 * 7.0 及以上通过 FileProvider（authority 为 包名 + ".updatefileprovider"）把安装包交给系统安装器。
 */
public final class UpdateUtil {

    private static final String TAG = "UpdateAgent";
    private static final String DIR_NAME = "update";
    private static final String APK_NAME = "update.apk";
    private static final String TEMP_SUFFIX = ".tmp";

    private UpdateUtil() {
    }

    /**
     * 安装包路径
     */
    public static String getFilePath(Context context) {
        // Builds the path only; unlike makeFile, it does not create the directory.
        return new File(getUpdateDir(context), APK_NAME).getAbsolutePath();
    }

    /**
     * 下载中的临时文件路径
     */
    public static String getTempPath(Context context) {
        // The same name with the suffix appended, for example .../files/update/update.apk.tmp, so
        // it sits in the same directory as the package.
        return getFilePath(context) + TEMP_SUFFIX;
    }

    /**
     * 安装包文件（保证目录存在）
     */
    public static File makeFile(Context context) {
        File dir = getUpdateDir(context);
        // A failed mkdirs is only logged; the File is still returned, and the failure shows up
        // later when something writes to it.
        if (!dir.exists() && !dir.mkdirs()) {
            log("创建目录失败：" + dir);
        }
        return new File(dir, APK_NAME);
    }

    /**
     * 安装包文件；不做 md5 校验时无法确认已有的安装包是否为本次版本，先删除
     */
    public static File makeFile(Context context, boolean md5Check) {
        File file = makeFile(context);
        // With md5Check true, an existing file is left in place. A failed delete is only logged.
        if (!md5Check && file.exists() && !file.delete()) {
            log("删除旧安装包失败：" + file);
        }
        return file;
    }

    /**
     * 校验文件的 md5（忽略大小写）
     */
    public static boolean verify(File file, String md5) {
        if (file == null || !file.exists() || TextUtils.isEmpty(md5)) {
            return false;
        }
        String fileMd5 = md5(file);
        // The expected value is trimmed and compared ignoring case, so " ABC… " matches the
        // lowercase hex that md5 returns. An unreadable file gives null, and therefore false.
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
    }

    /**
     * 文件的 md5（小写十六进制），读取失败时为 null
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0–255, and %02x zero-pads it, so
                // every byte becomes exactly two characters, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            log("计算md5失败：" + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 调起系统安装器安装；强制更新时关闭当前任务的页面，不允许继续使用旧版本
     */
    public static void install(Activity activity, File apkFile, boolean force) {
        if (activity == null || apkFile == null || !apkFile.exists()) {
            log("安装包不存在：" + apkFile);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updatefileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            log("调起安装失败：" + e);
            Toast.makeText(activity, "安装失败，请到应用市场更新", Toast.LENGTH_LONG).show();
            return;
        }
        if (force) {
            // Runs as soon as startActivity returns, not after installation finishes. It closes
            // this activity and those below it in the task that share its affinity.
            activity.finishAffinity();
        }
    }

    public static void log(String content) {
        Log.d(TAG, content);
    }

    private static File getUpdateDir(Context context) {
        return new File(context.getFilesDir(), DIR_NAME);
    }
}
