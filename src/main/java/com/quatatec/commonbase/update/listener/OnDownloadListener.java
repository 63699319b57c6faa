package com.quatatec.commonbase.update.listener;

/**
 * 下载进度回调（主线程）
 */
public interface OnDownloadListener {

    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载进度
     *
     * @param progress 已下载的字节数
     * @param size     总字节数，大于 0
     */
    void onProgress(long progress, long size);

    /**
     * 下载结束（成功或失败）
     */
    void onFinish();
}
