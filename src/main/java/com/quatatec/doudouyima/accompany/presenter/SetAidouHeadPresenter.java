/*
 * Presenter for SetAidouHeadActivity that runs two network calls through HttpHelper against
 * UserApi: fetching app configuration keyed by the stored device id and channel, and uploading a
 * local image as a multipart form. Both methods read mView, the activity attached through
 * BasePresenter, so they must be called while a view is attached. Results reach the activity only
 * through uploadImageSuccess; the config call only logs its outcome.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;
import android.widget.Toast;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.utils.ChannelUtil;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.SetAidouHeadActivity;
import com.quatatec.doudouyima.accompany.bean.AppConfigBean;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAidouHeadPresenter extends BasePresenter<SetAidouHeadActivity> {

    private final String TAG = getClass().getSimpleName();//log 的标记

    public SetAidouHeadPresenter() {
    }

    /**
     * Reads the device id saved under the "deviceld" key in SPUtils and sends it with the app's
     * channel; the cast assumes the stored value is a String. The success callback only logs and
     * passes nothing back to the view.
     */
    public void getAppConfig() {
        String deviceld = (String) SPUtils.get("deviceld");
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getAppConfig(deviceld, ChannelUtil.getChannel(mView.mContext)), new ApiCallback<AppConfigBean.DataBean>() {
            @Override
            public void onSuccess(AppConfigBean.DataBean result) {
                Log.e(TAG, "getUserIdol onSuccess result size");

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);

            }
        });

    }

    /**
     * Wraps the file at path as one part named "file", labelled "image/png" and keeping the file's
     * own name, and sends it as a multipart body. On success the parsed upload data goes to the
     * activity; on failure the server message is logged with the exception and shown as a short
     * toast.
     */
    public void uploadImage(String path) {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), imageBody);
        // FORM makes the body multipart/form-data; without this call OkHttp's builder defaults to
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(requestBody), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onSuccess(UploadBean.DataBean result) {
                mView.uploadImageSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "uploadImage code" + code + "message" + message, e);
                Toast.makeText(mView.mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
