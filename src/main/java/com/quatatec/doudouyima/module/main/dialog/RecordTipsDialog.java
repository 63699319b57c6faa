/*
 * Shows a record tip together with a pregnancy-chance figure. When the user has not set up their
 * cycle, it shows a prompt that leads to the period settings screen instead. The constructor's
 * flag picks which of the two layouts is visible, and the tip text and rate fill the text views.
 */
package com.quatatec.doudouyima.module.main.dialog;

import android.app.Activity;
import android.content.Intent;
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
import com.quatatec.doudouyima.module.mine.activity.PeriodSettingActivity;
import com.quatatec.doudouyima.module.record.bean.TipsBean;

/**
 * <p> 记录提示弹窗
 */
public class RecordTipsDialog extends BaseDialog {
    private Activity mActivity;
    private TipsBean mBean;
    private int mRate;
    /**
     * When true, layRecordShow is visible; when false, layRecordSetting is; exactly one of the two
     * is ever visible.
     */
    private boolean mHasSetting;

    public RecordTipsDialog(@NonNull Activity mActivity, TipsBean tipsBean, int rate, boolean hasSetting) {
        super(mActivity,  R.style.BaseDialogTheme);
        this.mActivity = mActivity;
        this.mBean = tipsBean;
        this.mRate = rate;
        this.mHasSetting = hasSetting;
    }

    @Override
    public void initView() {
        View ivClose = findViewById(R.id.ivClose);
        View layRecordShow = findViewById(R.id.layRecordShow);
        View layRecordSetting = findViewById(R.id.layRecordSetting);
        TextView tvTips = findViewById(R.id.tvTips);
        TextView tvRateTips = findViewById(R.id.tvRateTips);
        TextView tvProbability = findViewById(R.id.tvProbability);
        TextView tvSetting = findViewById(R.id.tvSetting);

        if (mHasSetting){
            layRecordShow.setVisibility(View.VISIBLE);
            layRecordSetting.setVisibility(View.GONE);
        }else {
            layRecordShow.setVisibility(View.GONE);
            layRecordSetting.setVisibility(View.VISIBLE);
        }

        tvTips.setText(mBean.getTipsContent());
        // Values under 1, negatives included, are shown as the label ending in "<" followed by
        // "1". For example, rate 0 gives "怀孕几率<" and "1", while rate 23 gives "怀孕几率" and "23".
        if (mRate<1){
            tvRateTips.setText("怀孕几率<");
            tvProbability.setText("1");
        }else {
            tvRateTips.setText("怀孕几率");
            tvProbability.setText(""+mRate);
        }


        FrameLayout adContainer = findViewById(R.id.adContainer);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Dismisses, then opens PeriodSettingActivity from the stored Activity with the extra
        // "type" set to "record".
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(getContext(), PeriodSettingActivity.class);
                intent.putExtra("type", "record");
                mActivity.startActivity(intent);
            }
        });
        // Not cancelable, so only ivClose or tvSetting closes the dialog.
        setCancelable(false);
    }

    //广告
    private void showAd(final FrameLayout adContainer) {
        MidasAdUtils.showMidasAd(mActivity, "homepage_popuptips", adContainer, new OnXNAdListener() {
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
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClose(AdData ad) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onReward(AdData ad) {
            }
        });
    }


    @Override
    public void setWindowStyle(Window window) {
        // Centered, with a width of the screen width minus 80dp and a height that fits the
        // content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_record_tips;
    }
}
