/*
 * Downloads one file over HTTP as an AsyncTask. onPreExecute calls the agent's onStart;
 * doInBackground checks the URL, prepares the target path, streams the body into the file and,
 * when an MD5 is given, verifies it; onPostExecute reports the outcome. Background failures are
 * never thrown: they are recorded in mError and signalled by a -1 result, which the main-thread
 * side turns into setError followed by onFinish. All instances share one OkHttpClient through the
 * synchronized lazy getter.
 */
package com.quatatec.commonbase.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quatatec.commonbase.update.listener.IDownloadAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 安装包下载任务
 * <p>
 * 在后台线程把 url 下载到 file（下载前删除旧文件），给出 md5 时下载完成后校验；
 * 开始、进度与结束在主线程回调给 {@link IDownloadAgent}，出错时先 setError 再 onFinish。
 */
public class UpdateDownloader extends AsyncTask<Void, Long, Long> {

    /**
     * 进度回调的最小间隔
     */
    private static final long PROGRESS_INTERVAL = 200;

    /**
     * Created on first use inside the synchronized getClient, then reused by every download.
     */
    private static OkHttpClient sClient;

    private final IDownloadAgent mAgent;
    private final String mUrl;
    private final File mFile;
    private final String mMd5;
    /**
     * Written only in doInBackground and read only in onPostExecute, which AsyncTask runs after
     * the background work returns.
     */
    private UpdateError mError;

    public UpdateDownloader(IDownloadAgent agent, Context context, String url, File file, String md5) {
        this.mAgent = agent;
        this.mUrl = url;
        this.mFile = file;
        this.mMd5 = md5;
    }

    @Override
    protected void onPreExecute() {
        mAgent.onStart();
    }

    @Override
    protected Long doInBackground(Void... voids) {
        // HttpUrl.parse returns null for anything that is not a well-formed http or https URL. An
        // ftp link or a bare path therefore fails here with DOWNLOAD_URL_INVALID, before any file
        // is touched.
        if (TextUtils.isEmpty(mUrl) || HttpUrl.parse(mUrl) == null) {
            mError = new UpdateError(UpdateError.DOWNLOAD_URL_INVALID, mUrl);
            return -1L;
        }
        File dir = mFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            mError = new UpdateError(UpdateError.DOWNLOAD_DISK_IO, dir.getAbsolutePath());
            return -1L;
        }
        // Removing the previous file first means that whatever sits at this path after the task
        // came from this run.
        if (mFile.exists() && !mFile.delete()) {
            mError = new UpdateError(UpdateError.DOWNLOAD_DISK_IO, mFile.getAbsolutePath());
            return -1L;
        }
        long downloaded = 0;
        Request request = new Request.Builder().url(mUrl).build();
        try (Response response = getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                mError = new UpdateError(UpdateError.DOWNLOAD_HTTP_STATUS, "HTTP " + response.code());
                return -1L;
            }
            // contentLength is -1 when the server sends no length; onProgressUpdate then
            // substitutes a positive size.
            long total = body.contentLength();
            long lastPublish = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // A write failure is caught here so that it reports DOWNLOAD_DISK_IO. Read
                    // failures from the stream fall to the outer catch and report
                    // DOWNLOAD_NETWORK_IO.
                    try {
                        out.write(buffer, 0, len);
                    } catch (IOException e) {
                        mError = new UpdateError(UpdateError.DOWNLOAD_DISK_IO, e.getMessage());
                        return -1L;
                    }
                    downloaded += len;
                    long now = SystemClock.uptimeMillis();
                    // lastPublish starts at 0 and uptimeMillis counts from boot, so the first
                    // chunk publishes at once; after that, updates come at most every 200 ms.
                    if (now - lastPublish >= PROGRESS_INTERVAL) {
                        lastPublish = now;
                        publishProgress(downloaded, total);
                    }
                }
                out.flush();
            }
            // Always sends a final update, even when the last chunk fell inside the interval. With
            // no content length, the total becomes the downloaded count, for example (5000, 5000),
            // so the listener sees completion.
            publishProgress(downloaded, total > 0 ? total : downloaded);
        } catch (IOException e) {
            mError = new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO, e.getMessage());
            return -1L;
        }
        // Verification runs only when an MD5 was given. On a mismatch the file is deleted, so no
        // unverified package stays at the path.
        if (!TextUtils.isEmpty(mMd5) && !UpdateUtil.verify(mFile, mMd5)) {
            UpdateUtil.log("md5校验失败：" + UpdateUtil.md5(mFile) + " != " + mMd5);
            mFile.delete();
            mError = new UpdateError(UpdateError.DOWNLOAD_VERIFY);
            return -1L;
        }
        return downloaded;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        long progress = values[0];
        long size = values[1];
        // 服务器未给出长度时以已下载量作为总量，保证 size > 0
        if (size <= 0) {
            // For example, (3000, -1) becomes size 3000, and (0, -1) becomes 1, so the size is
            // never zero.
            size = Math.max(progress, 1);
        }
        // Clamping keeps progress no larger than size when the server under-reports the length:
        // (12000, 10000) is reported as (10000, 10000).
        mAgent.onProgress(Math.min(progress, size), size);
    }

    @Override
    protected void onPostExecute(Long result) {
        if (mError != null) {
            UpdateUtil.log("下载失败：" + mError + " " + mUrl);
            mAgent.setError(mError);
        } else {
            UpdateUtil.log("下载完成：" + result + " bytes → " + mFile);
        }
        mAgent.onFinish();
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
