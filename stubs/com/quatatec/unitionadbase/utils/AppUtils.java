/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.utils.AppUtils）。 */
package com.quatatec.unitionadbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * 广告 SDK 的应用工具
 */
public final class AppUtils {

    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    /**
     * 打开网页；context 可能不是 Activity（如广播），所以在新任务中打开。空地址不处理
     */
    public static void openWebView(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity to open " + url);
        }
    }
}
