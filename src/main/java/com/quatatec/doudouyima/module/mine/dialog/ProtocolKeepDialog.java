/*
 * A centred, non-cancelable follow-up agreement dialog with agree and disagree buttons, tracked as
 * agreement_page2. Each button logs a click event and hands the choice to the OnDialogListener
 * without closing the dialog. Page timing starts in initView and ends on dismiss.
 */
package com.quatatec.doudouyima.module.mine.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnDialogListener;

public class ProtocolKeepDialog extends BaseDialog {

    private Activity mActivity;
    private OnDialogListener mOnDialogListener;

    public ProtocolKeepDialog(@NonNull Activity activity, OnDialogListener listener) {
        super(activity, R.style.BaseDialogTheme);
        mActivity = activity;
        mOnDialogListener = listener;
    }

    @Override
    public void initView() {
        TextView tvDisagree = findViewById(R.id.tv_disagress);
        TextView tvAgree = findViewById(R.id.tv_agress);
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event mapping is the reverse of the first agreement dialog: disagree logs
                // click1 here, and agree logs click2.
                TalkingDataUtils.onEvent(NormalStatisticsEvent.agreement_page2_click1);
                if (mOnDialogListener != null) {
                    mOnDialogListener.onCancel(ProtocolKeepDialog.this);
                }
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.agreement_page2_click2);
                if (mOnDialogListener != null) {
                    mOnDialogListener.onConfirm(ProtocolKeepDialog.this);
                }
            }
        });
        // Pairs with onPageStart below so the page2 duration ends whenever the dialog is
        // dismissed.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.agreement_page2.getCurPageId(), PageStatisticsEvent.agreement_page2.getEventName());
            }
        });
        TalkingDataUtils.onPageStart(PageStatisticsEvent.agreement_page2.getCurPageId(), PageStatisticsEvent.agreement_page2.getEventName());

        // Back press and outside taps cannot close the dialog, so only the listener callbacks move
        // the flow on.
        setCancelable(false);
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        // The width leaves 40dp on each side of the screen, and the height wraps the layout.
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_protocol_keep;
    }
}
