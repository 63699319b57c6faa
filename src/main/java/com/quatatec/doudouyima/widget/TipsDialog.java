/*
 * A centred confirm-style dialog. Callers chain setters to store the title, content, button texts
 * and listeners, then show it. onCreate inflates the layout, binds the four views, sizes the
 * window and copies the stored values onto the views once. The left button runs the negative
 * listener and then dismisses. The right button runs only the positive listener and leaves
 * dismissal to it.
 */
package com.quatatec.doudouyima.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;

public class TipsDialog extends Dialog {

    /**
     * Same as calling the constructor, but reads well at the head of a setter chain.
     */
    public static TipsDialog newInstance(@NonNull Context context) {
        return new TipsDialog(context);
    }

    private Context                mContext;
    @BindView(R.id.tv_tips_title)
    TextView                       tvTitle;
    @BindView(R.id.tv_tips_content)
    TextView                       tvContent;
    @BindView(R.id.btn_left_tips)
    TextView                       btnLeft;
    @BindView(R.id.btn_right_tips)
    TextView                       btnRight;
    /**
     * Either listener may stay null, and a click then skips the callback and does only the
     * button's built-in action.
     */
    private TipsDialog.OnClickListener positiveListener;
    private TipsDialog.OnClickListener negativeListener;
    private String                 title;
    private String                 content;
    private String                 cancel;
    /**
     * Text for the right button, as set by setPositiveButton(String, listener).
     */
    private String                 submint;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_layout);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; before this call the four TextView fields are null.
        ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The width is the screen width less dp2px(80f), and with centre gravity that gap is
            // split across both sides; the height follows the content.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // The back key can close the dialog as a cancel, which does not run the negative listener,
        // since that only fires from the left button.
        setCancelable(true);

        // This must come after bind, since initData writes straight into the bound TextViews.
        initData();

        btnLeft.setOnClickListener(view -> {
            if (negativeListener != null) {
                negativeListener.onClick(TipsDialog.this);
            }
            // The left button dismisses whether or not a negative listener was set.
            dismiss();
        });

        // The right button never dismisses by itself, so the positive listener must call
        // dialog.dismiss() for the dialog to close.
        btnRight.setOnClickListener(view -> {
            if (positiveListener != null) {
                positiveListener.onClick(TipsDialog.this);
            }
        });
    }

    /**
     * This runs only from onCreate, so setters called after the dialog was first shown do not
     * reach the views. A null or empty value keeps the text that the layout already has.
     */
    private void initData() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(cancel)) {
            btnLeft.setText(cancel);
        }

        if (!TextUtils.isEmpty(submint)) {
            btnRight.setText(submint);
        }
    }

    public TipsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipsDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置取消按钮的监听
     *
     * @param listener
     * @return
     */
    public TipsDialog setNegativeButton(TipsDialog.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    /**
     * Same as the one-argument form, but this one also replaces the left button's text.
     */
    public TipsDialog setNegativeButton(String cancel, TipsDialog.OnClickListener listener) {
        this.cancel = cancel;
        this.negativeListener = listener;
        return this;
    }

    public TipsDialog setPositiveButton(TipsDialog.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    /**
     * Same as the one-argument form, but this one also replaces the right button's text.
     */
    public TipsDialog setPositiveButton(String submint, TipsDialog.OnClickListener positiveListener) {
        this.submint = submint;
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * The callback gets the dialog itself, so it can dismiss it or read its state without holding
     * a separate reference.
     */
    public interface OnClickListener {
        void onClick(TipsDialog dialog);
    }
}
