/*
 * Decides the fate of each link a WebView is about to load: both shouldOverrideUrlLoading
 * overloads funnel into the static handeScheme, where false lets the page load it and true
 * swallows the navigation. Scheme-less strings and web-type schemes fall through to the page.
 * Links that SchemeProxy.isAppScheme accepts go to SchemeProxy.openScheme together with the
 * WebView. Every other scheme is turned into a system Intent.
 */
package com.quatatec.commonbase.scheme.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;
import com.quatatec.commonbase.scheme.SchemeProxy;

import java.net.URISyntaxException;

/**
 * 网页的 WebViewClient：本 App 的 hdj:// 链接交给 {@link SchemeProxy}（可回调网页的 callbackMethod），
 * 其他非网页协议（weixin://、alipays://、tel:、intent:// 等）交给系统打开，http/https 仍由网页加载。
 */
public class BaseWebViewClient extends WebViewClient {

    private static final String TAG = "BaseWebViewClient";

    protected final Activity mActivity;

    public BaseWebViewClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handeScheme(mActivity, view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request or URL skips straight to the default behaviour instead of throwing.
        if (request != null && request.getUrl() != null
                && handeScheme(mActivity, view, request.getUrl().toString())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * 处理网页里的非网页链接
     *
     * @return true 表示已处理，网页不再加载它
     */
    public static boolean handeScheme(Activity activity, WebView view, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Only the parsed Uri uses the trimmed text; SchemeProxy and Intent.parseUri still receive
        // the original url.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme) || isWebScheme(scheme)) {
            return false;
        }
        if (SchemeProxy.isAppScheme(url)) {
            SchemeProxy.openScheme(activity, url, view, null);
            return true;
        }
        try {
            Intent intent;
            if ("intent".equalsIgnoreCase(scheme)) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | URISyntaxException | SecurityException e) {
            // 没有能打开它的应用：网页也加载不了，当作已处理
            Log.w(TAG, "no app for " + url);
        }
        // Reached both after a successful start and after any of the three caught failures (no
        // matching activity, a malformed intent URI, a SecurityException), so every non-web,
        // non-app scheme is consumed here.
        return true;
    }

    /**
     * These are the schemes the WebView loads itself; matching ignores case, so HTTPS is treated
     * like https.
     */
    private static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)
                || "blob".equalsIgnoreCase(scheme);
    }
}
