/*
 * 替身：代替未能获得的 AgentWeb 库（com.just.agentweb:agentweb）中的 WebViewClient。
 * 它就是 android.webkit.WebViewClient，另外在页面开始/结束时驱动 AgentWeb 的进度条。
 * 子类覆写 shouldOverrideUrlLoading 等方法时调用 super 即可。
 */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    /**
     * 由 AgentWeb 交给它的进度条，没有进度条时为 null
     */
    AgentWeb.Indicator mIndicator;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mIndicator != null) {
            mIndicator.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mIndicator != null) {
            mIndicator.hide();
        }
    }
}
