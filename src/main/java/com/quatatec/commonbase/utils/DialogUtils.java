/*
 * Builds two kinds of dialog: a loading dialog from a layout and style, and a prompt that sends
 * the user to this app's system details settings page. It also holds share target codes and a
 * share-click listener slot.
 */
package com.quatatec.commonbase.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.quatatec.commonbase.R;
import com.quatatec.commonbase.widget.dialog.PromptDialog;

public class DialogUtils {
    private static final String THUMB_DEFAULT = "https://oss.example/images/thumb_default.png";
    //森林缩略图
    public static final String THUMB_FOREST = "https://oss.example/images/thumb_forest.png";

    public static int SHARE_WX = 1;
    public static int SHARE_WX_ZONE = 2;//朋友圈
    public static int SHARE_QQ = 3;
    public static int SHARE_QQ_ZONE = 4;
    private OnShareClickListener onShareClickListener;
    public static int SHARE_WX_EMOJI = 5;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * 展示加载对话框
     */
    public static Dialog buildSystemLoadingDialog(Context context) {
        // Returns the dialog unshown; the back key cancels it, but a touch outside does not.
        Dialog dialog = new Dialog(context, R.style.dialog_loading);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_common_system_loading, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showDialogToOpenSetting(Context context, String tip) {
        // Shows the message passed in. The button labelled 确定, wired as the negative button,
        // dismisses and opens app details settings, while the one labelled 取消 only dismisses.
        PromptDialog.builder(context)
                .setNoTitle(true)
                .setMessage(tip, R.color.color_262626, R.dimen.dimen_16dp)
                .setMessagePadding(R.dimen.dimen_12dp, R.dimen.dimen_25dp, R.dimen.dimen_12dp, R.dimen.dimen_25dp)
                .setMessageGravity(Gravity.CENTER)
                .setNegativeBtnStyle(R.dimen.dimen_14dp, R.color.color_FFA93D, R.color.color_FFFFFF)
                .setNegativeButton("确定", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI points the details page at this app.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    // NEW_TASK is needed when context is not an Activity, such as an application
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {//没有可处理该Action的页面时不跳转
                        context.startActivity(intent);
                    }
                })
                .setPositiveBtnStyle(R.dimen.dimen_16dp, R.color.color_9903081A, R.color.color_FFFFFF)
                .setPositiveButton("取消", (DialogInterface dialog, int which) -> dialog.dismiss())
                .create()
                .show();
    }

    public interface OnShareClickListener {
        void onShareClick(String resource);
    }
}
