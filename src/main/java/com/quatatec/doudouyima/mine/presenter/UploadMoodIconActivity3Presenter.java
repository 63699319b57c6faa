/*
 * Serves the third upload-mood-icon screen with three independent requests. They list a user's
 * uploaded images for an idol, upload one image tagged with a token and idol id, and delete one
 * image by id. Each method calls HttpHelper once and hands a successful result to a matching view
 * method. Failures log the code and show a toast, with a fixed server-error text for code 500.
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
import com.quatatec.doudouyima.mine.activity.UploadMoodIconActivity3;
import com.quatatec.doudouyima.mine.bean.UploadFileBean;
import com.quatatec.doudouyima.module.mine.bean.UploadMoodIcon;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadMoodIconActivity3Presenter extends BasePresenter<UploadMoodIconActivity3> {
    private final String TAG=getClass().getSimpleName();

    /**
     * Fetches one page of the user's images for the given idol; page and size pick the page, and
     * the result goes to the view's getUserImages.
     */
    public void getUserImages(String token, Integer page, Integer size, String deviceld, String idolId) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserImages(token, page,size,deviceld, idolId), new ApiCallback<UploadMoodIcon.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message){
                Log.e(TAG,"code"+code+"message"+message);
                if(code.equals("500")){
                    ToastUtils.showShort("服务器异常");
                }else{
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(UploadMoodIcon.DataBean result) {
                Log.e(TAG,"onSuccess result size");
                mView.getUserImages(result);
            }
        });
    }

    /**
     * Builds a multipart form with the image file plus token and idolId text parts, so the server
     * receives the file and its owner in one request.
     */
    public void uploadMore(String imagePath,String token,String idolId) {
        File file=new File(imagePath);
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        // The file part is labelled image/png whatever the image's real type, and its name is the
        // local file name.
        final RequestBody formBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), formBody);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("idolId", idolId);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // The response is parsed as a list of file entries and handed whole to uploadImageSuccess.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).uploadMore(multipartBody), new ApiCallback<ArrayList<UploadFileBean.DataBean>>() {
            // On failure a toast is shown; the view is not called.
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG,"code"+code+"message"+message);
                // Putting the literal first means a null code falls through to the message toast
                // instead of throwing.
                if("500".equals(code)){
                    ToastUtils.showShort("服务器异常");
                }else{
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(ArrayList<UploadFileBean.DataBean> dataBeans) {
                mView.uploadImageSuccess(dataBeans);
            }
        });
    }

    /**
     * Deletes a single image identified by emoticonId under the given token; the server's string
     * reply is passed on unchanged.
     */
    public void delUserImg(String token, String emoticonId) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).delUserImg(token, emoticonId), new ApiCallback<String>() {
            // On failure a toast is shown and the view is not called; only a success reaches
            // delUserImgSuccess.
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG,"code"+code+"message"+message);
                if("500".equals(code)){
                    ToastUtils.showShort("服务器异常");
                }else{
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(String result) {
                mView.delUserImgSuccess(result);
            }
        });
    }
}
