/*
 * Uploads a feedback screenshot as a multipart form and submits the feedback record to UserApi,
 * passing each result to FeedBackActivity. uploadImage hands the view the upload result together
 * with the local path it was given. setFeedback takes the screenshot as a separate string, so
 * linking the two is left to the view.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivityPresenter extends BasePresenter<FeedBackActivity> {


    private String TAG = getClass().getSimpleName();

    public void uploadImage(String path) {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Any file is labelled image/png; for example, path "/sdcard/a.jpg" becomes a part named
        // "file" with filename "a.jpg". OkHttp reads the file only when the body is written during
        // the request.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), body);
        // MultipartBody.Builder defaults to multipart/mixed, so FORM is set to send
        // multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(multipartBody), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                ToastUtils.showShort(errMessage);
            }

            @Override
            public void onSuccess(UploadBean.DataBean result) {
                mView.uploadImageSuccess(path, result);
            }
        });
    }

    public void setFeedback(String type, String content, String screenshot, String linkMan, String linkTel,
                            String phoneModel, String title) {
        // The seventh UserApi.setFeedback argument is always passed as null; the other seven
        // values go through in the order received.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).setFeedback(type, content, screenshot, linkMan,
                linkTel, phoneModel, null, title), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                Log.e(TAG, "code" + errCode + "message" + errMessage);
                if(!TextUtils.isEmpty(errMessage)){
                    ToastUtils.showShort(errMessage);
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "getUserIdol onSuccess result size" + result);
                mView.getSucessFeedBack(result);
            }
        });
    }
}
