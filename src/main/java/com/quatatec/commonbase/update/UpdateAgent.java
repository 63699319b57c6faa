/*
 * Drives an in-app APK update from prompt to install. check() stops on a stored error or missing
 * info, otherwise prepares the target APK and temp file and shows the prompt dialog. Confirming it
 * requests storage permission, then update() either installs an already verified APK or starts a
 * download into the temp file. Download callbacks go to a progress dialog, a notification, or
 * both, and onFinish then renames the temp file and installs it or reports the stored error. mInfo
 * and mForce are static, so the nested listeners read them, and each new agent overwrites them for
 * all instances.
 */
package com.quatatec.commonbase.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.quatatec.commonbase.R;
import com.quatatec.commonbase.update.listener.IDownloadAgent;
import com.quatatec.commonbase.update.listener.IUpdateAgent;
import com.quatatec.commonbase.update.listener.IUpdateDownloader;
import com.quatatec.commonbase.update.listener.IUpdatePrompter;
import com.quatatec.commonbase.update.listener.OnCancelListener;
import com.quatatec.commonbase.update.listener.OnDownloadListener;
import com.quatatec.commonbase.update.listener.OnFailureListener;
import com.quatatec.commonbase.utils.NotificationUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class UpdateAgent implements IUpdateAgent, IDownloadAgent {

    /**
     * Once set, check() reports it instead of prompting, and onFinish reports it instead of
     * renaming and installing.
     */
    private UpdateError mError = null;

    private Activity mActivity;
    private OnCancelListener mOnCancelListener;
    private IUpdateDownloader mDownloader;
    private IUpdatePrompter mPrompter;
    private OnFailureListener mOnFailureListener;
    private OnDownloadListener mOnDownloadListener;
    /**
     * Matters only for non-forced updates; when true, the progress dialog is shown as well as the
     * notification.
     */
    private boolean noForceShowProgressDialog;
    /**
     * Fixed at construction: true only when the info carries a non-empty MD5, which allows an
     * existing APK to be reused without downloading.
     */
    private final boolean mMd5Check;

    /**
     * Static so the static nested classes can read layout ids, MD5, logo icon and change text; the
     * last constructed agent's info is the one every instance sees.
     */
    private static UpdateInfo mInfo;
    private static boolean mForce;

    /**
     * mApkFile is the install target; mTmpFile is where the download is written and is renamed
     * onto mApkFile only on success.
     */
    private File mApkFile;
    private File mTmpFile;

    private OnDownloadListener mOnNotificationDownloadListener;

    /**
     * Wires the default prompter, downloader, failure and progress listeners and overwrites the
     * static mInfo and mForce; the notification always uses id 1.
     */
    public UpdateAgent(Activity activity, UpdateInfo info, int smallIcon, boolean isShowMBRadio, boolean noForceShowProgressDialog, OnCancelListener onCancelListener) {
        mActivity = activity;
        mInfo = info;
        this.mOnCancelListener = onCancelListener;
        this.mDownloader = new DefaultUpdateDownloader(mActivity);
        this.mPrompter = new DefaultUpdatePrompter(mActivity);
        this.mOnFailureListener = new DefaultFailureListener(activity);
        this.mOnDownloadListener = new DefaultDialogDownloadListener(activity, isShowMBRadio);
        mForce = info.getIsForcedUpdate();
        this.noForceShowProgressDialog = noForceShowProgressDialog;
        mMd5Check = !TextUtils.isEmpty(mInfo.getMd5String());
        mOnNotificationDownloadListener = new DefaultNotificationDownloadListener(mActivity, smallIcon, isShowMBRadio, 1);
    }

    /**
     * Delegates to the prompter, whose default dismiss assumes prompt() has already created its
     * dialog.
     */
    public void dissmiss() {
        if (this.mPrompter != null)
            this.mPrompter.dismiss();
    }


    public void setError(UpdateError error) {
        this.mError = error;
    }


    /**
     * Called by the prompter after permission is granted. A file that passes MD5 verification is
     * installed at once; otherwise the download starts with mTmpFile set by check(), so check()
     * must run first. Dismissing the prompt afterwards does not report a cancel, because the
     * prompter cleared its dismiss listener before calling this.
     */
    public void update() {
        mApkFile = UpdateUtil.makeFile(mActivity);

        if (mMd5Check) {
            if (UpdateUtil.verify(mApkFile, mInfo.getMd5String())) //md5校验
                doInstall();
            else
                doDownload();
        } else
            doDownload();

        this.mPrompter.dismiss();
    }

    @Override
    public OnCancelListener getCancelListener() {
        return mOnCancelListener;
    }


    /**
     * Routing shared with onProgress and onFinish: a forced update shows only the dialog; a
     * non-forced one always updates the notification and adds the dialog only when
     * noForceShowProgressDialog is set.
     */
    public void onStart() {
        if (mForce) {
            this.mOnDownloadListener.onStart();
        } else {
            if (noForceShowProgressDialog) {
                this.mOnDownloadListener.onStart();
            }
            this.mOnNotificationDownloadListener.onStart();
        }
    }


    public void onProgress(long progress, long size) {
        if (mForce) {
            this.mOnDownloadListener.onProgress(progress, size);
        } else {
            if (noForceShowProgressDialog) {
                this.mOnDownloadListener.onProgress(progress, size);
            }
            this.mOnNotificationDownloadListener.onProgress(progress, size);
        }
    }


    /**
     * Closes the progress UI before installing or reporting, so the dialog is gone when the
     * installer or the error toast appears.
     */
    public void onFinish() {
        if (mForce) {
            this.mOnDownloadListener.onFinish();
        } else {
            if (noForceShowProgressDialog) {
                this.mOnDownloadListener.onFinish();
            }
            this.mOnNotificationDownloadListener.onFinish();
        }
        if (mError != null) {
            this.mOnFailureListener.onFailure(mError);
        } else {
            this.mTmpFile.renameTo(mApkFile);   //下载完成后将临时文件重命名为安装包

            doInstall();
        }
    }

    /**
     * Entry point. A stored error wins over everything, missing info is reported as error 2001,
     * and only otherwise are the files prepared and the prompt shown.
     */
    public void check() {
        if (this.mError != null) {
            doFailure(this.mError);
        } else if (mInfo == null) {
            doFailure(new UpdateError(2001));
        } else {
            mApkFile = UpdateUtil.makeFile(this.mActivity, this.mMd5Check);
            mTmpFile = new File(UpdateUtil.getTempPath(this.mActivity));

            doPrompt();
        }
    }

    /**
     * Passes this agent as IUpdateAgent so the prompter can later call update() and
     * getCancelListener().
     */
    void doPrompt() {
        this.mPrompter.prompt(this);
    }

    /**
     * Passes this agent as IDownloadAgent, so the downloader's progress flows back through
     * onStart, onProgress and onFinish.
     */
    void doDownload() {
        this.mDownloader.download(this, mInfo.getDownloadUrl(), mTmpFile);
    }

    void doInstall() {
        UpdateUtil.install(mActivity, mApkFile, mForce);
    }

    /**
     * Errors whose isError() is false are dropped without notifying the failure listener.
     */
    void doFailure(UpdateError error) {
        if (error.isError())
            this.mOnFailureListener.onFailure(error);
    }

    /**
     * 动态下载进度提示框
     */
    private static class DefaultDialogDownloadListener implements OnDownloadListener {

        /**
         * mDialog stays null when onStart bails out, which turns later onProgress and onFinish
         * calls into no-ops.
         */
        private Context mContext;
        private Dialog mDialog;
        private ProgressBar pgBar;
        private TextView back_ground_tv;
        private TextView tvPg;
        boolean showMBRadio;

        public DefaultDialogDownloadListener(Context context, boolean isShowMBRadio) {
            this.mContext = context;
            this.showMBRadio = isShowMBRadio;
        }

        @Override
        public void onStart() {
            // A non-activity or finishing context cannot host a dialog, so no progress UI is
            // created.
            if (!(mContext instanceof  Activity) || ((Activity) mContext).isFinishing()){
                return;
            }
            Dialog dialog;
            dialog = new Dialog(this.mContext, R.style.common_dialog_style);
            View v = View.inflate(this.mContext, mInfo.getDownloadLayoutId(), null);
            dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            pgBar = v.findViewById(R.id.update_progress_bar);
            back_ground_tv = v.findViewById(R.id.back_ground_tv);
            tvPg = v.findViewById(R.id.update_progress_text);
            if (back_ground_tv != null) {
                // A forced update hides the background button, leaving no way to close the dialog
                // before the download ends.
                if (mForce) {
                    back_ground_tv.setVisibility(View.GONE);
                }
                back_ground_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the dialog but keeps mDialog, so progress keeps updating the
                        // hidden views and onFinish still dismisses it.
                        dialog.dismiss();
                    }
                });
            }
            // Back key cannot close it; only the background button or onFinish can.
            dialog.setCancelable(false);
            dialog.show();
            mDialog = dialog;
        }

        @Override
        public void onProgress(long progress, long size) {
            if (mDialog != null) {
                // Multiplied in long before the cast, e.g. 5242880 of 10485760 bytes gives 50.
                int pg = (int) (progress * 100 / size);
                pgBar.setProgress(pg);
                if (showMBRadio) {
                    // For the same numbers this shows "5.0MB/10.0MB" instead of "50%".
                    String showMb = convertFileSize(progress) + "/" + convertFileSize(size);
                    tvPg.setText(showMb);
                } else {
                    tvPg.setText(pg + "%");
                }
            }
        }

        @Override
        public void onFinish() {
            // Skips dismissal when there is no dialog or the activity is already destroyed.
            if (mDialog == null || mContext == null
                    || !(mContext instanceof Activity)
                    || ((Activity) mContext).isDestroyed()) {
                return;
            }
            mDialog.dismiss();
            // Cleared so later progress calls do nothing.
            mDialog = null;
        }
    }

    /**
     * 默认通知栏下载进度
     */
    private static class DefaultNotificationDownloadListener implements OnDownloadListener {

        private Context mContext;
        private NotificationCompat.Builder mBuilder;
        private int mNotifyId;
        private boolean showMBRadio;
        private int mSmallIcon;

        public DefaultNotificationDownloadListener(Context context, int smallIcon, boolean isShowMBRadio, int notifyId) {
            this.mContext = context;
            this.mSmallIcon = smallIcon;
            this.mNotifyId = notifyId;
            this.showMBRadio = isShowMBRadio;
        }

        @Override
        public void onStart() {
            // The builder is created once and reused, so a repeated onStart only resets progress
            // to zero.
            if (mBuilder == null) {
                String contentTitle = "下载中 - " + mContext.getString(mContext.getApplicationInfo().labelRes);
                NotificationUtils util = new NotificationUtils(mContext, true);
                mBuilder = util.getNotification(contentTitle, "", mInfo.getLogoIcon());
                mBuilder.setSound(null);//关闭声音
                mBuilder.setVibrate(null);//关闭震动
                mBuilder.setAutoCancel(false);
                // -1 means keep the icon chosen by NotificationUtils; Builder.build never passes
                // -1.
                if (this.mSmallIcon != -1) {
                    mBuilder.setSmallIcon(this.mSmallIcon);
                }
            }
            // Posts an initial 0% notification (0 of 1 avoids a zero size).
            onProgress(0, 1);
        }

        @Override
        public void onProgress(long progress, long size) {
            int pg = (int) (progress * 100 / size);
            if (mBuilder != null) {
                // After the first nonzero percent, updates use low priority and no default sound,
                // vibration or lights.
                if (pg > 0) {
                    mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);//设置该通知优先级
                    mBuilder.setDefaults(0);
                }
                mBuilder.setProgress(100, pg, false);
                NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Reusing mNotifyId replaces the same notification in place instead of stacking
                // new ones.
                manager.notify(mNotifyId, mBuilder.build());
            }
        }

        /**
         * Turns the progress notification into a tap-to-install notification that opens the APK at
         * UpdateUtil.getFilePath.
         */
        @Override
        public void onFinish() {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent openintent = new Intent(Intent.ACTION_VIEW);
            // Before API 24 a file URI works; from 24 on, a FileProvider content URI is used,
            // whose authority must match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT < 24) { // 判断安卓版本 （兼容7.0安装）
                openintent.setDataAndType(Uri.fromFile(new File(UpdateUtil.getFilePath(mContext))), "application/vnd.android.package-archive");
            } else { // 如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".updatefileprovider", new File(UpdateUtil.getFilePath(mContext)));
                openintent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                openintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
            }
            // Needed to start an activity from a context that may not be an activity.
            openintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT replaces any earlier pending intent with the
            // same code.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, openintent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Any exception here, including mBuilder being null when onStart never ran, is ignored
            // and no finished notification is shown.
            try {
                mBuilder.setContentTitle("下载完成").setContentText("点击安装").setContentIntent(pendingIntent).setProgress(100, 100, false).setAutoCancel(true);
                manager.notify(mNotifyId, mBuilder.build());
                File file = new File(UpdateUtil.getFilePath(mContext));
                // Without the APK on disk the install notification would be useless, so it is
                // removed.
                if (!file.exists()) {
                    manager.cancel(mNotifyId);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 默认提示框
     */
    private static class DefaultUpdatePrompter implements IUpdatePrompter {

        private Activity mActivity;
        private Dialog dialog;
        private TextView update_content;
        private TextView update_id_ok;
        private View update_id_cancel;
        private TextView update_version_title;

        public DefaultUpdatePrompter(Activity context) {
            this.mActivity = context;
        }

        @Override
        public void prompt(IUpdateAgent updateAgent) {
            // A finishing activity cannot show a dialog; an already visible prompt is not shown
            // twice.
            if (mActivity.isFinishing()) return;
            if (dialog != null && dialog.isShowing()) return;
            dialog = new Dialog(this.mActivity, R.style.common_dialog_style);
            dialog.setCanceledOnTouchOutside(true);
            View v = View.inflate(this.mActivity, mInfo.getUpdateLayoutId(), null);
            dialog.setContentView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            update_content = v.findViewById(R.id.update_content);
            update_id_ok = v.findViewById(R.id.update_id_ok);
            update_id_cancel = v.findViewById(R.id.update_id_cancel);
            update_version_title = v.findViewById(R.id.update_title);
            // Converts literal backslash-n sequences in the change text into real line breaks,
            // e.g. "a\\nb" becomes two lines.
            String temp = mInfo.getChangeContent().replace("\\n", "\n");
            update_content.setText(temp);
            update_version_title.setText(mInfo.getChangeTitle());

            update_id_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermission(updateAgent);
                }
            });

            update_id_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Non-cancelable also disables the earlier touch-outside cancel, so a forced prompt
            // can only be left through the OK button.
            if (mForce) {
                dialog.setCancelable(false);
                update_id_cancel.setVisibility(View.GONE);
            }
            dialog.show();

            // For non-forced updates, any dismissal by cancel button, outside touch or back key is
            // reported to the cancel listener.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!mForce && updateAgent.getCancelListener() != null) {
                        updateAgent.getCancelListener().onCancel();
                    }
                }
            });
        }

        /**
         * Assumes prompt() has created the dialog.
         */
        @Override
        public void dismiss() {
            dialog.dismiss();
        }

        /**
         * Denial does nothing, so the prompt stays open and OK can be tapped again.
         */
        public void requestPermission(IUpdateAgent updateAgent) {
            AndPermission.with(this.mActivity).runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Detached first so the dismiss done inside update() is not reported
                            // as a user cancel.
                            if (dialog != null) dialog.setOnDismissListener(null);
                            updateAgent.update();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                        }
                    }).start();
        }
    }

    /**
     * 默认下载器
     */
    private static class DefaultUpdateDownloader implements IUpdateDownloader {

        final Context mContext;

        public DefaultUpdateDownloader(Context context) {
            this.mContext = context;
        }

        /**
         * Each call builds and executes a new UpdateDownloader task, giving it the MD5 from the
         * shared info.
         */
        @Override
        public void download(IDownloadAgent downloadAgent, String url, File file) {
            new UpdateDownloader(downloadAgent,
                    mContext,
                    url,
                    file,
                    mInfo.getMd5String()).execute();
        }
    }

    /**
     * 默认错误处理
     */
    private static class DefaultFailureListener implements OnFailureListener {

        private Context mContext;

        public DefaultFailureListener(Context context) {
            this.mContext = context;
        }

        /**
         * Logs the error and shows it as a long toast.
         */
        public void onFailure(UpdateError error) {
            UpdateUtil.log(error.toString());
            Toast.makeText(mContext, error.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 生成器
     */
    public static class Builder {
        private int updateLayoutId;
        private int downloadLayoutId;
        private boolean isForceUpdate;
        private String md5String;
        private boolean isUpdate;
        private String title;
        private String content;
        private String downloadUrl;
        private UpdateInfo mUpdateInfo;
        private boolean isShowMBRadio;
        private Activity mActivity;
        private OnCancelListener mOnCancelListener;
        private boolean noForceShowProgressDialog;
        /**
         * -1 is the "not set" marker that build() rejects.
         */
        private int smallIcon = -1;

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setNoForceShowProgressDialog(boolean noForceShowProgressDialog) {
            this.noForceShowProgressDialog = noForceShowProgressDialog;
            return this;
        }

        public Builder with(Activity activity) {
            this.mActivity = activity;
            return this;
        }

        public Builder setUpdate(boolean update) {
            isUpdate = update;
            return this;
        }

        public Builder setSmallIcon(@DrawableRes int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * 通知栏图标，同 {@link #setSmallIcon(int)}
         */
        public Builder setNotifyIcon(@DrawableRes int notifyIcon) {
            // Alias kept so either name sets the same notification icon.
            return setSmallIcon(notifyIcon);
        }

        public Builder setShowMBRadio(boolean showMBRadio) {
            this.isShowMBRadio = showMBRadio;
            return this;
        }

        public Builder setUpdateLayoutId(@LayoutRes int updateLayoutId) {
            this.updateLayoutId = updateLayoutId;
            return this;
        }

        public Builder setDownloadLayoutId(@LayoutRes int downloadLayoutId) {
            this.downloadLayoutId = downloadLayoutId;
            return this;
        }

        public Builder setUpdateInfo(UpdateInfo updateInfo) {
            this.mUpdateInfo = updateInfo;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            isForceUpdate = forceUpdate;
            return this;
        }

        public Builder setMd5String(String md5String) {
            this.md5String = md5String;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * A supplied UpdateInfo takes precedence, and the individual url, force, title, content,
         * MD5 and layout setters are then ignored. Checks run in order activity, download URL,
         * icon, and the first one missing throws IllegalArgumentException.
         */
        public UpdateAgent build() {

            if (this.mUpdateInfo == null) {
                this.mUpdateInfo = new UpdateInfo(
                        this.isUpdate,
                        this.downloadUrl,
                        this.isForceUpdate,
                        this.title,
                        this.content,
                        this.md5String,
                        this.updateLayoutId,
                        this.downloadLayoutId);
            }

            if (this.mActivity == null) {
                throw new IllegalArgumentException("Activity不能为空");
            }

            if (TextUtils.isEmpty(this.mUpdateInfo.getDownloadUrl())) {
                throw new IllegalArgumentException("下载链接不能为空");
            }
            if (smallIcon == -1) {
                throw new IllegalArgumentException("应用标题栏图标不能为空");
            }
            return new UpdateAgent(this.mActivity,
                    this.mUpdateInfo,
                    smallIcon,
                    this.isShowMBRadio,
                    this.noForceShowProgressDialog,
                    this.mOnCancelListener);
        }
    }

    /**
     * 单位换算
     */
    private static String convertFileSize(long size) {
        // Sizes below 1 GiB (1073741824 bytes) show as MB, e.g. 1572864 gives "1.5MB"; larger ones
        // as GB, e.g. 2147483648 gives "2.0GB". Format uses the default locale, so the decimal
        // mark may be a comma; negative input returns a message string.
        if (size < 0)
            return "shouldn't be less than zero!";
        else if (size < (1 << 30))
            return String.format("%.1fMB",
                    (double) size / (1 << 20));
        else
            return String.format("%.1fGB",
                    (double) size / (1 << 30));
    }

}
