/*
 * Builds a prompt dialog entirely in code. `Builder` collects the title flag, the message text,
 * style, padding and gravity, and two `ButtonConfig`s. `create()` then assembles a vertical
 * `LinearLayout` and sizes the window. Styles are stored as resource ids and resolved only in
 * `create()`, where 0 chooses a built-in default. A button appears only when it has text. A button
 * without a listener dismisses the dialog, while a listener is responsible for dismissing it
 * itself.
 */
package com.quatatec.commonbase.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 通用提示框：标题（可去掉）+ 提示内容 + 底部一到两个按钮，通过{@link #builder(Context)}链式配置。
 * 按钮从左到右依次为 positive、negative。
 */
public class PromptDialog extends Dialog {

    /**
     * Instances are made only through `Builder.create()`.
     */
    private PromptDialog(@NonNull Context context) {
        super(context);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * 按钮的文字、点击事件和样式（资源 id，0 表示用默认值）
     */
    private static class ButtonConfig {
        /**
         * A null `text` means the button is left out entirely.
         */
        String text;
        DialogInterface.OnClickListener listener;
        int textSizeRes;
        int textColorRes;
        int backgroundColorRes;
    }

    public static class Builder {

        private final Context mContext;
        private boolean mNoTitle;
        private String mMessage;
        private int mMessageColorRes;
        private int mMessageSizeRes;
        /**
         * Stays null until `setMessagePadding` is called, and while null `create()` uses the
         * default padding.
         */
        private int[] mMessagePaddingRes;
        private int mMessageGravity = Gravity.CENTER;
        private final ButtonConfig mNegative = new ButtonConfig();
        private final ButtonConfig mPositive = new ButtonConfig();

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * 是否去掉标题“提示”
         */
        public Builder setNoTitle(boolean noTitle) {
            mNoTitle = noTitle;
            return this;
        }

        /**
         * @param colorRes 文字颜色资源
         * @param sizeRes  文字大小的 dimen 资源
         */
        public Builder setMessage(String message, int colorRes, int sizeRes) {
            mMessage = message;
            mMessageColorRes = colorRes;
            mMessageSizeRes = sizeRes;
            return this;
        }

        /**
         * 提示内容的内边距，四个参数都是 dimen 资源
         */
        public Builder setMessagePadding(int leftRes, int topRes, int rightRes, int bottomRes) {
            // Each value is resolved on its own, and 0 gives zero padding on that side, not the
            // default. For example, `(0, topRes, 0, bottomRes)` removes the side padding.
            mMessagePaddingRes = new int[]{leftRes, topRes, rightRes, bottomRes};
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            mMessageGravity = gravity;
            return this;
        }

        /**
         * @param textSizeRes        文字大小的 dimen 资源
         * @param textColorRes       文字颜色资源
         * @param backgroundColorRes 按钮背景颜色资源
         */
        public Builder setNegativeBtnStyle(int textSizeRes, int textColorRes, int backgroundColorRes) {
            // Style and text are stored separately, so they can be set in any order; a style
            // without text has no visible effect.
            setStyle(mNegative, textSizeRes, textColorRes, backgroundColorRes);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegative.text = text;
            mNegative.listener = listener;
            return this;
        }

        /**
         * 参数同{@link #setNegativeBtnStyle(int, int, int)}
         */
        public Builder setPositiveBtnStyle(int textSizeRes, int textColorRes, int backgroundColorRes) {
            setStyle(mPositive, textSizeRes, textColorRes, backgroundColorRes);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositive.text = text;
            mPositive.listener = listener;
            return this;
        }

        private static void setStyle(ButtonConfig config, int textSizeRes, int textColorRes, int backgroundColorRes) {
            config.textSizeRes = textSizeRes;
            config.textColorRes = textColorRes;
            config.backgroundColorRes = backgroundColorRes;
        }

        public PromptDialog create() {
            PromptDialog dialog = new PromptDialog(mContext);
            // The feature has to be requested before `setContentView`; Android rejects feature
            // requests once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(10));
            root.setBackground(background);
            // 按钮背景按圆角裁剪
            root.setClipToOutline(true);

            if (!mNoTitle) {
                TextView titleView = new TextView(mContext);
                titleView.setText("提示");
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTextColor(0xFF262626);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, dp(20), 0, 0);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            TextView messageView = new TextView(mContext);
            messageView.setText(mMessage);
            messageView.setGravity(mMessageGravity);
            // Dimen resources are read as pixels and applied with `COMPLEX_UNIT_PX`, so they are
            // not scaled a second time; only the fallback sizes are given in sp.
            messageView.setTextColor(mMessageColorRes != 0 ? ContextCompat.getColor(mContext, mMessageColorRes) : 0xFF262626);
            if (mMessageSizeRes != 0) {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(mMessageSizeRes));
            } else {
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            if (mMessagePaddingRes != null) {
                messageView.setPadding(pixel(mMessagePaddingRes[0]), pixel(mMessagePaddingRes[1]),
                        pixel(mMessagePaddingRes[2]), pixel(mMessagePaddingRes[3]));
            } else {
                messageView.setPadding(dp(12), dp(25), dp(12), dp(25));
            }
            root.addView(messageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The divider and the button row are added only when at least one button has text.
            if (mPositive.text != null || mNegative.text != null) {
                View divider = new View(mContext);
                divider.setBackgroundColor(0x1A000000);
                root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                LinearLayout buttonLayout = new LinearLayout(mContext);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The positive button is added first, so it sits on the left, and a vertical
                // divider goes in only if both buttons are present.
                addButton(dialog, buttonLayout, mPositive, DialogInterface.BUTTON_POSITIVE);
                addButton(dialog, buttonLayout, mNegative, DialogInterface.BUTTON_NEGATIVE);
                root.addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }

            // The width is 280 dp capped at 85% of the screen width. At density 3 on a 1080 px
            // screen that is min(840, 918) = 840 px; on a 720 px screen it is min(840, 612) = 612
            // px.
            int width = Math.min(dp(280), (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f));
            dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the root's rounded white corners show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Gives the window itself the same width, since the content's layout parameters
                // size only the view inside the window.
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private void addButton(PromptDialog dialog, LinearLayout buttonLayout, ButtonConfig config, int which) {
            if (config.text == null) {
                return;
            }
            // A child already exists only when the positive button was added, so this divider
            // separates the two buttons.
            if (buttonLayout.getChildCount() > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(0x1A000000);
                buttonLayout.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(mContext);
            button.setText(config.text);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(config.textColorRes != 0 ? ContextCompat.getColor(mContext, config.textColorRes) : 0xFF262626);
            if (config.textSizeRes != 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(config.textSizeRes));
            } else {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            button.setBackgroundColor(config.backgroundColorRes != 0 ? ContextCompat.getColor(mContext, config.backgroundColorRes) : Color.WHITE);
            button.setOnClickListener(v -> {
                // 没有设置点击事件时直接关闭
                if (config.listener != null) {
                    // The listener receives the dialog and `BUTTON_POSITIVE` or `BUTTON_NEGATIVE`,
                    // and the dialog stays open unless the listener closes it.
                    config.listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            // A zero width with weight 1 makes the buttons share the row equally around the 1 px
            // divider.
            buttonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        private int pixel(int dimenRes) {
            // A resource id of 0 means no padding rather than a lookup.
            return dimenRes != 0 ? mContext.getResources().getDimensionPixelSize(dimenRes) : 0;
        }

        private int dp(float dp) {
            // Rounds to the nearest pixel: at density 2.75, `dp(12)` is (int) 33.5 = 33.
            return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
