/*
 * Callbacks for a dialog's cancel and done buttons, each given the dialog that was clicked.
 */
package com.quatatec.doudouyima.widget.pickerView.dialog;

public interface ActionListener {
    void onCancelClick(BaseDialogFragment baseDialogFragment);

    void onDoneClick(BaseDialogFragment baseDialogFragment);
}
