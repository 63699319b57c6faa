/*
 * Builds Base64-encoded JSON strings describing the device, the app, the user and location, and
 * downloads images either to save them or to share them. getXnData and getUserInfo only read
 * global state from DeviceUtils, UserManager, AppConfig and similar helpers. Both download paths
 * go through DownloadUtil callbacks. Saving asks for the storage permission first and afterwards
 * notifies the media scanner. Sharing shows a loading dialog, writes into a folder that is emptied
 * on each call, and opens the share dialog on the UI thread.
 */
package com.quatatec.doudouyima.main.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.utils.DownloadUtil;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.utils.MarketUtils;
import com.quatatec.commonservice.utils.NotchUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.RequestParamInterceptor;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.statistic.NiuDataAPI;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

public class H5ActionUtils {

    /**
     * Holds the last string built by getXnData and is overwritten on every call.
     */
    private static String xnData;

    /**
     * Builds a fresh object on each call with a new random request-id. If any step throws, the
     * remaining keys are skipped, but the partly filled object is still encoded and returned.
     * NO_WRAP keeps the Base64 output on a single line.
     */
    public static String getXnData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request-id", UUID.randomUUID().toString());
            jsonObject.put("request-agent", "1");
            String deviceID = DeviceUtils.getDeviceID();
            // An empty or null device id is sent as "unknown" instead of an empty value.
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = "unknown";
            }
            jsonObject.put("device-id", deviceID);
            jsonObject.put("os-version", "0");
            jsonObject.put("sdk-version", Build.VERSION.SDK_INT + "");
            jsonObject.put("phone-model", Build.MODEL);
            jsonObject.put("market", MarketUtils.getMarketId());
            jsonObject.put("app-name", "1");
            jsonObject.put("app-version", AppUtils.getVersionName());
            jsonObject.put("app-id", AppConfig.sAppId);
            // One timeMillis value goes into both timestamp and sign, so the sign is always
            // computed over AppConfig.sAppId followed by exactly the timestamp that is sent, keyed
            // with AppConfig.sApiSecret.
            long timeMillis = System.currentTimeMillis();
            jsonObject.put("timestamp", timeMillis + "");
            jsonObject.put("sign", RequestParamInterceptor.hashByHmacSHA256(AppConfig.sAppId + timeMillis, AppConfig.sApiSecret));
            jsonObject.put("customer-id", UserManager.getInstance().getCustomerId());
            jsonObject.put("access-token", UserManager.getInstance().getAccessToken());
            jsonObject.put("sm-deviceid", "");
            // Index 0 is read as latitude and index 1 as longitude. A null or empty array sends
            // both keys as empty strings.
            Double[] lastKnownLocation = DeviceUtils.getLastKnownLocation();
            if (lastKnownLocation != null && lastKnownLocation.length != 0) {
                jsonObject.put("gps-lng", lastKnownLocation[1] + "");
                jsonObject.put("gps-lat", lastKnownLocation[0] + "");
            } else {
                jsonObject.put("gps-lng", "");
                jsonObject.put("gps-lat", "");
            }
            jsonObject.put("gt-id", JPushInterface.getRegistrationID(ContextUtils.getContext()));
            jsonObject.put("sdk-uid", NiuDataAPI.getUUID());
            // haveLiuhai is added only when a top Activity exists, so the key can be absent from
            // the JSON.
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                boolean haveLiuhai = NotchUtils.hasNotchScreen(activity);
                jsonObject.put("haveLiuhai", haveLiuhai);
            }
            // The status bar height is converted from pixels to dp before it is sent.
            jsonObject.put("status-bar-height", DisplayUtils.px2dp(DisplayUtils.getStatusBarHeight()));
        } catch (Exception e) {

        }
        xnData = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        return xnData;
    }

    /**
     * 用户信息
     */
    public static String getUserInfo() {
        // Serializes the current UserBean with Gson and Base64-encodes the JSON text without line
        // breaks.
        UserBean userInfo = UserManager.getInstance().getUserInfo();
        String textUserInfo = new Gson().toJson(userInfo);
        return Base64.encodeToString(textUserInfo.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 下载图片
     */
    public static void downLoadImage(Activity activity, String downloadImgUrl) {
        // Requests WRITE_EXTERNAL_STORAGE at runtime. On grant the image is saved through
        // download; on denial a dialog sends the user to settings. The activity is used only for
        // that dialog.
        AndPermission.with(ContextUtils.getContext())
            .runtime()
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .onGranted(permissions -> {
                download(downloadImgUrl);
            })
            .onDenied(permissions -> {
                DialogUtils.showDialogToOpenSetting(activity, "前去设置打开文件读写权限");
            })
            .start();
    }

    /**
     * Names the file from the current millis plus .gif when the URL ends in gif or GIF, and .png
     * otherwise. For example, ".../a.GIF" fetched at 1000 ms is saved as "1000.gif".
     */
    private static void download(String downloadImgUrl) {
        String fileName;
        if (downloadImgUrl.endsWith("gif") || downloadImgUrl.endsWith("GIF")) {
            fileName = System.currentTimeMillis() + ".gif";
        } else {
            fileName = System.currentTimeMillis() + ".png";
        }
        DownloadUtil.get().download(downloadImgUrl, getPath(), fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.showShort("下载并保存成功");
                // The media scanner broadcast makes the saved file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                ContextUtils.getContext().sendBroadcast(intent);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                ToastUtils.showLong("下载失败");
            }
        });
    }

    /**
     * When external storage is mounted, returns an images folder under its root without creating
     * it here. Otherwise it uses the external cache directory, or the internal cache when that is
     * null. The mkdirs result does not change what is returned.
     */
    private static String getPath() {
        //判断是否有SD卡，有优先存储到SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String photoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "images";
            return photoPath;
        }
        //没有SD卡存储在缓存文件夹中
        final Context context = ContextUtils.getContext();
        String photoPath = context.getCacheDir().getAbsolutePath();
        if (context.getExternalCacheDir() != null) {
            photoPath = context.getExternalCacheDir().getAbsolutePath();
        }
        File saveDir = new File(photoPath);
        if (saveDir.mkdirs()) {
            return photoPath;
        }
        return photoPath;
    }

    /**
     * 分享图片
     */
    public static void downLoadShareImage(Activity activity, String downloadImgUrl) {
        // The dialog is shown before the download starts. Only lowercase gif is matched here, and
        // the file name adds a share_url_temp suffix after the millis.
        Dialog loadingDialog = DialogUtils.buildSystemLoadingDialog(activity);
        loadingDialog.show();
        String fileName;
        if (downloadImgUrl.endsWith("gif")) {
            fileName = System.currentTimeMillis() + "share_url_temp.gif";
        } else {
            fileName = System.currentTimeMillis() + "share_url_temp.png";
        }
        DownloadUtil.get().download(downloadImgUrl, getSharePath(), fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The loading dialog is always dismissed; the share UI only runs if the activity is
                // still alive. It is posted to the UI thread because this is a download callback.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (!activity.isDestroyed()) {
                            loadingDialog.dismiss();
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        ShareBuilder shareBuilder = new ShareBuilder(activity, "",
                            "", "", "",
                            R.mipmap.logo,
                            true, file.getAbsolutePath(),
                            true, false);
                        DialogUtils.showShareDialog(shareBuilder, null);
                    });
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Failure runs directly in the download callback, dismissing the dialog and
                // showing a toast without checking the activity.
                loadingDialog.dismiss();
                ToastUtils.showShort("分享失败");
            }
        });
    }

    /**
     * Returns a chat_share folder under the external cache directory, or under the internal cache
     * when there is none. Any files already there are deleted first, so only the newest shared
     * file remains until the next call.
     */
    private static String getSharePath() {
        final Context context = ContextUtils.getContext();
        String photoPath = context.getCacheDir().getAbsolutePath();
        if (context.getExternalCacheDir() != null) {
            photoPath = context.getExternalCacheDir().getAbsolutePath();
        }
        File saveDir = new File(photoPath, "chat_share");
        if (saveDir.exists()) {
            FileUtils.deleteFilesInDir(saveDir);
        }
        saveDir.mkdirs();
        return saveDir.getAbsolutePath();
    }
}
