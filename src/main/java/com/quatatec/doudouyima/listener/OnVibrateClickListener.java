/*
 * Click listener that vibrates the device for 30 ms, then passes the click to onVibrateClick.
 */
package com.quatatec.doudouyima.listener;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.quatatec.commoncore.utils.ContextUtils;

/**
 * @desp 点击时震动的控件点击事件
 */
public abstract class OnVibrateClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view){
        Vibrator vibrator = (Vibrator) ContextUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(30);
        onVibrateClick(view);
    }
    /**
     * Subclasses put their click handling here instead of onClick.
     */
    public abstract void onVibrateClick(View v);

}
