/*
 * 替身：代替未能获得的 AgentWeb 库（com.just.agentweb:agentweb）中的 PreAgentWeb：
 * createAgentWeb() 之后、加载第一个 URL 之前的那一步。
 */
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb mAgentWeb;
    private boolean mReady;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        mReady = true;
        return this;
    }

    /**
     * 加载 url（为空则只建好 WebView 不加载）并交出 AgentWeb
     */
    public AgentWeb go(String url) {
        if (!mReady) {
            ready();
        }
        mAgentWeb.getUrlLoader().loadUrl(url);
        return mAgentWeb;
    }

    public AgentWeb get() {
        return mAgentWeb;
    }
}
