package com.quatatec.commonbase.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter 跳转封装
 */
public final class ARouterUtils {

    private ARouterUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 按路由路径跳转
     */
    public static void navigation(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * 按路由路径跳转
     *
     * @param context     发起跳转的 Context；为 Activity 且 requestCode 大于等于 0 时以 startActivityForResult 打开
     * @param path        路由路径
     * @param callback    跳转结果回调，可为 null
     * @param bundle      携带的参数，可为 null
     * @param requestCode 请求码，小于 0 表示不需要结果
     */
    public static void navigation(Context context, String path, NavigationCallback callback, Bundle bundle, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (bundle != null) {
            postcard.with(bundle);
        }
        if (context instanceof Activity && requestCode >= 0) {
            postcard.navigation((Activity) context, requestCode, callback);
        } else {
            postcard.navigation(context, callback);
        }
    }
}
