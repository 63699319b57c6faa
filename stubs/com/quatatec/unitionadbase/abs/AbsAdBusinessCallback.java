/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.abs.AbsAdBusinessCallback）。
 * 广告服务不重建：MidasAdSdk 替身只会回调 onAdLoadError，报告没有广告可展示。 */
package com.quatatec.unitionadbase.abs;

import com.quatatec.unitionadbase.model.AdInfoModel;

/**
 * 广告请求的业务回调，在主线程回调；各方法默认不处理，按需覆写
 */
public abstract class AbsAdBusinessCallback {

    /**
     * 广告加载完成，adInfoModel 为本次的广告
     */
    public void onAdLoaded(AdInfoModel adInfoModel) {
    }

    /**
     * 广告曝光
     */
    public void onAdExposure(AdInfoModel adInfoModel) {
    }

    /**
     * 广告被点击
     */
    public void onAdClick(AdInfoModel adInfoModel) {
    }

    /**
     * 广告被关闭
     */
    public void onAdClose(AdInfoModel adInfoModel) {
    }

    /**
     * 激励视频播放完成（可发放奖励）
     */
    public void onAdVideoComplete(AdInfoModel adInfoModel) {
    }

    /**
     * 广告加载失败或没有广告可展示
     *
     * @param code    错误码
     * @param message 错误说明
     */
    public void onAdLoadError(String code, String message) {
    }
}
