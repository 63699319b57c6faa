/*
 * Bottom-anchored dialog built from a Builder: the builder collects the content view and cancel
 * flags, and the constructor applies them. onCreate makes the window transparent, pins it to the
 * bottom and stretches it to full width, with height wrapping the content. The builder is kept so
 * getContentView can return the same view for callers to look up its children.
 */
package com.quatatec.commonservice.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.quatatec.commonservice.R;

/**
 * 从底部弹出、铺满宽度的对话框，内容由 {@link Builder} 给出
 */
public class BottomDialog extends android.app.Dialog {

    private final Builder mBuilder;

    public BottomDialog(@NonNull Builder builder) {
        super(builder.mContext, R.style.BaseDialogTheme);
        this.mBuilder = builder;
        // The content view is set in the constructor, so it has to be given to the builder before
        // the dialog is created.
        setContentView(builder.mContentView);
        setCancelable(builder.mCancelable);
        setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the content view's own background show at its
            // edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 对话框的内容视图
     */
    public View getContentView() {
        return mBuilder.mContentView;
    }

    /**
     * 底部对话框的构建参数
     */
    public static class Builder {
        private final Context mContext;
        private View mContentView;
        /**
         * Both cancel flags default to true, so back press and an outside touch dismiss the dialog
         * unless turned off.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 以布局作为内容
         */
        public Builder customContentView(@LayoutRes int layoutRes) {
            // Inflated with no parent, so layout parameters on the layout's root are not applied.
            this.mContentView = LayoutInflater.from(mContext).inflate(layoutRes, null);
            return this;
        }

        /**
         * 以视图作为内容
         */
        public Builder customContentView(View view) {
            this.mContentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.mCanceledOnTouchOutside = canceled;
            return this;
        }
    }
}
