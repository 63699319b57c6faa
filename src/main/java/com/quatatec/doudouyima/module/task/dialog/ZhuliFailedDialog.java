/*
 * Centered dialog shown when giving sunshine fails or gives nothing. OK just closes it, while the
 * get-sunshine button opens TaskCenterActivity through the stored activity and then closes this
 * dialog.
 */
package com.quatatec.doudouyima.module.task.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.task.activity.TaskCenterActivity;

public class ZhuliFailedDialog extends BaseDialog {

    /**
     * Used both as the intent's context and as the launcher for TaskCenterActivity.
     */
    private Activity mActivity;

    public ZhuliFailedDialog(@NonNull Activity activity) {
        super(activity, R.style.BaseDialogTheme);
        this.mActivity = activity;
    }

    @Override
    public void initView() {
        // A back press also closes it.
        setCancelable(true);
        findViewById(R.id.tvOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tvGetSunshine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, TaskCenterActivity.class);
                mActivity.startActivity(intent);
                ZhuliFailedDialog.this.dismiss();
            }
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Centered, full width and content height, unlike the bottom-anchored list dialogs.
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_zhuli_failed;
    }
}
