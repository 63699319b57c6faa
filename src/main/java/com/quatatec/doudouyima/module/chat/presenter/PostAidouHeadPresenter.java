package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.PostAidouHeadActivity;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostAidouHeadPresenter extends BasePresenter<PostAidouHeadActivity> {
    private final String TAG = getClass().getSimpleName();

    public void getAppConfig(){
    }
    /**
     * Uploads one local image as a multipart part named "file", using the file's own name. Only a
     * successful upload reaches the view; a failure is logged and shown as a toast.
     */
    public void uploadImage(String filePath){
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is always labelled image/png, whatever the file really holds. OkHttp reads the
        // file only when the request is written, so a bad path fails during the call, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file",file.getName(),requestFile);
        // The body is sent as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(body), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onSuccess(UploadBean.DataBean s) {
                mView.uploadImageSuccess(s);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort("上传失败");
            }
        });
    }
}
