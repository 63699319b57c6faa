package com.quatatec.commonbase.update.listener;

import java.io.File;

/**
 * 下载器
 */
public interface IUpdateDownloader {

    /**
     * 把 url 下载到 file，过程回调给 downloadAgent
     */
    void download(IDownloadAgent downloadAgent, String url, File file);
}
