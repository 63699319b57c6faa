/*
 * Downloads one URL into a file on disk through a single shared OkHttp client and reports progress
 * and the outcome to an optional listener. download parses the URL on the caller's thread and then
 * enqueues the call. OkHttp's worker thread streams the body into the file in 8 KB chunks and
 * reports a percentage only when it changes. On any error it deletes the partial file; it then
 * closes the response and calls either onDownloadSuccess or onDownloadFailed.
 */
package com.quatatec.commonbase.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp）
 * <p>
 * 回调在 OkHttp 的工作线程中执行，需要操作界面时请自行切回主线程。
 */
public class DownloadUtil {

    /**
     * volatile is required by the double-checked locking in get(), so another thread never sees a
     * reference to a half-built instance.
     */
    private static volatile DownloadUtil sInstance;

    /**
     * Every download shares this one client. The 60 s read timeout limits each wait for data, not
     * the whole transfer, so a long but steady download is not cut off.
     */
    private final OkHttpClient mOkHttpClient;

    private DownloadUtil() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building a client.
     */
    public static DownloadUtil get() {
        if (sInstance == null) {
            synchronized (DownloadUtil.class) {
                if (sInstance == null) {
                    sInstance = new DownloadUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param saveDir  保存目录（不存在时创建）
     * @param fileName 保存的文件名
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        final Request request;
        try {
            // A null or unparseable URL makes the builder throw here, so this failure reaches the
            // listener on the caller's own thread, not on a worker thread.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            // url 为空或不合法
            if (listener != null) {
                listener.onDownloadFailed(e);
            }
            return;
        }
        // enqueue returns at once, and both callbacks below run later on an OkHttp worker thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The File is built outside the try so the catch block can still find and delete a
                // partially written file.
                File file = new File(saveDir, fileName);
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败，HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("下载失败，响应为空");
                    }
                    File dir = new File(saveDir);
                    // mkdirs returning false only counts as an error when the directory did not
                    // already exist.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录 " + saveDir);
                    }
                    // contentLength is -1 when the server sends no length, and then the total > 0
                    // check below suppresses every onDownloading call.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    InputStream is = body.byteStream();
                    OutputStream os = new FileOutputStream(file);
                    try {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            os.write(buf, 0, len);
                            sum += len;
                            if (total > 0 && listener != null) {
                                // The multiplication is done in long so large files do not
                                // overflow. Example: sum 8192 and total 20000 give 819200 / 20000
                                // = 40.
                                int progress = (int) (sum * 100 / total);
                                // Because lastProgress starts at -1, the first value, even 0, is
                                // reported. After that, chunks that leave the integer percent
                                // unchanged are skipped.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onDownloading(progress);
                                }
                            }
                        }
                        os.flush();
                    } finally {
                        // Both streams are closed here, before the outer catch runs, so the file
                        // handle is released before file.delete().
                        closeQuietly(is);
                        closeQuietly(os);
                    }
                } catch (Exception e) {
                    error = e;
                    // The partial file is removed on every caught failure, including an exception
                    // thrown by the listener's onDownloading.
                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    // Closing the response frees its connection on every path, whether the copy
                    // succeeded or threw.
                    response.close();
                }
                if (listener == null) {
                    return;
                }
                // The final callback runs outside the try, so an exception from onDownloadSuccess
                // is not turned into a second, failure callback.
                if (error == null) {
                    listener.onDownloadSuccess(file);
                } else {
                    listener.onDownloadFailed(error);
                }
            }
        });
    }

    /**
     * A close error is swallowed so that closing the input stream cannot stop the output stream
     * from being closed next.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 下载监听
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         *
         * @param file 保存的文件
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress 0~100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
