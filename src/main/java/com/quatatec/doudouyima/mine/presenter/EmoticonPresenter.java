/*
 * Backs the language emoticon fragment by running its network requests through HttpHelper.execute
 * with mView and reporting results through view callbacks. It loads the user's corpus list, pages
 * a star's emoticon statistics, deletes an emoticon, uploads an image file, creates an emoticon
 * from an image URL, and opens the album picker once storage permission is granted. The star-list
 * request and the create request each have a boolean guard against overlapping calls. uploadImage
 * and uploadEmoticon share one loading dialog that showLoading builds on demand and discards after
 * dismissing.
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
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.fragment.LanguageEmoticonFragment;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Desc: 语料相关接口
 */
public class EmoticonPresenter extends BasePresenter<LanguageEmoticonFragment> {

    /**
     * Guards getLanguageStarEmoticonList: true from the call until either callback runs.
     */
    private boolean mIsRequestingStarList = false;
    /**
     * Created on the first showLoading(true) and set back to null on dismiss, so the next load
     * builds a fresh dialog.
     */
    private Dialog mLoadingDialog;
    /**
     * Guards uploadEmoticon against repeated taps while the create request is still pending.
     */
    private boolean mIsUploadCreating = false;
    public EmoticonPresenter(){

    }

    public void getLanguageEmoticonList(){
        // The current customer id scopes the list to the logged-in user; failures are passed to
        // the view with code and message rather than toasted here.
        String uid = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageEmoticonList(uid), new ApiCallback<List<CorpusItemBean>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mView.getLanguageEmoticonListFailure(code,message);
            }

            @Override
            public void onSuccess(List<CorpusItemBean> result) {
                mView.getLanguageEmoticonListSuccess(result);
            }
        });
    }

    /**
     * Requests one page of 10 statistics items for the star with this id; id and page are returned
     * with the result so the view can put the items under the right star and page. A call made
     * while another is pending is dropped, not queued.
     */
    public void getLanguageStarEmoticonList(final String id, final int page){
        if (mIsRequestingStarList){return;}
        mIsRequestingStarList = true;
        String uid = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageStarEmoticonList(uid, id, page, 10), new ApiCallback<List<CorpusItemBean.YcExpStatisticsRspList>>() {

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // On failure the view gets no callback, only a toast; clearing the flag lets the
                // same page be requested again.
                ToastUtils.showShort(message);
                mIsRequestingStarList = false;
            }

            @Override
            public void onSuccess(List<CorpusItemBean.YcExpStatisticsRspList> result) {
                mView.getLanguageStarEmoticonListSuccess(page,id,result);
                mIsRequestingStarList = false;
            }
        });
    }

    public void deleteEmoticon(String id) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deleteEmoticon(id, "0"), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Void result) {
                mView.deleteEmoticon();
            }
        });
    }


    /**
     * Creates the emoticon record from an image URL, the star ids and a name, with the current
     * customer id sent as createBy.
     */
    public void uploadEmoticon(String expressionUrl, String starIds, String expressionName) {
        if (mIsUploadCreating){return;}
        mIsUploadCreating = true;
        // The dialog stays up until either callback hides it; both callbacks also clear the guard,
        // so a failed create can be retried.
        showLoading(true);
        String createBy = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadEmoticon(expressionUrl, starIds, createBy, expressionName), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                mIsUploadCreating = false;
                showLoading(false);
            }

            @Override
            public void onSuccess(Void result) {
                mView.uploadEmoticonSuccess();
                mIsUploadCreating = false;
                showLoading(false);
            }
        });
    }

    /**
     * Sends the file at filePath as a single multipart form part named "file", always declared as
     * image/png; filePath is handed back with the server's ImageFileEntity so the view can match
     * the result to its local image.
     */
    public void uploadImage(final String filePath) {

        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        // FORM makes the body multipart/form-data, which the part added above relies on.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // The dialog is shown only if it is not already showing, so overlapping calls reuse one
        // dialog.
        showLoading(true);

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).uploadImageFile(multipartBody), new ApiCallback<ImageFileEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(ImageFileEntity result) {
                mView.uploadImageSuccess(result,filePath);
                showLoading(false);
            }
        });
    }

    /**
     * Asks at runtime for the external storage write permission; when it is granted, the image
     * selector opens with cropping off, compression on and GIFs left uncompressed, and when it is
     * denied, a dialog is shown that points the user to the app settings.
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

    /**
     * With true it builds the dialog from the view's context on first use and shows it if hidden;
     * with false it dismisses a showing dialog and drops the reference, and does nothing when no
     * dialog is showing.
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            if (mLoadingDialog == null)
                mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mView.getContext());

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
