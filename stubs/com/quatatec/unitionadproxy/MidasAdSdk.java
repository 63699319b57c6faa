/* 替身：代替未能获得的开发方广告 SDK 代理层（com.quatatec.unitionadproxy.MidasAdSdk）。
 * 广告服务不重建：init 只保存参数，并照 SDK 自带的常驻通知栏模块（unitionadaction NotifyManager）
 * 取通知配置；loadAd 总是经失败回调 onAdLoadError 报告没有广告可展示，
 * 于是请求广告的每个页面都照它没有广告时的分支继续；preLoad 不缓存任何东西。 */
package com.quatatec.unitionadproxy;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;
import com.quatatec.unitionadbase.base.BaseDrawFeedFragment;
import com.quatatec.unitionadbase.config.AdConfig;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadaction.notification.util.NotifyManager;

/**
 * 广告 SDK 入口
 */
public final class MidasAdSdk {

    private static final String TAG = "MidasAdSdk";

    /**
     * 没有广告可展示时回调的错误码
     */
    public static final String CODE_NO_AD = "-2";
    /**
     * 没有广告可展示时回调的说明
     */
    public static final String MSG_NO_AD = "暂无广告";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MidasAdSdk() {
    }

    /**
     * 保存初始化参数（{@link GlobalConstants#sAdConfig}）与 Application，再交给常驻通知栏模块：
     * 它按服务端配置（pizarroadsenseapi/notice）决定是否启动常驻通知栏
     */
    public static void init(Application application, AdConfig adConfig) {
        ContextUtils.init(application);
        GlobalConstants.sAdConfig = adConfig;
        NotifyManager.getInstance().showNotification(application);
    }

    /**
     * 预加载广告位；没有广告服务，不缓存任何东西
     */
    public static void preLoad(String adPosition) {
        Log.i(TAG, "preLoad " + adPosition + ": no ad service");
    }

    /**
     * 请求广告位 adPosition 的广告。没有广告服务：下一次主线程循环时回调
     * {@link AbsAdBusinessCallback#onAdLoadError(String, String)}，与一次请求失败相同
     * （异步回调，请求方此时已经完成自身的初始化，如对话框已显示）
     */
    public static void loadAd(final String adPosition, final AbsAdBusinessCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadAd " + adPosition + ": " + MSG_NO_AD);
                callback.onAdLoadError(CODE_NO_AD, MSG_NO_AD);
            }
        });
    }

    /**
     * 竖版视频流广告页；没有广告，页面为空
     */
    public static BaseDrawFeedFragment getDrawFeedFragment() {
        return new BaseDrawFeedFragment();
    }

    /**
     * 双列信息流广告页；没有广告，页面为空
     */
    public static BaseDrawFeedFragment getDoubleFeedFragment() {
        return new BaseDrawFeedFragment();
    }
}
