/*
 * Collects a custom sunshine amount and hands it to an OnInputListener. initView opens the soft
 * keyboard on etInput. The done button accepts the text only when it parses to a positive int,
 * then dismisses, hides the keyboard and calls onConfirm with the raw text. Touching layInput
 * closes the dialog without calling the listener, and an input filter drops a lone 0 typed into an
 * empty field.
 */
package com.quatatec.doudouyima.module.task.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;

public class ZhuliInputDialog extends BaseDialog {

    private Activity mActivity;
    OnInputListener mOnInputListener;
    EditText etInput;
    TextView done;

    public ZhuliInputDialog(@NonNull Activity activity, OnInputListener onInputListener) {
        // Uses DialogTheme, not the BaseDialogTheme used by the other dialogs in this package.
        super(activity, R.style.DialogTheme);
        this.mActivity = activity;
        this.mOnInputListener = onInputListener;
    }

    @Override
    public void initView() {
        setCancelable(true);

        done = findViewById(R.id.done);
        etInput = findViewById(R.id.etInput);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etInput.getText().toString();
                int count;
                try {
                    // Text that is not an int, such as an empty field, "abc" or a value above
                    // Integer.MAX_VALUE, throws and falls back to 0, so it is rejected below just
                    // like "0" or "-5".
                    count = Integer.parseInt(content);
                } catch (Exception e) {
                    count = 0;
                }
                if (count <= 0) {
                    ToastUtils.showShort("请输入大于0的数值");
                    return;
                }

                dismiss();
                // 隐藏输入框
                KeyboardUtils.hideSoftInput(etInput);
                if (mOnInputListener != null) {
                    // The listener receives the typed string rather than the parsed count, so it
                    // must parse again if it needs a number.
                    mOnInputListener.onConfirm(content);
                }
            }
        });

        // 主动开启输入框
        KeyboardUtils.showSoftInput(etInput);
        findViewById(R.id.layInput).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                // 隐藏输入框
                KeyboardUtils.hideSoftInput(etInput);
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });

        etInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a single "0" inserted while the field is empty is refused, which blocks
                // typing a leading zero; longer pasted text that starts with 0 still passes.
                if (TextUtils.isEmpty(etInput.getText().toString()) && source.equals("0")) {
                    return "";
                }
                return source;
            }
        }});
    }

    @Override
    public void setWindowStyle(Window window) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_zhuli_input;
    }


    public interface OnInputListener {

        void onConfirm(String text);
    }
}
