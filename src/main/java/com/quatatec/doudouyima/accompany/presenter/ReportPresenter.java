/*
 * Sends two kinds of request for ReportActivity. uploadImage posts one local file as a multipart
 * form and passes the returned UploadBean data to uploadImageSuccess together with the original
 * imagePath, so uploads made at the same time can each be told apart by path. setFeedback submits
 * the feedback fields, with the images as one string, and hands the server's reply string to
 * feedbackSucess.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.ReportActivity;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter<ReportActivity> {
    private String TAG = getClass().getSimpleName();

    public void uploadImage(String imagePath) {
        File file = new File(imagePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is labelled image/png and named by the field "file" and the file's own name,
        // built the same way as in PostAidouHeadPresenter.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        builder.setType(MultipartBody.FORM);
        MultipartBody build = builder.build();

        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(build), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
            }

            @Override
            public void onSuccess(UploadBean.DataBean result) {
                // imagePath is captured from the enclosing method, which Java allows because the
                // parameter is never reassigned.
                mView.uploadImageSuccess(imagePath, result);
            }
        });
    }

    public void setFeedback(String token, String deviceId, String images,
                            String content, String contactType, String qq, String tel) {

        HttpHelper.execute(mView, EHttp.create(UserApi.class).setFeedback(token, deviceId, images,
                content, contactType, qq, tel), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code+"message"+message);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "getUserIdol onSuccess result size"+result);
                mView.feedbackSucess(result);
            }
        });

    }

}
