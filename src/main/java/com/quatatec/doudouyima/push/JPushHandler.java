/*
 * Implements the push SDK callbacks. An arriving message becomes a notification through
 * JCustomerNotificationUtils, and an opened one is routed by a link read from its extras JSON.
 * getSchemeUrl tries "url" first and SchemeConfig.KEY_SCHEME_URL second. The boolean result of
 * SchemeProxy.openScheme decides whether the launch-Intent fallback runs.
 */
package com.quatatec.doudouyima.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.commonbase.scheme.config.SchemeConfig;
import com.quatatec.jpush.OnPushHandler;
import com.quatatec.jpush.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息处理（交给 XNPushSDK）：消息到达时显示通知，点开通知时按消息附加字段里的链接打开页面。
 * <p>
 * 附加字段为 JSON，链接放在 url（或 scheme_url）中：hdj://… 的 scheme、路由链接或 http(s) 网页，
 * 都交给 {@link SchemeProxy}（再到 {@link XNSchemeHandler}）。没有链接时只把 App 带到前台。
 */
public class JPushHandler implements OnPushHandler {

    private static final String TAG = "JPushHandler";

    private static final String KEY_URL = "url";

    @Override
    public void onMessageReceived(Context context, PushMessage message) {
        if (context == null || message == null) {
            return;
        }
        JCustomerNotificationUtils.showNotification(context, message);
    }

    @Override
    public void onNotificationOpened(Context context, PushMessage message) {
        if (context == null || message == null) {
            return;
        }
        String url = getSchemeUrl(message.getExtras());
        // Goes on to the fallback both when there is no link and when openScheme returns false.
        if (!TextUtils.isEmpty(url) && SchemeProxy.openScheme(context, url)) {
            return;
        }
        // 没有可打开的链接：不在页面中时把 App 带到前台
        if (!(context instanceof Activity)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // NEW_TASK is required to start an Activity from a context that is not an
                // Activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        }
    }

    /**
     * 附加字段中的链接，没有时为 null
     */
    static String getSchemeUrl(String extras) {
        if (TextUtils.isEmpty(extras)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extras);
            // optString with a null fallback returns null for a missing key, so the isEmpty checks
            // cover both missing and empty values.
            String url = json.optString(KEY_URL, null);
            if (TextUtils.isEmpty(url)) {
                url = json.optString(SchemeConfig.KEY_SCHEME_URL, null);
            }
            // Example: {"url":""} falls through to the second key; if that key is missing too, the
            // result is null.
            return TextUtils.isEmpty(url) ? null : url;
        } catch (JSONException e) {
            // Malformed extras are logged and treated as having no link, which sends
            // onNotificationOpened to its fallback.
            Log.w(TAG, "extras is not json: " + extras);
            return null;
        }
    }
}
