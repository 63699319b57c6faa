/*
 * Sends user feedback for FeedBackActivity in two kinds of request. Images are uploaded one file
 * per call through UserApi.upload, and each server result is returned with its local path. The
 * feedback itself, meaning text, an images string, the contact type and QQ or phone, is then
 * posted with the token and device id. Failures in both become toasts, and feedback failures are
 * also logged; no state is kept between calls apart from the log tag.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivityPresenter extends BasePresenter<FeedBackActivity> {

    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Builds a multipart form with a single part named "file", typed image/png; filePath is paired
     * with the result in the callback so the view can tie each upload to its image.
     */
    public void uploadImage(final String filePath) {


        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(multipartBody), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(UploadBean.DataBean result) {
                mView.uploadImageSuccess(filePath, result);
            }
        });
    }

    /**
     * Passes all seven values unchanged to UserApi.setFeedback; images is a single string, not a
     * list, and the server's string result is forwarded to the view.
     */
    public void setFeedback(String token, String deviceId, String images, String content, String contactType, String qq, String phone) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).setFeedback(token, deviceId, images, content,contactType,qq,phone), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "getUserIdol onSuccess result size" + result);
                mView.getSucessFeedBack(result);
            }
        });
    }

}
