/*
 * Builds the ShanYan one-click login screen's UI configuration. It sets a gray close icon with an
 * empty nav title, and a bold, white-text login button on a drawable background. Each call creates
 * a new builder and a new config object.
 */
package com.quatatec.doudouyima.util;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.quatatec.doudouyima.R;

public class ConfigUtils {
    /**
     * 获取闪验登录界面的UI配置
     *
     * @param context 上下文
     * @return 返回闪验UI界面的配置
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static ShanYanUIConfig getCJSConfig(Context context) {

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder.setNavText("");
        builder.setNavReturnImgPath(context.getResources().getDrawable(R.mipmap.icon_close_gray));
        builder.setNavReturnBtnOffsetRightX(25);
        builder.setNavReturnBtnWidth(12);
        builder.setNavReturnBtnHeight(12);

        builder.setLogBtnHeight(49);
        builder.setLogBtnTextSize(16);
        builder.setLogBtnImgPath(context.getResources().getDrawable(R.drawable.bg_ff5e6e));
        // Context.getColor(int) only exists from API 23, which is why the method carries the
        // RequiresApi M annotation.
        builder.setLogBtnTextColor(context.getColor(R.color.white));
        builder.setLogBtnTextBold(true);
        ShanYanUIConfig config = builder.build();
        return config;
    }
}
