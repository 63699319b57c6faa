/*
 * Configures EditText fields: it turns editability and focus on or off, forces the soft keyboard
 * to stay visible, and limits numeric input to set counts of integer and decimal digits.
 * dealEditViewInputForNumber sets the input type and a length filter once, then installs a
 * TextWatcher that rewrites invalid text after each change and reports the kept text through
 * OnEditViewCallback.
 */
package com.quatatec.doudouyima.main.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

public class UtilsEditView {
    /**
     * 输入框一直拉起软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText mEditText) {
        initEditView(true, mEditText);
        // The field is enabled and focused first, then the window is told to keep the soft
        // keyboard shown.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 根据type设置编辑框可编辑属性
     */
    public static void initEditView(boolean isEditEnable, EditText mEditText) {
        if (isEditEnable) {
            mEditText.setEnabled(true);
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            // Focus is requested only when enabling; the disable branch only removes editability
            // and focusability.
            mEditText.requestFocus(); //获取焦点 光标出现
        } else {
            mEditText.setEnabled(false);
            mEditText.setFocusableInTouchMode(false);
            mEditText.setFocusable(false);
        }
    }

    public interface OnEditViewCallback{
        /**
         * Receives the text the watcher kept after each edit, or "" when the field is empty.
         */
        void onBack(String s);
    }

    /**
     * 输入框设置
     *
     * @param mEditText
     * @param prefixNum  输入整数
     * @param suffixNum  输入小数
     * @param totalNum   输入总长度
     */
    public static void dealEditViewInputForNumber(EditText mEditText, int prefixNum, int suffixNum, int totalNum, OnEditViewCallback onEditViewCallback) {
        //优先判断整数
        if (prefixNum > 0 && suffixNum == 0) {
            // Uses an integer-only keyboard when prefixNum > 0 and suffixNum is 0; every other
            // combination, including both being 0, allows a decimal point.
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        if (totalNum != 0) {
                // setFilters replaces any existing filters with this single length cap; a totalNum
                // of 0 leaves the current filters in place.
                mEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(totalNum)
                });
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside this method fires the watcher again; the second pass sees the
                // corrected text and leaves it unchanged.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    String temp = s.toString();
                    // Text that starts with "." or "00", or a two-character value such as "05", is
                    // cleared, while "0" and "0." pass. Clearing re-enters the watcher with empty
                    // text, which reports "", and the return then skips the callback for the
                    // rejected text.
                    if (temp.startsWith(".") || temp.startsWith("00") || (temp.length() == 2 && temp.startsWith("0") && !temp.startsWith("0."))) {
                        mEditText.setText("");
                        return;
                    }
                    // Keeps at most suffixNum digits after the point: with suffixNum 2, "12.3456"
                    // becomes "12.34". The cursor moves to the end whenever the text contains a
                    // point, even when nothing was cut.
                    if (suffixNum != 0 && temp.contains(".")) {
                        String[] strs = temp.split("\\.");
                        if (strs.length == 2 && strs[1].length() > suffixNum) {
                            temp = strs[0] + "." + strs[1].substring(0, suffixNum);
                            mEditText.setText(temp);
                        }
                        mEditText.setSelection(temp.length());
                    }
                    //只有整数处理
                    if (prefixNum != 0 && !temp.contains(".") && temp.length() > prefixNum ) {
                        temp = temp.substring(0,prefixNum);
                        mEditText.setText(temp);
                        mEditText.setSelection(temp.length());
                    }
                    if (onEditViewCallback != null) {
                        onEditViewCallback.onBack(temp);
                    }
                }else if (onEditViewCallback != null) {
                    onEditViewCallback.onBack("");
                }
            }
        });
    }
}
