/*
 * Single-method callback that receives a Dialog instance so the implementer can act on it.
 */
package com.quatatec.commonbase.widget.commondialog;

import android.app.Dialog;

public interface CancelClick {
    void onCancelClick(Dialog dialog);
}
