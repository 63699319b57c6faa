/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface）。 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * 授权页上自定义控件的点击回调
 */
public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
