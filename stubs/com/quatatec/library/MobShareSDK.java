/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.MobShareSDK，原为对友盟分享的封装）。
 * 表现为拿不到各第三方平台的设备：分享、登录都经监听器的 onError 回答；
 * 初始化只把友盟 appKey/渠道交给友盟基础库的 preInit（不开始采集）。 */
package com.quatatec.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quatatec.library.listener.OnMobLoginListener;
import com.quatatec.library.listener.OnMobShareListener;
import com.quatatec.library.model.PlatformType;
import com.quatatec.library.model.ShareConfig;
import com.quatatec.library.model.ShareParams;
import com.umeng.commonsdk.UMConfigure;

/**
 * 分享与第三方登录入口
 */
public final class MobShareSDK {

    private static final String TAG = "MobShareSDK";
    /**
     * 登录动作码：授权
     */
    public static final int ACTION_AUTHORIZE = 0;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static ShareConfig sShareConfig;

    private MobShareSDK() {
    }

    /**
     * 保存各平台参数；友盟 appKey 与渠道交给友盟预初始化
     */
    public static void init(Application application, ShareConfig shareConfig) {
        sApplication = application;
        sShareConfig = shareConfig;
        if (shareConfig != null && shareConfig.getUMengAppKey() != null) {
            try {
                UMConfigure.preInit(application, shareConfig.getUMengAppKey(), shareConfig.getChannel());
            } catch (Throwable t) {
                Log.w(TAG, "umeng preInit failed", t);
            }
        }
    }

    /**
     * 直接分享到某个平台（不弹选择面板）；平台不可用，经 onError 回答
     */
    public static void shareDirect(final PlatformType platformType, ShareParams params, final OnMobShareListener listener) {
        if (listener == null) {
            return;
        }
        Context context = params != null && params.getActivity() != null ? params.getActivity() : sApplication;
        final Throwable error = new IllegalStateException(unavailableMessage(context, platformType, "分享"));
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platformType);
                listener.onError(platformType, error);
            }
        });
    }

    /**
     * 第三方授权登录；平台不可用，经 onError 回答
     */
    public static void login(Activity activity, final PlatformType platformType, final OnMobLoginListener listener) {
        if (listener == null) {
            return;
        }
        Context context = activity != null ? activity : sApplication;
        final Throwable error = new IllegalStateException(unavailableMessage(context, platformType, "登录"));
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platformType);
                listener.onError(platformType, ACTION_AUTHORIZE, error);
            }
        });
    }

    /**
     * 没装客户端时提示安装；装了也拿不到该平台的服务
     */
    private static String unavailableMessage(Context context, PlatformType platformType, String action) {
        if (platformType == null) {
            return "未指定" + action + "平台";
        }
        if (!isInstalled(context, platformType.getPackageName())) {
            return "未安装" + platformType.getAppName() + "客户端";
        }
        return platformType.getAppName() + action + "暂不可用";
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
