/*
 * Sets up MidasAdSdk at application start. init delegates to initMidas, which does nothing outside
 * the main process, so other processes never initialise the SDK. It builds a WebViewConfig with
 * status and title bar colours, a non-dark status bar font and a system icon for back. That config
 * is passed to AdConfig together with the app and product ids, the channel, the server and
 * business URLs, the splash bottom height, the hot flash interval and the primary colour.
 */
package com.quatatec.doudouyima.ads;

import android.app.Application;

import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonbase.utils.ChannelUtil;
import com.quatatec.doudouyima.utils.Utils;
import com.quatatec.unitionadbase.config.AdConfig;
import com.quatatec.unitionadbase.config.WebViewConfig;
import com.quatatec.unitionadproxy.MidasAdSdk;

public class XNAdsInit {
    public static void init(Application application) {
        initMidas(application);
    }

    private static void initMidas(Application application) {
        if (Utils.isMainProcess(application)) {
            WebViewConfig webViewConfig = new WebViewConfig();
            webViewConfig.statusBarColor = "#FFFA3320";
            webViewConfig.titleBarColor = "#FFFA3320";
            webViewConfig.isStatusBarDarkFont = false;
            webViewConfig.backImageViewRes = android.R.drawable.ic_menu_report_image;
            webViewConfig.titleTextViewColor = "#FFFFFFFF";
            MidasAdSdk.init(application,new AdConfig.Build().setAppId("306001")
                    .setProductId("306")
                    .setChannel(ChannelUtil.getChannel(application))
                    .setServerUrl(AppConfig.API_NIU_SHU_URL)
                    .setBusinessUrl(AppConfig.API_NIU_SHU_URL_MIDAS)
                    .setIsFormal(true)
                    .setSplashBottomHeightDp(108)
                    .setWebViewConfig(webViewConfig)
                    .setHotFlashIntervalTime(30 * 1000)
                    .setPrimaryColor("#FFFF898A")
                    .build());
        }
    }

}
