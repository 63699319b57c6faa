/*
 * Application base class that installs the activity-stack and foreground/background tracking, then
 * forwards each lifecycle callback to one shared delegate. attachBaseContext is the first callback
 * to reach getApplicationDelegate, so the ApplicationDelegate already exists before onCreate
 * starts. onCreate calls the delegate only after both utilities are registered.
 */
package com.quatatec.commoncore.base;

import android.app.Application;
import android.content.Context;

import com.quatatec.commonbase.base.ApplicationDelegate;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.AppUtils;

/**
 * Application 基类
 * <p>
 * 1. 初始化 Activity 栈管理（{@link ActivityUtils}）与前后台切换监听（{@link AppUtils}），二者都通过注册
 * ActivityLifecycleCallbacks 实现；<br>
 * 2. 把各生命周期回调转给 {@link IApplicationDelegate}（各种初始化委托类）。
 */
public class BaseApplication extends Application {

    /**
     * 各种初始化的委托
     */
    private IApplicationDelegate mApplicationDelegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The first call creates the delegate, so the delegate sees the base context before any
        // onCreate work runs.
        getApplicationDelegate().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Activity栈管理，需最先注册，保证后续启动的页面都能被记录
        ActivityUtils.init(this);
        //前后台切换监听
        AppUtils.init(this);
        //各种初始化
        getApplicationDelegate().onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on real devices, so cleanup placed in the delegate's
        // onTerminate may never run.
        getApplicationDelegate().onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getApplicationDelegate().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed on unchanged, so the delegate can branch on the same platform
        // constants.
        getApplicationDelegate().onTrimMemory(level);
    }

    /**
     * 委托在第一次使用时创建（正常由 attachBaseContext 触发）
     */
    private IApplicationDelegate getApplicationDelegate() {
        // The delegate is created lazily, and no lock is taken because these lifecycle callbacks
        // run on the main thread.
        if (mApplicationDelegate == null) {
            mApplicationDelegate = new ApplicationDelegate();
        }
        return mApplicationDelegate;
    }
}
