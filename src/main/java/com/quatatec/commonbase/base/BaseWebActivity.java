/*
 * Base activity that hosts an AgentWeb-managed WebView and loads the url passed in the launch
 * intent. initVariable reads url and title first. initViews then sets the center title, builds
 * AgentWeb inside getAgentWebParent with the clients the hook methods return, registers JS objects
 * and finally loads mUrl, so subclass hooks must be ready at that point. mAgentWeb stays null
 * until initViews runs, and the other methods that use it check for null first.
 */
package com.quatatec.commonbase.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.quatatec.commonbase.R;
import com.quatatec.commonbase.scheme.listener.BaseWebViewClient;

/**
 * 网页页面基类：用 AgentWeb 在 {@link #getAgentWebParent()} 中放一个 WebView，加载启动参数 url，
 * 标题取启动参数 title。
 * <p>
 * 子类可换布局（{@link #getLayoutResId()} + {@link #getAgentWebParent()}）、换 WebViewClient / WebChromeClient、
 * 在 {@link #addJavascriptInterface(WebView)} 中注册 JS 对象；JS 对象可用 {@link #quickCallJs(String, String...)} 回调网页。
 * 默认的 WebViewClient 把 hdj:// 等非网页链接交给 {@link #handeScheme(WebView, String)}。
 */
public abstract class BaseWebActivity extends BaseAppActivity {

    /**
     * 启动参数：网页地址
     */
    public static final String EXTRA_URL = "url";
    /**
     * 启动参数：标题
     */
    public static final String EXTRA_TITLE = "title";

    protected String mUrl;
    protected String mTitle;
    protected AgentWeb mAgentWeb;

    @Override
    protected int getLayoutResId() {
        return R.layout.cb_base_activity_web;
    }

    @Override
    protected void initVariable(Intent intent) {
        // An extra missing from the intent leaves mUrl or mTitle null; an empty title skips
        // setting the center title.
        if (intent != null) {
            mUrl = intent.getStringExtra(EXTRA_URL);
            mTitle = intent.getStringExtra(EXTRA_TITLE);
        }
    }

    /**
     * 在子类的 initViews(FrameLayout, Bundle) 之后建网页并加载 url
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(mTitle)) {
            setCenterTitle(mTitle);
        }
        // getAgentWebParent is evaluated here, so the page layout must already be inflated and
        // contain the chosen parent.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(getWebViewClient())
                .setWebChromeClient(getWebChromeClient())
                .createAgentWeb()
                .ready()
                .get();
        // Registration happens before loadUrl so that page scripts can see the objects on the
        // first load.
        addJavascriptInterface(getWebView());
        mAgentWeb.getUrlLoader().loadUrl(mUrl);
    }

    /**
     * 放 WebView 的父布局，默认为默认布局中的容器（没有时为内容区）
     */
    protected ViewGroup getAgentWebParent() {
        ViewGroup container = findViewById(R.id.cb_base_web_container);
        // A custom layout without cb_base_web_container puts the WebView directly into the body
        // view.
        return container != null ? container : getBodyView();
    }

    protected WebViewClient getWebViewClient() {
        return new BaseWebViewClient(this);
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient();
    }

    /**
     * 给网页注册 JS 对象，WebView 建好、加载 url 之前调用
     */
    protected void addJavascriptInterface(WebView webView) {
    }

    /**
     * 处理网页里的非网页链接（hdj:// 交给 scheme 处理，其他协议交给系统）
     *
     * @return true 表示已处理
     */
    protected boolean handeScheme(WebView view, String url) {
        return BaseWebViewClient.handeScheme(this, view, url);
    }

    public WebView getWebView() {
        // Returns null before initViews has built AgentWeb.
        return mAgentWeb == null ? null : mAgentWeb.getWebCreator().getWebView();
    }

    /**
     * 调用网页中的 JS 方法 method(params...)，参数按字符串传，可在任意线程调用
     */
    public void quickCallJs(String method, String... params) {
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(method, params);
        }
    }

    /**
     * 网页能后退时先后退，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        // When back() reports the press as consumed by web history, the activity stays open.
        if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            // In resume, pause and destroy, the web lifecycle is forwarded before the activity's
            // own super call.
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
