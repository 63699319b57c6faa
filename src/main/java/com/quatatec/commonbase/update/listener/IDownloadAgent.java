package com.quatatec.commonbase.update.listener;

import com.quatatec.commonbase.update.UpdateError;

/**
 * 下载过程的接收方，供下载器回调进度与结果
 */
public interface IDownloadAgent extends OnDownloadListener {

    /**
     * 下载出错时，在 onFinish 之前设置错误
     */
    void setError(UpdateError error);

    /**
     * 用户取消更新的回调，可为 null
     */
    OnCancelListener getCancelListener();
}
