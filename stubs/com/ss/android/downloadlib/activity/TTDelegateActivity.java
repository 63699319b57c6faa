/* 替身：代替未能获得的 穿山甲（Pangle）下载库，按应用的调用需要自写的小实现。 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;

/**
 * 替身：代替未能获得的穿山甲（Pangle）下载库中的 TTDelegateActivity。
 * <p>
 * 占位类：应用只用它做 instanceof 判断（前台切后台时识别广告页），本身不会被启动，也没有任何行为。
 */
public class TTDelegateActivity extends Activity {
}
