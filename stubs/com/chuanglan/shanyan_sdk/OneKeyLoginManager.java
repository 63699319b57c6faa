/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.OneKeyLoginManager）。
 * 表现为拿不到一键登录的设备：init、getPhoneInfo、openLoginAuth 都经各自的监听器答失败码。 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONObject;

/**
 * 一键登录入口（单例）
 */
public class OneKeyLoginManager {

    /**
     * 失败码：本设备拿不到运营商一键登录
     */
    public static final int CODE_UNAVAILABLE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mAppId;
    private ShanYanUIConfig mAuthThemeConfig;
    private ActionListener mActionListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记下 appId；初始化结果经 listener 答失败码
     */
    public void init(Context context, String appId, final InitListener listener) {
        // The context is not used in this stub; only appId is kept before failure is reported,
        // whereas the SDK needs the context to initialize.
        mAppId = appId;
        if (listener == null) {
            return;
        }
        final String result = failure("初始化失败：本设备不支持一键登录");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_UNAVAILABLE, result);
            }
        });
    }

    /**
     * 预取号；拿不到本机号码，答失败码
     */
    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        final String result = failure("预取号失败：本设备不支持一键登录");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_UNAVAILABLE, result);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        mAuthThemeConfig = config;
    }

    /**
     * 拉起授权页；没有可用的号码，授权页不会打开：openListener 答失败码，loginListener 不会被回调
     */
    public void openLoginAuth(boolean finishOnClick, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        // finishOnClick is ignored here, and loginListener is never called, because no
        // authorization page is opened.
        if (openListener == null) {
            return;
        }
        final String result = failure("拉起授权页失败：本设备不支持一键登录");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, result);
            }
        });
    }

    /**
     * 授权页上的操作回调；授权页不会打开，保存后不会被触发
     */
    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * 关闭授权页：授权页从未打开，只清掉本次的页面设置
     */
    public void finishAuthActivity() {
        mActionListener = null;
    }

    /**
     * 失败结果的 JSON 文本
     */
    private static String failure(String desc) {
        try {
            JSONObject json = new JSONObject();
            json.put("innerCode", CODE_UNAVAILABLE);
            json.put("innerDesc", desc);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
