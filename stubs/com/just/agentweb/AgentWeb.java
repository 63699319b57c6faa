/*
 * 替身：代替未能获得的 AgentWeb 库（com.just.agentweb:agentweb）。
 * 保留原库的链式用法：AgentWeb.with(activity).setAgentWebParent(parent, lp).useDefaultIndicator()
 *   .setWebChromeClient(..).setWebViewClient(..).addJavascriptInterface(..).createAgentWeb().ready().go(url)。
 * 它在给定的父布局里放一个真正的 android.webkit.WebView（外加可选的细进度条），交给它两个 client 和 JS 对象，
 * 并用 evaluateJavascript 实现 quickCallJs；生命周期、返回键、加载 URL 都直接作用于这个 WebView。
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

public class AgentWeb {

    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#FF6F91");
    private static final int INDICATOR_HEIGHT_DP = 2;

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mWebParentLayout;
    private final Indicator mIndicator;

    private final WebCreator mWebCreator = new WebCreator() {
        @Override
        public WebView getWebView() {
            return mWebView;
        }

        @Override
        public FrameLayout getWebParentLayout() {
            return mWebParentLayout;
        }
    };

    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace() {
        @Override
        public void callJs(String js, ValueCallback<String> callback) {
            evaluate(js, callback);
        }

        @Override
        public void callJs(String js) {
            evaluate(js, null);
        }

        @Override
        public void quickCallJs(String method, String... params) {
            quickCallJs(method, null, params);
        }

        @Override
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            if (TextUtils.isEmpty(method)) {
                return;
            }
            evaluate(buildCall(method, params), callback);
        }
    };

    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder() {
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (!TextUtils.isEmpty(name) && object != null) {
                mWebView.addJavascriptInterface(object, name);
            }
            return this;
        }
    };

    private final IUrlLoader mUrlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }

        @Override
        public void loadUrl(String url, Map<String, String> headers) {
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url, headers);
            }
        }

        @Override
        public void reload() {
            mWebView.reload();
        }

        @Override
        public void stopLoading() {
            mWebView.stopLoading();
        }
    };

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        @Override
        public void onPause() {
            mWebView.onPause();
            mWebView.pauseTimers();
        }

        @Override
        public void onDestroy() {
            destroy();
        }
    };

    private boolean mDestroyed;

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.mActivity;
        mWebView = new WebView(mActivity);
        initSettings(mWebView.getSettings());

        mWebParentLayout = new FrameLayout(mActivity);
        mWebParentLayout.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mUseIndicator) {
            mIndicator = new Indicator(mActivity, builder.mIndicatorColor);
            int height = (int) (INDICATOR_HEIGHT_DP * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mWebParentLayout.addView(mIndicator.mProgressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            mIndicator = null;
        }

        WebViewClient webViewClient = builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient();
        webViewClient.mIndicator = mIndicator;
        mWebView.setWebViewClient(webViewClient);
        WebChromeClient chromeClient = builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClient();
        chromeClient.mIndicator = mIndicator;
        mWebView.setWebChromeClient(chromeClient);

        for (Map.Entry<String, Object> entry : builder.mJavaObjects.entrySet()) {
            mJsInterfaceHolder.addJavaObject(entry.getKey(), entry.getValue());
        }

        ViewGroup.LayoutParams lp = builder.mLayoutParams != null ? builder.mLayoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (builder.mIndex >= 0) {
            builder.mParent.addView(mWebParentLayout, builder.mIndex, lp);
        } else {
            builder.mParent.addView(mWebParentLayout, lp);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void initSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setTextZoom(100);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 网页能后退时后退一步并返回 true，否则返回 false
     */
    public boolean back() {
        if (!mDestroyed && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 返回键交给网页后退
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        if (!mDestroyed) {
            mWebView.clearCache(true);
        }
    }

    /**
     * 从父布局取下并销毁 WebView；可重复调用
     */
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mWebView.stopLoading();
        ViewGroup parent = (ViewGroup) mWebParentLayout.getParent();
        if (parent != null) {
            parent.removeView(mWebParentLayout);
        }
        mWebParentLayout.removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    private void evaluate(final String js, final ValueCallback<String> callback) {
        if (mDestroyed || TextUtils.isEmpty(js)) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    mWebView.evaluateJavascript(js, callback);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mWebView.post(run);
        }
    }

    /**
     * method('p1','p2')，参数按 JS 字符串转义
     */
    static String buildCall(String method, String... params) {
        StringBuilder sb = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                if (params[i] == null) {
                    sb.append("null");
                } else {
                    sb.append('\'').append(escapeJs(params[i])).append('\'');
                }
            }
        }
        return sb.append(')').toString();
    }

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    //====================== 链式构建 ======================

    public static final class AgentBuilder {
        private final Activity mActivity;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            return setAgentWebParent(parent, -1, lp);
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            if (parent == null) {
                throw new NullPointerException("parent can not be null");
            }
            CommonBuilder builder = new CommonBuilder(mActivity);
            builder.mParent = parent;
            builder.mIndex = index;
            builder.mLayoutParams = lp;
            return new IndicatorBuilder(builder);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder mBuilder;

        IndicatorBuilder(CommonBuilder builder) {
            mBuilder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            return useDefaultIndicator(DEFAULT_INDICATOR_COLOR);
        }

        public CommonBuilder useDefaultIndicator(int color) {
            mBuilder.mUseIndicator = true;
            mBuilder.mIndicatorColor = color;
            return mBuilder;
        }

        public CommonBuilder closeIndicator() {
            mBuilder.mUseIndicator = false;
            return mBuilder;
        }
    }

    public static final class CommonBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private int mIndex = -1;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseIndicator;
        private int mIndicatorColor = DEFAULT_INDICATOR_COLOR;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private final Map<String, Object> mJavaObjects = new LinkedHashMap<>();

        CommonBuilder(Activity activity) {
            mActivity = activity;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object object) {
            mJavaObjects.put(name, object);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    //====================== 对外的几个入口 ======================

    public interface WebCreator {
        WebView getWebView();

        FrameLayout getWebParentLayout();
    }

    public interface JsAccessEntrace {
        void callJs(String js, ValueCallback<String> callback);

        void callJs(String js);

        void quickCallJs(String method, String... params);

        void quickCallJs(String method, ValueCallback<String> callback, String... params);
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    public interface IUrlLoader {
        void loadUrl(String url);

        void loadUrl(String url, Map<String, String> headers);

        void reload();

        void stopLoading();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    /**
     * 网页顶部的细进度条
     */
    static final class Indicator {
        final ProgressBar mProgressBar;

        Indicator(Activity activity, int color) {
            // This is a plain horizontal ProgressBar that jumps straight to each reported value
            // and hides at 100; the library's indicator is its own animated view.
            mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setMax(100);
            mProgressBar.setIndeterminate(false);
            mProgressBar.setProgressTintList(ColorStateList.valueOf(color));
            mProgressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            mProgressBar.setVisibility(View.GONE);
        }

        void show() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        void hide() {
            mProgressBar.setVisibility(View.GONE);
        }

        void setProgress(int progress) {
            mProgressBar.setProgress(progress);
            mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
