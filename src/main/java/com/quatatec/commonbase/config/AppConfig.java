/*
 * Holds server-derived endpoints in static fields and computes them from a Java system property.
 * The static initializer runs obtainEnvironmentConfig once at class load, and the debug window can
 * run it again on click, overwriting the same fields, so readers see new values only on their next
 * read. The signing identifiers and the advertising flag are plain public statics with no logic
 * here.
 */
package com.quatatec.commonbase.config;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 环境配置
 * <p>
 * 服务器地址不写死在代码里，由 {@link #obtainEnvironmentConfig()} 从设置读取：Java 系统属性
 * {@value #KEY_SERVER}（默认 {@value #DEFAULT_SERVER}，即本机的服务端替身）。
 * <ul>
 * <li>{@link #sBaseApiHost}：接口根地址 = 该值，以 "/" 结尾</li>
 * <li>{@link #sH5Host}：H5 页面根地址 = 该值，不以 "/" 结尾</li>
 * <li>{@link #socketHost}：WebSocket 地址 = 该值换成 ws://（https 换成 wss://），不以 "/" 结尾</li>
 * </ul>
 * 类加载时即读取一次（H5Api 等在自己的静态初始化中就会用到这些地址）。
 */
public final class AppConfig {

    /**
     * 服务器地址的设置项（Java 系统属性）
     */
    public static final String KEY_SERVER = "doudouyima.server";
    /**
     * 未设置时使用的服务器地址：本机
     */
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8686";
    /**
     * 是否显示调试浮窗的设置项（Java 系统属性，"true" 时显示）
     */
    public static final String KEY_DEBUG_WINDOW = "doudouyima.debugWindow";

    /**
     * 接口根地址，以 "/" 结尾
     */
    public static String sBaseApiHost;
    /**
     * H5 页面根地址，不以 "/" 结尾
     */
    public static String sH5Host;
    /**
     * WebSocket 地址，ws:// 开头，不以 "/" 结尾
     */
    public static String socketHost;
    /**
     * 广告 SDK 的服务地址
     */
    public static String API_NIU_SHU_URL;
    /**
     * 广告 SDK 的业务地址
     */
    public static String API_NIU_SHU_URL_MIDAS;
    /**
     * 应用标识，用于 H5 公共参数的签名
     */
    public static String sAppId = "doudouyima";
    /**
     * 签名密钥，用于 H5 公共参数的签名
     */
    public static String sApiSecret = "doudouyima-local";
    /**
     * 是否展示广告，由服务器的应用配置（advertisement_flag）更新
     */
    public static boolean advertisement_flag = false;

    static {
        // Runs at class load, so the addresses are filled before any other class can read them.
        obtainEnvironmentConfig();
    }

    private AppConfig() {
    }

    /**
     * 从设置读取服务器地址，并据此生成各个地址
     */
    public static void obtainEnvironmentConfig() {
        // An unset or empty property falls back to DEFAULT_SERVER.
        String server = System.getProperty(KEY_SERVER);
        if (TextUtils.isEmpty(server)) {
            server = DEFAULT_SERVER;
        }
        server = server.trim();
        // Every trailing slash is removed, so a value ending in two slashes still gives exactly
        // one slash in sBaseApiHost and none in sH5Host.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        sBaseApiHost = server + "/";
        sH5Host = server;
        if (server.startsWith("https://")) {
            socketHost = "wss://" + server.substring("https://".length());
        } else if (server.startsWith("http://")) {
            socketHost = "ws://" + server.substring("http://".length());
        } else {
            socketHost = "ws://" + server;
        }
        // Both advertising addresses are paths under the API root, so a later call that changes
        // the server also updates them.
        API_NIU_SHU_URL = sBaseApiHost + "niushu/";
        API_NIU_SHU_URL_MIDAS = sBaseApiHost + "midas/";
    }

    /**
     * 调试浮窗：设置项 {@value #KEY_DEBUG_WINDOW} 为 "true" 时，在页面右上角显示当前接口地址；
     * 点击后重新读取服务器设置，地址变化时回调 listener（如退出登录，旧账号属于原服务器）。
     */
    public static void showDebugInWindow(final Activity activity, final OnEnvironmentChangedListener listener) {
        // The window is added only when the property equals "true", ignoring case, and the
        // activity is not finishing.
        if (activity == null || activity.isFinishing()
                || !"true".equalsIgnoreCase(System.getProperty(KEY_DEBUG_WINDOW))) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return;
        }
        // The label is added straight to the decor view, above the activity content; it is not
        // removed here, and each call adds a new one.
        final TextView debugView = new TextView(activity);
        debugView.setText(sBaseApiHost);
        debugView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        debugView.setTextColor(Color.WHITE);
        // Semi-transparent black behind white 10 sp text.
        debugView.setBackgroundColor(0x99000000);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                activity.getResources().getDisplayMetrics());
        debugView.setPadding(padding, padding, padding, padding);
        debugView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereading lets a property changed at runtime take effect; the toast and listener
                // fire only when sBaseApiHost changed by value.
                String oldHost = sBaseApiHost;
                obtainEnvironmentConfig();
                debugView.setText(sBaseApiHost);
                if (!TextUtils.equals(oldHost, sBaseApiHost)) {
                    Toast.makeText(activity, "已切换到 " + sBaseApiHost + "，重启应用后生效", Toast.LENGTH_LONG).show();
                    if (listener != null) {
                        listener.onEnvironmentChanged();
                    }
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        // padding is 4 dp, so the top margin comes to 40 dp.
        params.topMargin = padding * 10;
        ((ViewGroup) decorView).addView(debugView, params);
    }

    /**
     * 服务器地址变化的回调
     */
    public interface OnEnvironmentChangedListener {
        void onEnvironmentChanged();
    }
}
