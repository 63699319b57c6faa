/*
 * Asks the user to confirm leaving the app while an ad plays inside the dialog, and reports the
 * choice through OnDialogListener. An exit is confirmed by the agree button, and also when the ad
 * fails or is closed, unless the user has already chosen to stay. mCancelled carries that choice
 * from the button handler to the ad callbacks.
 */
package com.quatatec.doudouyima.module.main.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.listener.OnDialogListener;

/**
 * <p> 退出App
 */
public class ExitAppDialog extends BaseDialog {
    private OnDialogListener mOnDialogListener;
    private Activity mActivity;
    /**
     * Set only by the stay button; it stops the ad callbacks from later confirming an exit the
     * user declined.
     */
    private boolean mCancelled;

    public ExitAppDialog(@NonNull Activity mActivity, OnDialogListener mOnDialogListener) {
        super(mActivity, R.style.BaseDialogTheme);
        this.mActivity = mActivity;
        this.mOnDialogListener = mOnDialogListener;
    }

    @Override
    public void initView() {
        TextView tvDisagree = findViewById(R.id.tv_disagress);
        TextView tvAgree = findViewById(R.id.tv_agress);
        FrameLayout adContainer = findViewById(R.id.adContainer);
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss, so any ad callback that arrives afterwards sees it and
                // returns early.
                mCancelled = true;
                dismiss();
                if (mOnDialogListener != null) {
                    mOnDialogListener.onCancel(ExitAppDialog.this);
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnDialogListener != null) {
                    mOnDialogListener.onConfirm(ExitAppDialog.this);
                }
            }
        });
        // Back-key presses and taps outside the dialog are ignored, so only the buttons or the ad
        // callbacks close it.
        setCancelable(false);
        //显示广告
        showAd(adContainer);
    }

    //显示广告
    private void showAd(FrameLayout adContainer) {
        // Loads the "other_logout" ad into the container; its error and close callbacks can end
        // the dialog on their own.
        MidasAdUtils.showMidasAd(mActivity, "other_logout", adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(AdData ad) {
            }

            @Override
            public void onAdClick(AdData ad) {
            }

            // With no ad to show, the dialog closes and the outcome counts as a confirmed exit.
            @Override
            public void onError(String code, String message) {
                if (mCancelled) {
                    return;
                }
                dismiss();
                if (mOnDialogListener != null) {
                    mOnDialogListener.onConfirm(ExitAppDialog.this);
                }
            }

            @Override
            public void onAdClose(AdData ad) {
                if (mCancelled) {
                    return;
                }
                dismiss();
                if (mOnDialogListener != null) {
                    mOnDialogListener.onConfirm(ExitAppDialog.this);
                }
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
        // Centered and 80dp narrower than the screen. For example, with 80dp as 240px, a
        // 1080px-wide screen gives an 840px-wide dialog.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_exit;
    }

}
