/*
 * Builds the two layouts of the one-key login authorization page, full screen and dialog, and
 * fetches and caches remote app configuration. The full-screen builder also inflates a custom view
 * whose icons start other logins or close the page. requestAppConfig stores the server's bottom
 * tab list in SPUtils under KEY_TAB and copies the switch dictionary into GlobalInfoHeleper.
 * requestTabInfo later reads that cached list back, so server tabs show up only once a config
 * request has succeeded at some point, and a single default tab is used until then.
 */
package com.quatatec.doudouyima.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.chat.bean.AppConfigBean;
import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfigUtils {

    /**
     * SPUtils key shared by requestAppConfig, which writes the server's bottomIcon list, and
     * getBottomTabList, which reads it back.
     */
    private static final String KEY_TAB = "KEY_CONFIG_TAB";//底部tab
    /**
     * SPUtils key under which requestAppConfig stores appConfProp.idol_head.
     */
    private static final String IDOL_HEAD = "IDOL_HEAD";


    /**
     * 全屏授权页样式
     */
    public static ShanYanUIConfig getCJSConfig(Context context) {
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder.setNavText("");
        builder.setNumberBold(true);
        builder.setNavReturnImgPath(context.getResources().getDrawable(R.mipmap.icon_close_gray));
        //返回按钮X偏移，单位dp
        builder.setNavReturnBtnOffsetX(10);
        //授权页导航栏返回按钮宽，单位dp
        builder.setNavReturnBtnWidth(17);
        //授权页导航栏返回按钮高，单位dp
        builder.setNavReturnBtnHeight(17);
        builder.setNumberSize(28);
        builder.setLogBtnHeight(49);
        builder.setLogBtnTextSize(16);
        //登录按钮背景
        builder.setLogBtnImgPath(context.getResources().getDrawable(R.drawable.bg_ff898a));
        //登录按钮文字色
        builder.setLogBtnTextColor(context.getResources().getColor(R.color.white));
        builder.setLogBtnTextBold(true);
        // The agreement state starts as accepted, which matters because the checkbox is hidden
        // below and the user has nothing to tick.
        builder.setPrivacyState(true);
        builder.setPrivacyText("登录即同意", "及", "", "", "");
        builder.setPrivacyOffsetBottomY(20);
        //设置用户协议url
        builder.setAppPrivacyOne("用户协议", "http://h5.app.example/license.html");
        //设置隐私政策url
        builder.setAppPrivacyTwo("隐私政策", "http://h5.app.example/privacy.html");
        //设置协议文字大小
        builder.setPrivacyTextSize(12);
        builder.setAppPrivacyColor(0xff999999, 0xffff8787);
        //隐藏默认勾选框
        builder.setCheckBoxHidden(true);
        // Only the full-screen style gets the custom login icons; the dialog style below is built
        // without them.
        setRelativeCustomView(context, builder);
        return builder.build();
    }

    /**
     * 弹窗样式
     */
    public static ShanYanUIConfig getCJSConfigDialog(Context context) {
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder.setDialogDimAmount(0.5f);
        // Dialog width is the screen width converted to dp minus 80, so a 360dp-wide screen yields
        // 280dp; 240 is the dialog height.
        builder.setDialogTheme(true, DisplayUtils.px2dp(DisplayUtils.getScreenWidth()) - 80, 240, 0, 0, false);
        builder.setAuthBGImgPath(context.getDrawable(R.drawable.bg_ffffff_round_12));
        builder.setNavText("");
        builder.setNumberBold(true);
        builder.setNavReturnImgPath(context.getResources().getDrawable(R.mipmap.icon_close_gray));
        //返回按钮距右侧偏移，单位dp
        builder.setNavReturnBtnOffsetRightX(10);
        //授权页导航栏返回按钮宽，单位dp
        builder.setNavReturnBtnWidth(17);
        //授权页导航栏返回按钮高，单位dp
        builder.setNavReturnBtnHeight(17);
        // The number, slogan and login button are placed by vertical offsets 0, 40 and 75 inside
        // the dialog, so changing one can make it overlap the next.
        builder.setNumFieldOffsetY(0);
        builder.setNumberSize(28);
        builder.setSloganOffsetY(40);
        builder.setSloganTextColor(0xff929293);
        builder.setSloganTextSize(13);
        builder.setLogBtnOffsetY(75);
        builder.setLogBtnHeight(49);
        builder.setLogBtnTextSize(16);
        //登录按钮背景
        builder.setLogBtnImgPath(context.getResources().getDrawable(R.drawable.bg_ff898a));
        //登录按钮文字色
        builder.setLogBtnTextColor(context.getResources().getColor(R.color.white));
        builder.setLogBtnTextBold(true);
        builder.setPrivacyState(true);
        builder.setPrivacyText("登录即同意", "及", "", "", "");
        builder.setPrivacyOffsetBottomY(20);
        //设置用户协议url
        builder.setAppPrivacyOne("用户协议", "http://h5.app.example/license.html");
        //设置隐私政策url
        builder.setAppPrivacyTwo("隐私政策", "http://h5.app.example/privacy.html");
        //设置协议文字大小
        builder.setPrivacyTextSize(12);
        builder.setAppPrivacyColor(0xff999999, 0xffff8787);
        //隐藏默认勾选框
        builder.setCheckBoxHidden(true);
        return builder.build();
    }

    /**
     * Inflates layout_custom_login, attaches it to the builder as a full-size overlay and wires
     * its four login entries; it must run before builder.build() so the view becomes part of the
     * config.
     */
    public static void setRelativeCustomView(final Context context, ShanYanUIConfig.Builder builder) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_custom_login, null);
        // The view is inflated without a parent, so it has no layout params of its own; these make
        // it fill the authorization page.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The SDK-level click callback does nothing; taps are handled by the listeners set on the
        // child views below.
        builder.setRelativeCustomView(inflate, false, 0, 0, 0, 0, new ShanYanCustomInterface() {
            @Override
            public void onClick(Context context, View view) {

            }
        });
        ImageView qqIv = inflate.findViewById(R.id.ivQQLogin);
        ImageView wxIv = inflate.findViewById(R.id.ivWXLogin);
        ImageView sinaIv = inflate.findViewById(R.id.ivSinaLogin);
        TextView phoneIv = inflate.findViewById(R.id.tvPhoneLogin);

        qqIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up through ActivityUtils when the icon is tapped, not
                // taken from the context parameter.
                LoginHelper.loginQQ(ActivityUtils.getTopActivity());
            }
        });

        wxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.loginWX(ActivityUtils.getTopActivity());
            }
        });

        phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the one-key authorization page; no login request is made from this
                // entry.
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });

        sinaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only entry that records a statistics event before starting its
                // login.
                TalkingDataUtils.onEvent(NormalStatisticsEvent.own_sina_click);
                LoginHelper.loginSina(ActivityUtils.getTopActivity());
            }
        });
    }


    /**
     * Fetches config through HttpApi, caches parts of it, then passes the result on; callback may
     * be null, and the caching still happens in that case.
     */
    public static void requestAppConfig(final ApiCallback<AppConfigBean> callback) {
        HttpApi.getAppConfig(new ApiCallback<AppConfigBean>() {
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(e, errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(AppConfigBean bean) {
                // Each section is stored only when present, so a response that lacks one leaves
                // the previously cached value in place.
                if (null != bean.bottomIcon) {
                    SPUtils.put(KEY_TAB, bean.bottomIcon);
                }
                if (null != bean.appConfProp) {
                    SPUtils.put(IDOL_HEAD, bean.appConfProp.idol_head);
                }
                if (null != bean.appDict) {
                    // Replaces the process-wide switches that GlobalInfoHeleper's getters read.
                    GlobalInfoHeleper.appDict = bean.appDict;
                }
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * Makes no network call: it reads the cached tab list and calls back synchronously on the
     * caller's thread.
     */
    public static void requestTabInfo(ApiCallback<List<BottomTabInfo>> callback) {
        List<BottomTabInfo> tabBeanList = getBottomTabList();
        // A missing cache entry and an empty cached list both fall back to the default single tab.
        if (tabBeanList == null || tabBeanList.size() <= 0) {
            tabBeanList = getDefaultTabList();
        }
        if (callback != null) {
            callback.onSuccess(tabBeanList);
        }
    }

    /**
     * A single check-in tab whose three constructor arguments are the same text.
     */
    private static ArrayList<BottomTabInfo> getDefaultTabList() {
        ArrayList<BottomTabInfo> tabList = new ArrayList<>();
        tabList.add(new BottomTabInfo("打卡", "打卡", "打卡"));
        return tabList;
    }

    private static List<BottomTabInfo> getBottomTabList() {
        // Unchecked cast of whatever SPUtils holds under KEY_TAB, which requestAppConfig writes
        // from bean.bottomIcon.
        return (List<BottomTabInfo>) SPUtils.get(KEY_TAB);
    }
}
