/*
 * Sends report data for ReportActivity: an image upload as multipart form data, and a feedback
 * request with eight string fields, one of them an img value. Upload failures are logged together
 * with the exception. Feedback success goes to feedbackSucess, and only a failure with code "400"
 * shows the server's message to the user.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.ReportActivity;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter<ReportActivity> {
    private String TAG = getClass().getSimpleName();
    public void uploadImage(String filePath){

        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The content type is fixed to image/png whatever the file's real format. The part's file
        // name comes from File.getName(), so "/sdcard/a.jpg" is sent as "a.jpg" labelled
        // image/png.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file",file.getName(),requestFile);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(body), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onSuccess(UploadBean.DataBean s) {

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Passing e as the third argument makes Log.e print the exception's stack trace as
                // well.
                Log.e(TAG, "uploadImage code" + code + "message" + message, e);
            }
        });
    }
    /**
     * All eight values go to UserApi.setFeedback in this order. img is a String, so an image has
     * to be given as a string value to this method.
     */
    public void setFeedback(String contactType,String content,String contactNo,String userId,String itemId,String reportType,String reason,String img){

        HttpHelper.execute(mView, EHttp.create(UserApi.class).setFeedback(contactType,content,contactNo,userId,itemId,reportType,reason,img), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "getUserIdol onSuccess result size" + result);
                mView.feedbackSucess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

                Log.e(TAG, "code" + code+"message"+message);
               // Only code "400" shows the server's message as a toast, and every other code is
               // only logged. equals is called on code, so code must not be null.
               if (code.equals("400")){
                   ToastUtils.showShort(message);
               }
            }
        });

    }
}
