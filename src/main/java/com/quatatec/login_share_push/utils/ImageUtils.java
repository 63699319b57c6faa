/*
 * Prepares images for sharing. Remote URLs are rewritten to ask the image server for a resized
 * copy, and share images are downloaded into a "chat_share" cache folder. downLoadShareImage
 * combines the two: it rewrites the URL, gets the folder from getSharePath and starts an
 * asynchronous download.
 */
package com.quatatec.login_share_push.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.commonbase.utils.DownloadUtil;
import com.quatatec.commoncore.utils.FileUtils;

import java.io.File;

public class ImageUtils {

    /**
     * Process-wide flag, so the share folder is emptied at most once per process and files
     * downloaded later in the same process are kept.
     */
    private static boolean sShareDirCleared;

    /**
     * Returns "" for null or empty input. Returns the URL unchanged if it does not start with
     * "http" or if it contains "qlogo.cn". Otherwise it appends a resize query, joined with "&"
     * when the URL already has "?" and with "?" when it does not; for example, with targetW 1080
     * it appends "x-oss-process=image/resize,w_1080,limit_1".
     */
    public static String resizeImageUrl(String url, int targetW) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            if (url.contains("qlogo.cn")) {
                return url;
            }
            return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetW + ",limit_1";
        }
        return url;
    }


    /**
     * Uses the external cache dir when available, else internal cache. The first call in a
     * process empties "chat_share" before returning it.
     */
    protected static String getSharePath(Context context) {
        String deteleFilePath = context.getCacheDir().getAbsolutePath();
        if (context.getExternalCacheDir() != null) {
            deteleFilePath = context.getExternalCacheDir().getAbsolutePath();
        }
        File mShareFile = new File(deteleFilePath, "chat_share");
        if (!sShareDirCleared && mShareFile.exists()) {
            FileUtils.deleteFilesInDir(mShareFile);
        }
        // Set even when the folder did not exist yet, so a later call never clears files written
        // after the first call.
        sShareDirCleared = true;
        mShareFile.mkdirs();
        return mShareFile.getAbsolutePath();
    }

    public static void downLoadShareImage(Context context, String image, DownloadUtil.OnDownloadListener onLoadSuccessListener) {
        String fileName;
        // Only the exact suffixes "gif" and "GIF" keep the gif extension; any other ending,
        // including mixed case, is saved as png. The millisecond timestamp keeps file names apart
        // between calls.
        if (image.endsWith("gif") || image.endsWith("GIF")) {
            fileName = System.currentTimeMillis() + "_share_url_temp.gif";
        } else {
            fileName = System.currentTimeMillis() + "_share_url_temp.png";
        }
        String url = resizeImageUrl(image, 1080);
        DownloadUtil.get().download(url, getSharePath(context), fileName, onLoadSuccessListener);
    }


}
