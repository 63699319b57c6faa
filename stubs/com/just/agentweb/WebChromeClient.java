/*
 * 替身：代替未能获得的 AgentWeb 库（com.just.agentweb:agentweb）中的 WebChromeClient。
 * 它就是 android.webkit.WebChromeClient，另外把加载进度交给 AgentWeb 的进度条。
 * 子类覆写 onProgressChanged 时调用 super，进度条才会走。
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /**
     * 由 AgentWeb 交给它的进度条，没有进度条时为 null
     */
    AgentWeb.Indicator mIndicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mIndicator != null) {
            mIndicator.setProgress(newProgress);
        }
    }
}
