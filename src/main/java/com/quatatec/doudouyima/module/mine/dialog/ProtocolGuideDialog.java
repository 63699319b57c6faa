/*
 * A centred, non-cancelable agreement dialog that shows a bundled license HTML page in a WebView
 * with agree and disagree buttons. Each button logs a click event and forwards to the
 * OnDialogListener, which decides what happens next. Page statistics start when initView runs and
 * end on dismiss.
 */
package com.quatatec.doudouyima.module.mine.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnDialogListener;

public class ProtocolGuideDialog extends BaseDialog {

    private Activity mActivity;
    private OnDialogListener mOnDialogListener;

    public ProtocolGuideDialog(@NonNull Activity activity, OnDialogListener listener) {
        super(activity, R.style.BaseDialogTheme);
        mActivity = activity;
        mOnDialogListener = listener;
    }

    @Override
    public void initView() {
        TextView tvDisagree = findViewById(R.id.tv_disagress);
        TextView tvAgree = findViewById(R.id.tv_agress);

        // Loads the license page from the app's assets folder with JavaScript enabled.
        WebView webView = findViewById(R.id.tv_webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        WebSettings webseting = webView.getSettings();
        webseting.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/dist/license.html");

        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree logs click2 here, while agree logs click1. The dialog does not close
                // itself and leaves that to onCancel.
                TalkingDataUtils.onEvent(NormalStatisticsEvent.agreement_page1_click2);
                if (mOnDialogListener != null) {
                    mOnDialogListener.onCancel(ProtocolGuideDialog.this);
                }
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.agreement_page1_click1);
                if (mOnDialogListener != null) {
                    mOnDialogListener.onConfirm(ProtocolGuideDialog.this);
                }
            }
        });

        // Closes the page timing that onPageStart below opens, so each shown dialog logs one start
        // and one end.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TalkingDataUtils.onPageEnd(PageStatisticsEvent.agreement_page1.getCurPageId(), PageStatisticsEvent.agreement_page1.getEventName());
            }
        });
        TalkingDataUtils.onPageStart(PageStatisticsEvent.agreement_page1.getCurPageId(), PageStatisticsEvent.agreement_page1.getEventName());

        // Back press and outside taps do not close the dialog, so it can only leave through the
        // listener's handling of the two buttons.
        setCancelable(false);
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        // Screen width minus 80dp leaves a 40dp margin on each side. Height follows the content.
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_protocol_guide;
    }
}
