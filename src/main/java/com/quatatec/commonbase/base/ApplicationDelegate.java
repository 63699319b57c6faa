/*
 * Implements the application lifecycle hooks, and only onCreate does any work: it runs one fixed
 * sequence of one-time setups covering environment config, the image loader, crash reporting,
 * toast styling, share and analytics SDK parameters, and the default pull-to-refresh header. The
 * other lifecycle callbacks are empty. A static OAID value is kept apart behind a getter and
 * setter, and nothing in this class reads or writes it.
 */
package com.quatatec.commonbase.base;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.quatatec.commonbase.R;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonbase.utils.MarketUtils;
import com.quatatec.commonbase.widget.HdjRefreshHeader;
import com.quatatec.commoncore.base.IApplicationDelegate;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderConfig;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.library.MobShareSDK;
import com.quatatec.library.model.ShareConfig;

/**
 * 各种初始化委托类
 */

public class ApplicationDelegate implements IApplicationDelegate {
    /**
     * Static, so callers can reach it without an instance; it stays null until setOaid is called.
     */
    private static String sOaid;

    public static String getOaid() {
        return sOaid;
    }

    public static void setOaid(String sOaid) {
        ApplicationDelegate.sOaid = sOaid;
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application application) {
        AppConfig.obtainEnvironmentConfig();
        //初始化图片加载器
        ImageLoader.init(ImageLoaderConfig.newBuilder(application).build());
        //初始化腾讯bugly
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
        //初始化toast
        initToast();
        //初始化关键的微信、QQ参数
        initWxAndQQParams(application);
        //初始化下拉刷新头部
        initRefreshHeader(application);
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    /***
     * 初始化Toast
     */
    private void initToast() {
        ToastUtils.ToastConfig config = new ToastUtils.ToastConfig();
        // Centers every toast with zero x and y offset.
        config.setsGravity(Gravity.CENTER, 0, 0);
        // Toasts inflate R.layout.toast and put their text into the view with id
        // android.R.id.message, so that layout must contain a view with this id.
        config.setsCustomView(R.layout.toast,
                android.R.id.message);
        ToastUtils.init(config);
    }

    /***
     * 初始化微信、QQ参数
     */
    private void initWxAndQQParams(Application application) {
        ShareConfig shareConfig = new ShareConfig();

        shareConfig.setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        shareConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        shareConfig.setWeiBo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");

        //自定义 友盟 appKey
        shareConfig.setUMeng("YOUR_UMENG_APP_KEY", MarketUtils.getMarketId());

        // All keys are set on shareConfig before this call, since the config is handed over once
        // here.
        MobShareSDK.init(application, shareConfig);

        //设置页面收集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //异常捕获
        MobclickAgent.setCatchUncaughtExceptions(true);
        //开启子进程统计
        UMConfigure.setProcessEvent(true);
        //设置用户会话识别时长 单位毫秒
        MobclickAgent.setSessionContinueMillis(30 * 1000);
    }

    /***
     * 初始化下拉刷新头部
     */
    private void initRefreshHeader(Application application) {
        // Registered once in onCreate, the creator is used by each SmartRefreshLayout built later
        // that has no header of its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each layout that gets this header takes colorPrimary as its primary color and
                // white as its accent.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new HdjRefreshHeader(context);
            }
        });
    }
}
