/*
 * Input filter whose method reads both lengths, discards them and returns null.
 */
package com.quatatec.doudouyima.module.chat.bean;

import android.text.InputFilter;
import android.text.Spanned;

public class InputLengthFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        source.length();
        dest.length();
        // Under the InputFilter contract, null keeps the proposed edit unchanged.
        return null;
    }
}
