/*
 * Shows a web page whose address and optional title arrive as intent extras, with a back arrow in
 * the title bar that closes the screen. When the global advertisement flag is on, it also loads a
 * native template ad into the frame below the page. The extras are read in initVariable and used
 * in initViews, so the view setup depends on that call order.
 */
package com.quatatec.doudouyima.main.activity;

import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.ads.XNAdType;
import com.quatatec.doudouyima.module.main.presenter.SplashPresenter;
import com.zhangke.websocket.util.LogUtil;

/**
 * @Function : 跳转H5 Web
 */
public class NewActivity extends BaseAppActivity<SplashActivity, SplashPresenter> {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.flAd)
    FrameLayout flAd;

    /**
     * Filled from the "url" extra in initVariable and passed unchanged to loadUrl in initViews.
     */
    private String url;
    private String title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initVariable(Intent intent) {
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> finish());
        // The center title is set only when a "title" extra was supplied; otherwise this method
        // sets no center title.
        if (title != null) {
            setCenterTitle(title, R.color.black);
        }
        WebSettings ws = webView.getSettings();
        // Password and form-data saving are turned off, so the WebView does not keep what the user
        // types into the page.
        ws.setSavePassword(false);
        ws.setSaveFormData(false); // 不保存表单数据
        // 进行一些个性化设置
        ws.setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        ws.setSupportZoom(false); // 设置不允许进行缩放
        // The page is loaded only after the settings above, so JavaScript is already enabled and
        // zoom already disabled for the first page.
        webView.loadUrl(url);

        // 广告
        if (AppConfig.advertisement_flag) {
            // The ad is rendered into flAd. The listener only logs load, error and close; show,
            // click and reward do nothing.
            MidasAdUtils.showMidasAd((Activity) mContext, XNAdType.NATIVE_TEMPLATE,"adpos_4512095161",flAd,new OnXNAdListener() {
                @Override
                public void onAdLoaded() {
                    LogUtil.e("===","onAdLoaded");
                }

                @Override
                public void onAdShow(AdData adData) {

                }

                @Override
                public void onError(String code, String message) {
                    LogUtil.e("===","onError" + message);
                }

                @Override
                public void onAdClick(AdData adData) {

                }

                @Override
                public void onAdClose(AdData adData) {
                    LogUtil.e("===","onAdClose");
                }

                @Override
                public void onReward(AdData adData) {

                }
            });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

}
