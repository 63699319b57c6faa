/*
 * Runs the emoticon creation flow for EmoticonActivity: it opens the album after storage
 * permission, uploads a picked image as a multipart PNG form part, and creates an emoticon from an
 * image URL and star ids. Creation is guarded by a boolean so overlapping calls are dropped, and
 * the two network steps share one loading dialog built on demand from the activity. On success the
 * create call hands back the same expressionUrl it was given. showLoading refuses to show the
 * dialog when the activity is missing or finishing, but still hides it.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.app.Dialog;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.SelectConfig;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.bean.ImageFileEntity;
import com.quatatec.doudouyima.mine.activity.EmoticonActivity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Desc: 语料相关接口
 */
public class EmoticonSelectPresenter extends BasePresenter<EmoticonActivity> {
    /**
     * Built lazily from the activity itself and set to null when dismissed, so each load after a
     * dismiss gets a new dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * True from the uploadEmoticon call until either callback runs; calls made in between are
     * dropped.
     */
    private boolean mIsUploadCreating = false;


    /**
     * The current customer id is sent as createBy, so the record is tied to the logged-in user.
     */
    public void uploadEmoticon(String expressionUrl, String starIds, String expressionName) {
        if (mIsUploadCreating){return;}
        mIsUploadCreating = true;
        showLoading(true);
        String createBy = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadEmoticon(expressionUrl, starIds, createBy, expressionName), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // The dialog is hidden before the toast and before the guard is cleared, so a
                // retry starts from a clean state.
                showLoading(false);
                ToastUtils.showShort(message);
                mIsUploadCreating = false;
            }

            @Override
            public void onSuccess(Void result) {
                showLoading(false);
                // The URL the request was made with is passed back unchanged with the success.
                mView.uploadEmoticonSuccess(expressionUrl);
                mIsUploadCreating = false;
            }
        });
    }

    /**
     * Sends the file at filePath as one form part named "file", typed image/png. On failure the
     * dialog is hidden and the message is toasted; on success the view gets the server's
     * ImageFileEntity together with the original filePath.
     */
    public void uploadImage(final String filePath) {

        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        showLoading(true);

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadImageFile(multipartBody), new ApiCallback<ImageFileEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                showLoading(false);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(ImageFileEntity result) {
                mView.uploadImageSuccess(result,filePath);
            }
        });
    }

    /**
     * Asks for the external storage write permission; when it is granted, the image selector opens
     * with cropping off, compression on and GIFs uncompressed, and when it is denied, a dialog
     * points the user to the settings.
     */
    public void openAlbum() {
        AndPermission.with(mView)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    SelectConfig config =  new SelectConfig();
                    config.setCropMode(false);
                    config.setCompress(true);
                    config.setCompressGif(false);
                    ImageSelectorActivity.start(mView,config);
                })
                .onDenied(permissions -> {
                    DialogUtils.showDialogToOpenSetting(mView.getContext(), mView.getResources().getString(R.string.str_open_store_permission));
                }).start();
    }

    private void showLoading(boolean isLoading) {
        if (isLoading) {
            // A null or finishing activity cannot host a dialog, so the request to show one is
            // dropped; the hide branch below still runs when it is called.
            if (mView == null || mView.isFinishing()){return;}
            if (mLoadingDialog == null)
                mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mView);

            if (!mLoadingDialog.isShowing())
                mLoadingDialog.show();
        } else {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

}
