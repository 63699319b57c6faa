/*
 * Lifecycle hooks that BaseApplication forwards to one by one from its own callbacks, starting
 * with attachBaseContext and then onCreate with the application.
 */
package com.quatatec.commoncore.base;

import android.app.Application;
import android.content.Context;

/**
 * Application 生命周期的委托接口
 * <p>
 * {@link BaseApplication} 在各生命周期回调中把调用转给它，各模块的初始化写在实现类里。
 */
public interface IApplicationDelegate {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
