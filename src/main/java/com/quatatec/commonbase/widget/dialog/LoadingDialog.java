/*
 * Loading indicator dialog built on BaseDialog. It supplies a layout resource and an initView that
 * finds the LoadingView, starts its progress, and registers a dismiss listener that stops it
 * again. The window style is left unchanged.
 */
package com.quatatec.commonbase.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Window;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.R;
import com.quatatec.commonbase.widget.LoadingView;
import com.quatatec.commoncore.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    private LoadingView loadingView;

    /**
     * Returns a new, unshown dialog tied to the given activity.
     */
    public static LoadingDialog newInstance(Activity activity) {

        LoadingDialog loadingDialog = new LoadingDialog(activity);

        return loadingDialog;

    }

    public LoadingDialog(@NonNull Activity activity) {
        super(activity, R.style.BaseDialogTheme);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading_layout;
    }


    @Override
    public void setWindowStyle(Window window) {

    }

    @Override
    public void initView() {

        // This lookup needs dialog_loading_layout to be attached already. Otherwise loadingView is
        // null and startProgress fails.
        loadingView = findViewById(R.id.loadingView);

        startProgress();

        // Stopping the indicator on dismiss means the progress does not keep running after the
        // dialog closes. This replaces any dismiss listener set earlier on this dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissProgress();
            }
        });

    }



    private void startProgress(){

        loadingView.startProgress();

    }

    private void dismissProgress(){

        loadingView.dismissProgress();

    }

}
