/*
 * Extends the shared image previewer to show who uploaded the current image. With a composer user
 * id it asks the server for the image's source and shows that user's avatar, nickname and an
 * upload label. Without an id, with an empty nickname, or when the request fails, it falls back to
 * a small "from network" label. Share asks for storage permission, downloads the image into the
 * share directory and opens a share dialog. The switch button opens a single-image picker, and
 * picker results 777 or 778 are handed back to the caller before this screen closes.
 * mImageArrayList and position come from the base class.
 */
package com.quatatec.doudouyima.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commonbase.utils.DownloadUtil;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.PreviewImageActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.MessageApi;
import com.quatatec.doudouyima.main.bean.ImageSourceEntity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewChatImageActivity extends PreviewImageActivity {

    /**
     * Intent extra keys: start writes them and initVariable reads them back.
     */
    private static String IMAGE_COMPOSER_ID = "image_composer_id";
    private static String IMAGE_SWITCH_SHOW = "image_switch_show";

    private String composerUserId;
    private boolean isShowSwitch;
    private RadiusImageView imagePortrait;
    private TextView textName;
    private TextView textSignUpload;

    /**
     * Launched for a result with request code 1, so the caller receives whatever onActivityResult
     * forwards.
     */
    public static void start(Activity context, ArrayList<String> mImageArrayList, String composerUserId, boolean isShowSwitch) {
        context.startActivityForResult(new Intent(context, PreviewChatImageActivity.class)
                .putExtra(PREVIEW_IMAGE_DATA, mImageArrayList)
                .putExtra(IMAGE_COMPOSER_ID, composerUserId)
                .putExtra(IMAGE_SWITCH_SHOW, isShowSwitch), 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview_chat_image;
    }

    @Override
    protected void initVariable(Intent intent) {
        // The super call comes first so the base class can read the image list before the extra
        // fields are filled.
        super.initVariable(intent);
        composerUserId = intent.getStringExtra(IMAGE_COMPOSER_ID);
        isShowSwitch = intent.getBooleanExtra(IMAGE_SWITCH_SHOW, false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Base views are set up first; this class then hides the base download button and
        // indicator and uses its own icons.
        super.initViews(savedInstanceState);
        imagePortrait = (RadiusImageView) findViewById(R.id.icon_portrait);
        textName = (TextView) findViewById(R.id.text_name);
        textSignUpload = (TextView) findViewById(R.id.text_sign_upload);
        findViewById(R.id.text_portrait_switch).setVisibility(isShowSwitch ? View.VISIBLE : View.GONE);
        // The source lookup runs for the image at the current position when the views are built.
        requestImageInfo(mImageArrayList.get(position), composerUserId);
        findViewById(R.id.preview_image_iv_download).setVisibility(View.GONE);
        findViewById(R.id.preview_image_tv_indicator).setVisibility(View.GONE);
        findViewById(R.id.icon_share).setOnClickListener(v -> {
            // Rapid repeated taps are dropped, so a burst of taps starts only one share download.
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            String path = mImageArrayList.get(position);
            downloadImageForShare(path);
        });
        findViewById(R.id.icon_download).setOnClickListener(v -> {
            String path = mImageArrayList.get(position);
            downloadImage(path);
        });
        findViewById(R.id.text_portrait_switch).setOnClickListener(v -> {
            goToSelectPicture();
        });
    }

    private void requestImageInfo(String imageUrl, String composerUserId) {
        // Without an uploader id no request is sent and the network-source style is shown
        // directly.
        if (TextUtils.isEmpty(composerUserId)) {
            showFromNetStyle();
            return;
        }
        String tempPath = imageUrl;
        // Strips the query before the lookup. For "a/b.png?w=1" this gives "a/b.png". With no "?",
        // indexOf returns -1, substring throws, and tempPath keeps the full URL.
        try {
            tempPath = imageUrl.substring(0, imageUrl.indexOf("?"));
        } catch (Exception e) {
            //ignore
        }
        HttpHelper.execute(this, EHttp.create(MessageApi.class)
                        .getImageSource(tempPath, composerUserId),
                new ApiCallback<ImageSourceEntity>() {
                    @Override
                    public void onSuccess(ImageSourceEntity result) {
                        // An empty nickname is treated the same as an unknown uploader.
                        if (TextUtils.isEmpty(result.getNickName())) {
                            showFromNetStyle();
                        } else {
                            ImageLoader.displayImage(result.getAvatarUrl(), imagePortrait);
                            textName.setText(result.getNickName());
                            textSignUpload.setText("上传");
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMessage) {
                        showFromNetStyle();
                    }
                });
    }

    private void showFromNetStyle() {
        // Casts to LinearLayout.LayoutParams, so the portrait's parent must be a LinearLayout. The
        // icon is shrunk to an 18dp square for the network badge.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imagePortrait.getLayoutParams();
        layoutParams.width = (int) DisplayUtils.dp2px(18);
        layoutParams.height = (int) DisplayUtils.dp2px(18);
        imagePortrait.setImageResource(R.mipmap.icon_from_net);
        textName.setText("来源网络");
        textSignUpload.setText("");
    }

    public void downloadImageForShare(String image) {
        // A null or empty path only shows a share-failure toast and never asks for permission.
        if (image == null || TextUtils.isEmpty(image)) {
            ToastUtils.showLong("分享失败");
            return;
        }
        // Storage permission is requested on every share. If it is denied, a dialog points the
        // user to the system settings.
        AndPermission.with(PreviewChatImageActivity.this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted((List<String> permissions) -> {
                    downLoadShareImage(image);
                })
                .onDenied((List<String> permissions) -> {
                    DialogUtils.showDialogToOpenSetting(this, "前去设置打开文件读写权限");
                })
                .start();
    }

    private void downLoadShareImage(String image) {
        // The loading dialog is shown before the download starts and dismissed in both the success
        // and failure callbacks.
        Dialog loadingDialog = DialogUtils.buildSystemLoadingDialog(PreviewChatImageActivity.this);
        loadingDialog.show();
        //url后可能带有?参数，截去后再判断文件后缀
        String fileName;
        String tempPath = image;
        try {
            tempPath = image.substring(0, image.indexOf("?"));
        } catch (Exception e) {
            //ignore
        }
        // The extension is checked on the query-free path: "x.GIF?v=2" becomes "x.GIF", which gets
        // a .gif name. Every other path is saved as .png. The current-millis prefix gives each
        // share its own file name.
        if (tempPath.endsWith("gif") || tempPath.endsWith("GIF")) {
            fileName = System.currentTimeMillis() + "_share_url_temp.gif";
        } else {
            fileName = System.currentTimeMillis() + "_share_url_temp.png";
        }
        //将图片下载到分享目录
        DownloadUtil.get().download(image, getSharePath(), fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Dismissing the dialog and opening the share dialog are posted to the UI thread.
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    // The share carries the downloaded file's absolute path, with the app logo as
                    // its icon and empty text fields.
                    ShareBuilder shareBuilder = new ShareBuilder((Activity) mContext, "", "", "", "", R.mipmap.logo, true, file.getAbsolutePath(), true, false);
                    shareBuilder.addShowWechatExpression(true);
                    DialogUtils.showShareDialog(shareBuilder, null);
                });
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                loadingDialog.dismiss();
                ToastUtils.showShort("分享失败");
            }
        });
    }

    public void goToSelectPicture() {
        AndPermission.with(PreviewChatImageActivity.this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted((List<String> permissions) -> {
                    // The picker is limited to one image with cropping off.
                    SelectConfig selectConfig = new SelectConfig();
                    selectConfig.setCropMode(false);
                    selectConfig.setMaxNum(1);
                    ImageSelectorActivity.start(PreviewChatImageActivity.this, selectConfig);
                })
                .onDenied((List<String> permissions) -> {
                    DialogUtils.showDialogToOpenSetting(this, "前去设置打开文件读写权限");
                })
                .start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results 777 or 778 that carry data are forwarded to this activity's caller, and
        // then the preview closes. Any other result leaves the preview open.
        if (data != null && (resultCode == 777 || resultCode == 778)) {
            setResult(resultCode, data);
            finish();
        }
    }
}
