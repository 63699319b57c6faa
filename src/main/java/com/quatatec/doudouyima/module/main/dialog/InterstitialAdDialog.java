/*
 * Shows a "homepage_openpopup" ad inside a centered dialog that cannot be cancelled. The dialog
 * closes itself when the ad closes or fails, or when the user taps the close icon. Setup records
 * the show time in preferences, then defers the ad request until after the dialog is shown.
 */
package com.quatatec.doudouyima.module.main.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.listener.OnDialogListener;

/**
 * <p> 插屏广告
 */
public class InterstitialAdDialog extends BaseDialog {
    private OnDialogListener mOnDialogListener;
    private Activity mActivity;

    public InterstitialAdDialog(@NonNull Activity mActivity, OnDialogListener mOnDialogListener) {
        super(mActivity, R.style.BaseDialogTheme);
        this.mActivity = mActivity;
        this.mOnDialogListener = mOnDialogListener;
    }

    @Override
    public void initView() {
        // Saves the current time in milliseconds under "sp_interstitial_ad" on every setup,
        // whether or not an ad appears later.
        SPUtils.put("sp_interstitial_ad", System.currentTimeMillis());
        View ivClose = findViewById(R.id.ivClose);
        FrameLayout adContainer = findViewById(R.id.adContainer);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Back-key presses and taps outside the dialog do nothing; closing needs the icon or an ad
        // callback.
        setCancelable(false);
        //显示广告
        // 显示后再请求：onCreate 里 dismiss() 不起作用，没有广告时的回调要在显示后才能关掉对话框
        adContainer.post(() -> showAd(adContainer));
    }

    //显示广告
    private void showAd(FrameLayout adContainer) {
        // onError and onAdClose only dismiss; no OnDialogListener method is called from this
        // dialog.
        MidasAdUtils.showMidasAd(mActivity, "homepage_openpopup", adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(AdData ad) {
            }

            @Override
            public void onAdClick(AdData ad) {
            }

            @Override
            public void onError(String code, String message) {
                dismiss();
            }

            @Override
            public void onAdClose(AdData ad) {
                dismiss();
            }

            @Override
            public void onReward(AdData ad) {

            }
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Same sizing as the exit dialog: screen width minus 80dp, with height fitting the
        // content.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_interstitial_ad;
    }

}
