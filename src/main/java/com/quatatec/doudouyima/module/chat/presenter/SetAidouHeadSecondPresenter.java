/*
 * Finishes idol setup for SetAidouHeadSecondActivity by creating a custom idol, selecting an
 * existing one, or uploading an image. Creation and selection both forward the returned
 * CustomeIdou.DataBean to the view and then call TaskHelper.receiveSunshine, so that call follows
 * only a successful request. Selection also shows a fixed success toast first. Failures of the two
 * idol calls are only logged. An upload failure also shows a toast and, unlike
 * SetAidouHeadPresenter, does not call the view.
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
import com.quatatec.doudouyima.module.chat.activity.SetAidouHeadSecondActivity;
import com.quatatec.doudouyima.module.chat.bean.CustomeIdou;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.task.TaskHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAidouHeadSecondPresenter extends BasePresenter<SetAidouHeadSecondActivity> {
    final private String TAG = getClass().getSimpleName();

    /**
     * Sends the same nine-argument request as PostAidouHeadSecondPresenter.customIdol, with
     * TaskHelper.receiveSunshine added after the view callback.
     */
    public void customIdol(String voiceId,String faceId,String idolName, String idolDesc,String userId,String headId,String scene,String gender,String voiceName){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).customIdol(voiceId,faceId,idolName, idolDesc,userId,headId,scene,gender,voiceName), new ApiCallback<CustomeIdou.DataBean>() {
            @Override
            public void onSuccess(CustomeIdou.DataBean CustomeIdou) {
                Log.e(TAG, "onSuccess result size");
                mView.customIdol(CustomeIdou);
                // Runs after mView.customIdol, so if the view callback throws, receiveSunshine is
                // not reached.
                TaskHelper.receiveSunshine();
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code"+code+"e"+message);
            }
        });
    }
    /**
     * interactCount is the only int argument. url comes right after gender, and unlike customIdol
     * there is no scene argument. The values go to UserApi.selectIdol in the order given.
     */
    public void selectIdol(String voiceId,String faceId,String idolName, String idolDesc,String userId,String headId,String gender,String url,int interactCount){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).selectIdol(voiceId,faceId,idolName,idolDesc,userId,headId,gender,url,interactCount), new ApiCallback<CustomeIdou.DataBean>() {
            @Override
            public void onSuccess(CustomeIdou.DataBean s) {
                // The toast appears before the view is updated and before receiveSunshine runs.
                ToastUtils.showShort("添加角色成功");

                Log.e(TAG, "onSuccess result size");
                mView.getSucessListIdol(s);
                TaskHelper.receiveSunshine();

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code+"message"+message);
            }
        });
    }
    /**
     * This is the same upload as in the other presenters. The part is always labelled image/png
     * and the body is sent as multipart/form-data.
     */
    public void uploadImage(String filePath){
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file",file.getName(),requestFile);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(body), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onSuccess(UploadBean.DataBean s) {

                // Only a successful upload reaches the view, and the result is passed unchanged.
                mView.uploadImageSuccess(s);

            }

            // Failed uploads are logged and shown to the user.
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // On failure the activity gets no callback. The user only sees the toast.
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort("上传失败");
            }
        });
    }
}
