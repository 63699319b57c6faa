/*
 * Starts up the app's libraries, but only in the main process: routing, the HTTP client with its
 * parameter interceptor, one-tap login, the local database, statistics, ads, push, scheme
 * handling, keep-alive and the device identifier. Order matters here: routing is registered before
 * the scheme SDK can navigate, and TalkingData starts before the other statistics libraries. When
 * the identifier SDK reports an OAID, it is stored globally and handed to the statistics library.
 * A foreground/background listener shares lastBackTime between its two callbacks and starts the
 * hot-start splash page after a long enough absence.
 */
package com.quatatec.doudouyima.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$doudouyima;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.hinnka.keepalive.KeepAliveListener;
import com.hinnka.keepalive.KeepAliveManager;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.quatatec.commonbase.base.ApplicationDelegate;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.scheme.SchemeSDK;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.base.BaseApplication;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.ads.XNAdsInit;
import com.quatatec.doudouyima.api.RequestParamInterceptor;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.module.main.activity.HotStartActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.push.JPushHandler;
import com.quatatec.doudouyima.push.XNSchemeHandler;
import com.quatatec.doudouyima.utils.Utils;
import com.quatatec.jpush.XNPushSDK;
import com.quatatec.statistic.NiuDataAPI;
import com.quatatec.statistic.NiuDataTrackEventCallBack;
import com.zhangke.websocket.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class YourApplication extends BaseApplication {

    private static final String TAG = "YourApplication";


    /**
     * Assigned before the main-process check, so getInstance is non-null in every process once
     * onCreate has run.
     */
    private static YourApplication sInstance;
    /**
     * Zero means no absence is being timed; otherwise it holds the wall-clock millis at which the
     * app went to the background.
     */
    private long lastBackTime;
    /**
     * Whether the statistics OAID values and callback were already set in this process.
     */
    private boolean niuDataOaidSet;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        //只有主进程运行的时候才需要初始化
        if (Utils.isMainProcess(this)) {
            //路由初始化，需在 SchemeSDK 及任何页面跳转之前
            initARouter();
            //网络请求初始化
            HttpHelper.init(new RequestParamInterceptor());

            //闪验一键登录
            initShanyanSDK(this);

            //是否打印log-发不发布需要注意
            LogUtil.setDebug(false);


            //初始化数据库
            DbHelper.getInstance().init(this);

            //初始化talkingdata，需在其他统计SDK之前初始化
            TalkingDataUtils.initTalkingData(this, false);
            //引力广告sdk
            XNAdsInit.init(this);
            //推送SDK
            XNPushSDK.init(this, false, new JPushHandler());
            //SchemeSDK
            SchemeSDK.init(this, false, new XNSchemeHandler());
            //保活sdk初始化
            initKeepLive();
            // 获取匿名设备标识符
            initOaid();
            //监听应用是否在前台
            registerAppListener();
            //关闭Android 10.0上的隐藏API警告弹窗
            closeAndroid10Dialog();
        }

    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static YourApplication getInstance() {
        return sInstance;
    }

    /**
     * 路由初始化。ARouter 靠扫描安装包里的 dex 找路由表，扫描不到（如在 JVM 上运行）时路由表为空，
     * 所以初始化后再按 {@link ARouter$$Root$$doudouyima} 把本应用的路由分组、连同 ARouter 自带的服务
     * （@Autowired 注入、拦截器）逐组登记一次；重复登记同一组只是覆盖成同样的内容。
     * 初始化失败（如取不到版本信息）时 ARouter 不可用，只记日志，启动继续。
     */
    private void initARouter() {
        // If init throws, the rest of this method is skipped, so no route groups or services are
        // registered and navigation stays unavailable.
        try {
            ARouter.init(this);
        } catch (RuntimeException e) {
            Log.e(TAG, "ARouter init failed", e);
            return;
        }
        ARouter router = ARouter.getInstance();
        // ARouter's own "arouter" group holds its built-in services, such as autowiring and the
        // interceptor service; it is registered before the app's groups so that
        // ensureInterceptorService can resolve them.
        router.addRouteGroup(new ARouter$$Group$$arouter());
        Map<String, Class<? extends IRouteGroup>> groups = new LinkedHashMap<>();
        // loadInto fills the map with group name to group class, and the LinkedHashMap keeps the
        // root's listing order for registration.
        new ARouter$$Root$$doudouyima().loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            try {
                // newInstance needs an accessible no-arg constructor. A failure is logged for that
                // group only, and the loop goes on with the remaining groups.
                router.addRouteGroup(group.getValue().newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                Log.e(TAG, "route group " + group.getKey() + " not registered", e);
            }
        }
        // Must run after the groups above are registered, because afterInit looks the interceptor
        // service up through them.
        ensureInterceptorService();
    }

    /**
     * ARouter 在 init 结束时取拦截器服务（/arouter/service/interceptor）；扫描不到路由表时取不到，
     * 之后每次页面跳转都会空指针。登记了 ARouter 自带的服务之后，这里补取一次。
     */
    private void ensureInterceptorService() {
        try {
            // Reads the static interceptorService of _ARouter and calls afterInit only when it is
            // still null. When the normal dex scan already found the service, nothing changes. Any
            // reflection failure is logged instead of aborting startup.
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field interceptorService = router.getDeclaredField("interceptorService");
            interceptorService.setAccessible(true);
            if (interceptorService.get(null) == null) {
                Method afterInit = router.getDeclaredMethod("afterInit");
                afterInit.setAccessible(true);
                afterInit.invoke(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "ARouter interceptor service not set", e);
        }
    }

    //oneLogin一键登录
    private void initShanyanSDK(Context mContext) {
        // The init result code is only logged; a failed init does not stop the rest of startup.
        OneKeyLoginManager.getInstance().init(mContext, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });
    }


    //获取手机匿名的设备标识符
    private void initOaid() {
        // Runs only on API 29 and above; on older devices no OAID is read and the statistics
        // library gets none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    // The identifier is stored globally first and then forwarded to statistics,
                    // whatever value isSupport reports.
                    ApplicationDelegate.setOaid(supplier.getOAID());
                    // 统计SDK设置oaid
                    initNiuDataOaid(supplier.getOAID());
                    Log.i("XNPushReceiver", "oaid:" + supplier.getOAID());
                }
            });
        }
    }


    //防杀保活的sdk
    private void initKeepLive() {
        // Events from the keep-alive SDK are only logged; neither the event name nor its JSON is
        // forwarded anywhere.
        KeepAliveManager.init(this, new KeepAliveListener() {
            @Override
            public void trackEvent(String eventName, String eventJson) {
                //埋点接口
                Log.d("111", "onAliveReport:" );
            }
        });
    }


    //设置统计相关oaid
    public void initNiuDataOaid(String oaid) {
        // Public so it can be called from outside the OAID callback; it is gated on the same API
        // level as initOaid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The stored flag is written before the values are set. The values and callback are
            // held in memory, so this block runs once per launch.
            if (niuDataOaidSet) {
                return;
            }
            niuDataOaidSet = true;
            SPUtils.put("sp_oaid_no_set", true);
            NiuDataAPI.setOaid(oaid);//oaid
            NiuDataAPI.setIMEI(oaid); //设置imei
            NiuDataAPI.addEventParam("oaid", oaid);//设置oaid
            // oaid作为公共属性，存入上报的所有事件
            NiuDataAPI.setTrackEventCallback(new NiuDataTrackEventCallBack() {
                @Override
                public void onTrackEvent(String eventName, JSONObject eventProperties) {
                    try {
                        eventProperties.put("oaid", oaid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTrackAutoCollectEvent(String eventName, JSONObject eventProperties) {
                    try {
                        eventProperties.put("oaid", oaid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Worked example: going to the background at t=0 ms and returning at t=6000 ms gives 6000 >
     * 5000, so the hot-start page opens; returning at t=4000 ms does not open it.
     */
    public void registerAppListener() {
        AppUtils.registerAppStatusChangedListener(new AppUtils.OnAppStatusChangedListener() {
            @Override
            public void onForeground() {
                // 应用切回前台时，如果间隔大于5秒，显示开屏广告
                if (lastBackTime != 0 && System.currentTimeMillis() - lastBackTime > 5 * 1000) {
                    // lastBackTime != 0 keeps the first foreground event, which has no matching
                    // background, from opening the page.
                    HotStartActivity.start();
                }
                // Reset after every foreground event, so a later foreground without a new
                // background event cannot open the page again.
                lastBackTime = 0;
            }

            @Override
            public void onBackground() {
                // 开屏、热启动开屏与穿山甲插屏不记录时间
                Activity topActivity = ActivityUtils.getTopActivity();
                // Leaving from a splash page or one of the two ad delegate activities stores 0, so
                // coming back from them never opens another splash page. The two
                // TTDelegateActivity checks refer to same-named classes in different packages.
                if (topActivity instanceof SplashActivity
                        || topActivity instanceof HotStartActivity
                        || topActivity instanceof TTDelegateActivity
                        || topActivity instanceof com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity) {
                    lastBackTime = 0;
                } else {
                    lastBackTime = System.currentTimeMillis();
                }
            }
        });
    }


    /**
     * Each reflection step has its own try block, so a failure in the first does not skip the
     * second.
     */
    public void closeAndroid10Dialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; it returns this process's
            // ActivityThread.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the hidden-API warning as already shown on this process's ActivityThread, so
            // the platform does not display its warning dialog.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
