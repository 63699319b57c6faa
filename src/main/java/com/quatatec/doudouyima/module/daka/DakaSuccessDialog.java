/*
 * Confirms a successful check-in by showing the target's title and the streak length, with the day
 * count in orange like in the list rows. DakaFragment creates it with the incremented count and
 * shows it. initView wires two buttons: OK logs a statistics event and closes, and the close icon
 * only closes. setWindowStyle centers the window at full width, and getLayoutResId names the
 * layout that initView reads its views from.
 */
package com.quatatec.doudouyima.module.daka;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.SpanUtils;
import com.quatatec.doudouyima.R;

public class DakaSuccessDialog extends BaseDialog {

    private int mDays;
    private String mTitle;
    private Activity mActivity;

    /**
     * days is displayed unchanged, so the caller must pass the count that already includes this
     * check-in.
     */
    public DakaSuccessDialog(@NonNull Activity activity, int days,String title) {
        super(activity, R.style.BaseDialogTheme);
        mActivity = activity;
        mDays = days;
        mTitle = title;
    }

    @Override
    public void initView() {
        // The dialog can't be cancelled with the back key, which leaves the two buttons below as
        // the way to close it.
        this.setCancelable(false);
        TextView tvTips = findViewById(R.id.tvTargetTips);
        TextView tvTitle = findViewById(R.id.tvTargetTitle);
        tvTitle.setText(mTitle);
        SpanUtils.with(tvTips)
                .append("已坚持打卡")
                .append(mDays+"").setForegroundColor(0xFFF67F39)
                .append("天")
                .create();
        TextView tvOK = findViewById(R.id.tvOK);
        View ivClose = findViewById(R.id.ivClose);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_list_wozhidaole_click);
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        // Centers the window, spans the full screen width and lets the height follow the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_target_success;
    }
}
