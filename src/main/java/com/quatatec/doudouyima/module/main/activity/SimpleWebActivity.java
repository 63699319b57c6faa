/*
 * Starts the page with a trimmed url and an optional title, and customizes two hooks of the base
 * web activity: which pages get the JavaScript bridge, and how the page's own title fills an empty
 * header.
 */
package com.quatatec.doudouyima.module.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.quatatec.commonbase.base.BaseWebActivity;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.doudouyima.jsinterface.CommonJsInterface;

/**
 * 通用网页页面：打开一个 H5 地址（协议、隐私政策、名词解释、banner、聊天里的链接、scheme 的 h5 动作等）。
 * 标题为空时取网页自己的标题；网页里的 hdj:// 链接由基类交给 scheme 处理，
 * 本应用 H5 域名（{@link AppConfig#sH5Host}）下的网页脚本可通过全局名 "native" 调用
 * {@link CommonJsInterface}（分享、保存图片、取 token 等），其他网页拿不到。
 */
public class SimpleWebActivity extends BaseWebActivity {

    /**
     * @param url   网页地址
     * @param title 标题，为空时显示网页标题
     */
    public static void start(Context context, String url, String title) {
        // A null context or an empty url is ignored without any feedback to the caller.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, SimpleWebActivity.class);
        // 地址前后的空格（如部分写死的协议地址）去掉
        intent.putExtra(EXTRA_URL, url.trim());
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is not an Activity, such as an application context, needs a new task
        // before it can start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface(WebView webView) {
        // Appending "/" to both sides means the url must equal sH5Host or continue it with a path,
        // so a host that only begins with the same text, like sH5Host followed by ".other.com",
        // gets no bridge.
        if (webView != null && mUrl != null && (mUrl + "/").startsWith(AppConfig.sH5Host + "/")) {
            webView.addJavascriptInterface(new CommonJsInterface(this), "native");
        }
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传标题时用网页标题；网页标题是地址本身时不显示
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)
                        && !title.startsWith("http") && !isFinishing()) {
                    // The isFinishing check skips a title that arrives while the activity is
                    // closing.
                    setCenterTitle(title);
                }
            }
        };
    }
}
