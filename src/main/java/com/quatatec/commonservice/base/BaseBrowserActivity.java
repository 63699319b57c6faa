/*
 * Web page container that adds three hooks to the base web activity: the address to load, the
 * JavaScript objects to expose, and handling of app-scheme links the page navigates to. The
 * WebViewClient built here sends the URL from either shouldOverrideUrlLoading overload into
 * interceptScheme. interceptScheme parses the link with SchemeProxy and routes share and close to
 * their overridable hooks, then falls back to customInterceptor; anything not handled goes on to
 * BaseWebViewClient.
 */
package com.quatatec.commonservice.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.WebViewClient;
import com.quatatec.commonbase.base.BaseWebActivity;
import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.commonbase.scheme.config.FunctionType;
import com.quatatec.commonbase.scheme.config.SchemeEntity;
import com.quatatec.commonbase.scheme.listener.BaseWebViewClient;

import org.json.JSONObject;

/**
 * 旧版网页容器基类：在 commonbase 的 {@link BaseWebActivity} 上加
 * <ul>
 * <li>{@link #getH5Url()}：子类给出要加载的地址（ARouter 注入的参数）；</li>
 * <li>{@link #getJavaScriptObjects()}：子类给出注册给网页的 JS 对象（名 → 对象）；</li>
 * <li>网页发出的 hdj:// 链接中，function=share 交给 {@link #share}，function=close 交给 {@link #close} 后关闭页面，
 * 其余先交给 {@link #customInterceptor}，它不处理时再按 scheme 的通常方式处理。</li>
 * </ul>
 * 分享链接的 extra 为 JSON：onlyShareImg、shareTitle、shareContent、shareImg、shareUrl。
 */
public abstract class BaseBrowserActivity extends BaseWebActivity {

    /**
     * Injection runs before super.onCreate so the injected fields are already set for whatever the
     * base class does while creating the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // @Autowired 参数在页面建视图之前注入
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A non-empty address from an override replaces mUrl before super.initViews, so the base
        // class sees the chosen address; the default getH5Url returns mUrl itself, which leaves it
        // unchanged.
        String url = getH5Url();
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
        super.initViews(savedInstanceState);
    }

    /**
     * 要加载的网页地址；为空时用启动参数 url
     */
    protected String getH5Url() {
        return mUrl;
    }

    /**
     * 注册给网页的 JS 对象
     *
     * @return JS 对象名与对象的映射，可为 null
     */
    protected ArrayMap<String, Object> getJavaScriptObjects() {
        return null;
    }

    @Override
    protected void addJavascriptInterface(WebView webView) {
        // Each entry is registered with its key as the name the page uses; a null map or WebView
        // registers nothing.
        ArrayMap<String, Object> objects = getJavaScriptObjects();
        if (webView == null || objects == null) {
            return;
        }
        for (int i = 0; i < objects.size(); i++) {
            webView.addJavascriptInterface(objects.valueAt(i), objects.keyAt(i));
        }
    }

    @Override
    protected WebViewClient getWebViewClient() {
        // Both overloads are covered because the WebView calls the String one on older platforms
        // and the WebResourceRequest one on newer ones; each returns true once interceptScheme
        // handles the link, so the WebView doesn't load it.
        return new BaseWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (interceptScheme(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
                if (request != null && request.getUrl() != null
                        && interceptScheme(view, request.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    /**
     * 网页发出的本 App 链接先经这里：分享、关闭、子类自定义的路径
     *
     * @return true 表示已处理
     */
    protected boolean interceptScheme(WebView webView, String url) {
        // Links outside the app scheme, and app links that don't parse, return false and load
        // normally.
        if (!SchemeProxy.isAppScheme(url)) {
            return false;
        }
        SchemeEntity entity = SchemeProxy.parseScheme(url);
        if (entity == null) {
            return false;
        }
        if (TextUtils.equals(FunctionType.SHARE, entity.function)) {
            // parseExtra never returns null, so missing keys give defaults: false for onlyShareImg
            // and an empty string for the rest.
            JSONObject extra = parseExtra(entity.extra);
            share(this, webView, url, extra.optBoolean("onlyShareImg", false),
                    extra.optString("shareTitle"), extra.optString("shareContent"),
                    extra.optString("shareImg"), extra.optString("shareUrl"));
            return true;
        }
        if (TextUtils.equals(FunctionType.CLOSE, entity.function)) {
            // The close hook runs while the page is still open, and the activity finishes
            // afterwards.
            close(this, webView, url);
            finish();
            return true;
        }
        // Every other function goes to the subclass with the parsed path, and its return value
        // decides whether loading is stopped.
        return customInterceptor(this, webView, url, entity.path);
    }

    /**
     * 网页请求分享；子类弹出分享框
     */
    public void share(Activity activity, WebView webView, String oriUrl, boolean onlyShareImg, String shareTitle,
                      String shareContent, String shareImg, String shareUrl) {
    }

    /**
     * 网页请求关闭页面，之后页面关闭
     */
    public void close(Activity activity, WebView webView, String url) {
    }

    /**
     * 子类自定义的链接处理
     *
     * @param path 链接的 path 参数
     * @return true 表示已处理
     */
    public boolean customInterceptor(Activity activity, WebView webView, String url, String path) {
        return false;
    }

    /**
     * Empty or malformed extra yields an empty JSONObject rather than null, so callers can read it
     * with opt methods without checks.
     */
    private static JSONObject parseExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                return new JSONObject(extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
