/*
 * Prompts the user to enable notifications. The close icon only dismisses, while the open button
 * dismisses and then opens the notification settings page through NotificationHelper. Showing the
 * dialog sets the "sp_notify_permission" flag in preferences.
 */
package com.quatatec.doudouyima.module.main.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.utils.NotificationHelper;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.R;
import com.yanzhenjie.permission.RequestExecutor;

/**
 * <p> 消息权限设置
 **/
public class PermissionNotifyDialog extends BaseDialog {
    private RequestExecutor mRequestExecutor;
    private Activity mActivity;

    public PermissionNotifyDialog(@NonNull Activity mActivity, RequestExecutor requestExecutor) {
        super(mActivity, R.style.BaseDialogTheme);
        this.mActivity = mActivity;
        this.mRequestExecutor = requestExecutor;
    }

    @Override
    public void initView() {
        // Written as true during setup, before the user chooses, so the flag records that the
        // prompt was shown, not that permission was granted.
        SPUtils.put("sp_notify_permission", true);
        View ivClose = findViewById(R.id.ivClose);
        View tvOpen = findViewById(R.id.tvOpen);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the settings page opens, so the dialog is already closed when
                // the user comes back.
                dismiss();
                NotificationHelper.startSettingPage(mActivity, 1);
            }
        });
        // Not cancelable, so the close icon and the open button are the only ways out.
        setCancelable(false);
    }

    @Override
    public void setWindowStyle(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_permission_notify;
    }
}
