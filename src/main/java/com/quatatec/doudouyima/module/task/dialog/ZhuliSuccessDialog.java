/*
 * Confirms a successful gift by showing the given amount as "+N", loading the preset's icon when a
 * URL is present and pulsing the icon once. getLayoutResId picks one of two layouts by whether the
 * icon URL is empty, and initView expects both layouts to contain tvSunshine, tvOK and ivIcon.
 */
package com.quatatec.doudouyima.module.task.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.anim.ViewAnimator;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.doudouyima.R;

public class ZhuliSuccessDialog extends BaseDialog {

    private Activity mActivity;
    /**
     * The amount text, shown after a plus sign, so "50" displays as "+50".
     */
    private String mTitle;
    /**
     * Empty for a custom amount; otherwise an image URL that is loaded into ivIcon.
     */
    private String mIconUrl;

    public ZhuliSuccessDialog(@NonNull Activity activity, String title, String iconUrl) {
        super(activity, R.style.BaseDialogTheme);
        this.mActivity = activity;
        this.mTitle = title;
        this.mIconUrl = iconUrl;
    }

    @Override
    public int getLayoutResId() {
        // The layout depends on mIconUrl. Empty means a custom amount, shown with the sunshine
        // icon; presets get the layout that shows their own.
        if (TextUtils.isEmpty(mIconUrl)) {
            return R.layout.dialog_zhuli_success_custom;
        }

        return R.layout.dialog_zhuli_success_selected;
    }

    @Override
    public void initView() {
        setCancelable(true);

        TextView tvSunshine = findViewById(R.id.tvSunshine);
        tvSunshine.setText("+" + mTitle);

        findViewById(R.id.tvOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 图片
        ImageView ivIcon = findViewById(R.id.ivIcon);
        // With no URL, whatever image the layout puts in ivIcon is left as it is.
        if (!TextUtils.isEmpty(mIconUrl)) {
            ImageLoader.displayImage(mIconUrl, ivIcon);
        }
        // Scales from 1 to 1.2 over 350 ms, and REVERSE with one repeat plays it back to 1, giving
        // a single grow-and-shrink of about 700 ms.
        ViewAnimator
                .animate(ivIcon)
                .scale(1f, 1.2f)
                .duration(350)
                .repeatMode(ObjectAnimator.REVERSE)
                .repeatCount(1)
                .start();
    }

    @Override
    public void setWindowStyle(Window window) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
