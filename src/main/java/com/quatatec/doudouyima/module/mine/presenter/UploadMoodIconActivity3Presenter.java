/*
 * Presenter for UploadMoodIconActivity3 with three independent requests on UserApi. getUserImages
 * fetches a page of images for a user and idol, uploadMore posts one image file with token and
 * idolId as a multipart form, and delUserImg deletes one image by id. Each success is passed to a
 * matching view method through mView. Each failure is logged and shown as a toast, and
 * getUserImages replaces the message with a fixed server-error text when code is "500". None of
 * the three shows a loading dialog.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity3;
import com.quatatec.doudouyima.module.mine.bean.UploadFileBean;
import com.quatatec.doudouyima.module.mine.bean.UploadMoodIcon;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadMoodIconActivity3Presenter extends BasePresenter<UploadMoodIconActivity3> {
    private final String TAG = getClass().getSimpleName();

    /**
     * All five arguments go to the endpoint unchanged, and the resulting UploadMoodIcon.DataBean
     * is handed to the view's getUserImages.
     */
    public void getUserImages(String token,Integer pageNum, Integer pageSize,String userId,String idolId) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserImages(token,pageNum, pageSize,userId,idolId),
                new ApiCallback<UploadMoodIcon.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // code must be non-null, since equals is called on it. "500" maps to a
                        // fixed server-error text, and anything else shows the server's message.
                        if (code.equals("500")) {
                            ToastUtils.showShort("服务器异常");
                        } else {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onSuccess(UploadMoodIcon.DataBean result) {
                        Log.e(TAG, "onSuccess result size");
                        mView.getUserImages(result);

                    }
                });
    }

    /**
     * Treats paths as a single file path. The form carries three parts: the file under "file",
     * then token and idolId as plain text fields.
     */
    public void uploadMore(String paths,String token,String idolId) {


        // 创建File对象
        File file = new File(paths);

// 构建 MultipartBody 对象
        MultipartBody.Builder builder = new MultipartBody.Builder();

        // The file part is labelled image/png for any file. OkHttp reads the file only when the
        // body is written, so a missing or unreadable file shows up as an error at send time, not
        // here.
        RequestBody requestBodyOne = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestBodyOne);
        // The String form of addFormDataPart needs a non-null value, so a null token or idolId
        // throws here before any request.
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("idolId", idolId);





        // setType only has to come before build, so placing it after the parts is fine.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .uploadMore(multipartBody),
                new ApiCallback<ArrayList<UploadFileBean.DataBean>>() {
                    @Override
                    public void onSuccess(ArrayList<UploadFileBean.DataBean> dataBean) {
                        mView.uploadImageSuccess(dataBean);

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Deletes the image with this id using token. The server's String result goes to
     * delUserImgSuccess, and a failure is only logged and toasted, with no view callback.
     */
    public void delUserImg(String token,String id) {

        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .delUserImg(token,id),
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String dataBean) {
                        mView.delUserImgSuccess(dataBean);

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }
                });
    }



}
