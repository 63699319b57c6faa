/*
 * Cancel and confirm callbacks, each given the dialog that fired it.
 */
package com.quatatec.doudouyima.listener;

import android.app.Dialog;

public interface OnDialogListener {

    void onCancel(Dialog dialog);

    void onConfirm(Dialog dialog);
}
