/*
 * Builds a bottom dialog whose layout is made in code: a title bar with cancel, title and confirm,
 * a thin divider, and below them the view from the subclass's createContentView. The title is read
 * from the arguments Bundle under KEY_TITLE, while the ActionListener is a plain field set through
 * setActionListener. Either button calls the listener first and dismisses afterwards, so the
 * listener can still read the content view. onStart then stretches the window across the bottom of
 * the screen.
 */
package com.quatatec.doudouyima.widget.pickerView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quatatec.doudouyima.R;

/**
 * 底部弹出的选择对话框基类：顶部为"取消 / 标题 / 确定"，下面是子类给出的内容。
 * 点击取消、确定分别回调 ActionListener 的 onCancelClick、onDoneClick，然后关闭。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected static final String KEY_TITLE = "title";

    protected ActionListener mActionListener;

    /**
     * 对话框内容（标题栏之下的部分）
     */
    @NonNull
    protected abstract View createContentView(@NonNull Context context);

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    protected String getTitle() {
        Bundle arguments = getArguments();
        // Falls back to an empty string when no arguments were set or the title key is absent.
        return arguments == null ? "" : arguments.getString(KEY_TITLE, "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The platform title is turned off since the layout draws its own bar; touching outside
        // dismisses the dialog without any button callback.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout titleBar = new FrameLayout(context);
        int padding = dp(context, 16);
        titleBar.setPadding(padding, 0, padding, 0);

        TextView tvCancel = createButton(context, "取消", Color.parseColor("#999999"));
        // The listener runs before dismissal; dismissAllowingStateLoss lets a click that arrives
        // after state was saved still close the dialog instead of throwing.
        tvCancel.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onCancelClick(this);
            }
            dismissAllowingStateLoss();
        });
        titleBar.addView(tvCancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(getTitle());
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        // With FrameLayout gravity the title centers over the whole bar regardless of the two
        // buttons' widths.
        titleBar.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView tvDone = createButton(context, "确定", Color.parseColor("#FF898A"));
        tvDone.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onDoneClick(this);
            }
            dismissAllowingStateLoss();
        });
        titleBar.addView(tvDone, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // The bar is a fixed 50 dp tall and its three children fill that height, with text
        // centered vertically.
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider is 1 raw pixel high, not 1 dp, so it stays one pixel on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Called on each view creation, so the subclass builds a new content view whenever the
        // dialog's view is rebuilt.
        View content = createContentView(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(context, 8);
        contentParams.bottomMargin = dp(context, 16);
        root.addView(content, contentParams);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // Clearing the window background removes the default dialog frame so the white root
            // meets the screen edges; the window then spans the full width with its height taken
            // from the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    private static TextView createButton(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        int padding = dp(context, 8);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    protected static int dp(Context context, float value) {
        // Converts dp to pixels and truncates toward zero; e.g. 16 dp at density 2.5 becomes 40
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
