package com.quatatec.doudouyima.module.video;

/**
 * {@link QSVideoView} 的播放回调，都在主线程
 */
public interface PlayListener {

    /**
     * 播放状态变化
     *
     * @param status {@link QSVideoView#STATE_NORMAL} 等 0~6 的状态值
     */
    void onStatus(int status);

    /**
     * 窗口模式变化
     *
     * @param mode {@link QSVideoView#MODE_WINDOW_NORMAL}
     */
    void onMode(int mode);

    /**
     * 播放器事件
     *
     * @param event {@link QSVideoView#EVENT_PREPARE_START} 等事件值
     * @param arg   事件参数，如视频尺寸变化时为宽、高，缓冲进度时为百分比
     */
    void onEvent(int event, Integer... arg);
}
