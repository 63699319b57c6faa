package com.quatatec.commonbase.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.ToastUtils;

/**
 * 应用市场工具：市场（渠道）标识、跳转应用市场详情页
 */
public final class MarketUtils {

    private MarketUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 市场标识，即安装包的渠道号
     */
    public static String getMarketId() {
        return ChannelUtil.getChannel(ContextUtils.getContext());
    }

    /**
     * 打开应用市场中本应用的详情页（去评分）
     */
    public static void gotoMarket(Context context) {
        if (context == null) {
            return;
        }
        // The package name comes from the given context, so the page opened is always the one for
        // the running app.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the Application, requires
            // NEW_TASK. An Activity context keeps the current task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到应用市场");
        }
    }
}
