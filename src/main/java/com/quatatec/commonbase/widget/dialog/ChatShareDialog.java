/*
 * Dialog whose dismissal can be delayed until a slide-out animation has finished. If a layout was
 * registered through setShareBottomLy, dismiss() animates that layout out and closes the dialog
 * only when the animation ends. Without a registered layout it closes at once.
 */
package com.quatatec.commonbase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.R;

public class ChatShareDialog extends Dialog {


    /**
     * The layout to animate out on dismiss. While it is null, dismissal happens immediately.
     */
    LinearLayout mShareBottomLy;

    public void setShareBottomLy(LinearLayout shareBottomLy) {
        mShareBottomLy = shareBottomLy;
    }

    public ChatShareDialog(@NonNull Context context) {
        super(context);
    }

    public ChatShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        if (mShareBottomLy != null) {
            // The dialog stays visible while the slide-out plays. It is only closed in
            // onAnimationEnd, and nothing else here closes it.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pickerview_slide_out_bottom);
            mShareBottomLy.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The outer class's super is used because calling dismiss() here would start
                    // the animation again instead of closing the dialog.
                    ChatShareDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            super.dismiss();
        }
    }
}
