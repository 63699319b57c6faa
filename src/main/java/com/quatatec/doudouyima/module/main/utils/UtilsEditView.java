/*
 * Switches EditText editability and constrains numeric entry. showSoftInputFromWindow makes the
 * field editable and focused through initEditView, then asks the window to keep the keyboard
 * shown. dealEditViewInputForNumber sets the input type and length filter, then installs a watcher
 * that rejects bad leading zeros, trims integer and decimal digits, and reports the cleaned text
 * through OnEditViewCallback.
 */
package com.quatatec.doudouyima.module.main.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

public class UtilsEditView {
    //启动EditView焦点
    public static void showSoftInputFromWindow(Activity activity, EditText mEditText) {
        initEditView(true, mEditText);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    //编辑框是否可输入
    public static void initEditView(boolean isEdit, EditText mEditText) {
        if (isEdit) {
            mEditText.setEnabled(true);
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
        } else {
            mEditText.setEnabled(false);
            mEditText.setFocusableInTouchMode(false);
            mEditText.setFocusable(false);
        }
    }

    //数字输入框处理
    public static void dealEditViewInputForNumber(EditText mEditText, int prefixLength, int suffixLength, int MaxLength, final OnEditViewCallback onEditViewCallback) {
        // Integer-only input only when an integer limit is given and no decimals are allowed;
        // otherwise a decimal point is accepted.
        if (prefixLength > 0 && suffixLength == 0) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // Zero means no length limit; a non-zero value replaces any filters already on the field.
        if (MaxLength != 0) {
            InputFilter[] mInputs = {new InputFilter.LengthFilter(MaxLength)};
            mEditText.setFilters(mInputs);
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    String tmp = editable.toString();
                    // Inputs like ".5", "00" or "05" are wiped; the resulting setText("") re-runs
                    // this watcher, which reports the empty string, while this run reports
                    // nothing.
                    if (tmp.startsWith(".") || tmp.startsWith("00") || (tmp.length() == 2 && tmp.startsWith("0")
                            && (!tmp.startsWith("0.")))) {
                        mEditText.setText("");
                    } else {
                        if (suffixLength != 0 && tmp.contains(".")) {
                            // Only a single point with too many decimals is trimmed: with
                            // suffixLength 2, "3.14159" becomes "3.14", while "3." splits into one
                            // part and is left alone.
                            String[] splitArray = tmp.split("\\.");
                            if (splitArray.length == 2 && splitArray[1].length() > suffixLength) {
                                tmp = splitArray[0] + "." + splitArray[1].substring(0, suffixLength);
                                // setText re-runs this watcher with the trimmed text, so onBack
                                // receives it from that nested run and again from this one.
                                mEditText.setText(tmp);
                            }
                            mEditText.setSelection(tmp.length());
                        }

                        // The integer limit applies only while there is no point: with
                        // prefixLength 3, "12345" becomes "123", but "12345.6" is kept.
                        if (prefixLength != 0 && !tmp.contains(".")) {
                            if (tmp.length() > prefixLength) {
                                tmp = tmp.substring(0, prefixLength);
                                mEditText.setText(tmp);
                                mEditText.setSelection(tmp.length());
                            }
                        }
                        if (onEditViewCallback != null) onEditViewCallback.onBack(tmp);
                    }
                } else {
                    if (onEditViewCallback != null) onEditViewCallback.onBack("");
                }
            }
        });
    }

    public interface OnEditViewCallback {
        void onBack(String tmp);
    }
}
