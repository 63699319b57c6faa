/*
 * Serves PostAidouHeadActivity with two independent server calls: fetching the app configuration
 * for this device and channel, and uploading a local image as a multipart form. Both hand a
 * UserApi request and a callback to HttpHelper.execute. Each success goes straight to the
 * activity, the configuration to getSucessAppConfig and the upload result to uploadImageSuccess.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.utils.ChannelUtil;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.PostAidouHeadActivity;
import com.quatatec.doudouyima.accompany.bean.AppConfigBean;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostAidouHeadPresenter extends BasePresenter<PostAidouHeadActivity> {
    private final String TAG = getClass().getSimpleName();

    public void getAppConfig() {
        // The device id is read from SPUtils under the key "deviceld"; the cast throws
        // ClassCastException if a non-String value is stored there.
        String deviceId = (String) SPUtils.get("deviceld");
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getAppConfig(deviceId,
                ChannelUtil.getChannel(mView.mContext)), new ApiCallback<AppConfigBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }

            @Override
            public void onSuccess(AppConfigBean.DataBean result) {
                Log.e(TAG, "getUserIdol onSuccess result size");
                mView.getSucessAppConfig(result);
            }
        });
    }

    public void uploadImage(String imagePath) {
        File file = new File(imagePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is labelled image/png and sent under the form field "file" with the file's own
        // name, so imagePath must name a readable file.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestFile);
        builder.setType(MultipartBody.FORM);
        MultipartBody build = builder.build();

        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(build),
                new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            @Override
            public void onSuccess(UploadBean.DataBean result) {
                mView.uploadImageSuccess(result);
            }
        });
    }

}
