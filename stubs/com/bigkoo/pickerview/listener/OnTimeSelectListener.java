/* 替身：代替未能获得的 Android-PickerView，按应用的调用需要自写的小实现。 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 替身：代替未能获得的 Android-PickerView 中的 OnTimeSelectListener。
 * <p>
 * 点"确定"后回调选中的时间；v 为触发弹出的视图，无参 show() 弹出时为 null。
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
