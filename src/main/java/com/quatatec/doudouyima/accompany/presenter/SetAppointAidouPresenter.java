/*
 * Presenter for SetAppointAidouActivity covering changes to one idol already set up: deleting it,
 * updating its profile fields from an IdoInfo, and uploading a new head image. Each method sends
 * one UserApi request through HttpHelper with mView as the attached view. Only the upload reports
 * back to the activity, via uploadImageSuccess; delete shows a toast on success, update only logs,
 * and failures are logged or, for the upload, toasted.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.SetAppointAidouActivity;
import com.quatatec.doudouyima.module.chat.bean.IdoInfo;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAppointAidouPresenter extends BasePresenter<SetAppointAidouActivity> {

    private final String TAG = getClass().getSimpleName();//log 的标记

    public SetAppointAidouPresenter() {
    }

    /**
     * Sends the three values unchanged; success shows the toast "删除成功" without calling back into
     * the activity, and failure is only logged.
     */
    public void delIdol(String token, String idolId, String deviceId) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).delIdol(token, idolId, deviceId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result size");
                ToastUtils.showShort("删除成功");
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);

            }
        });
    }

    /**
     * Copies each field out of idoInfo, which itself must not be null; a getter returning null
     * leaves that local null as well. idolId, gender and age are kept as Integer locals, so no
     * default number is put in for a missing value.
     */
    public void updateIdolInfo(IdoInfo idoInfo) {
        String token = (idoInfo.getToken() != null ? idoInfo.getToken() : null);
        Integer idolId = (idoInfo.getIdolId() != null ? idoInfo.getIdolId() : null);
        String head = (idoInfo.getHead() != null ? idoInfo.getHead() : null);
        String nick = (idoInfo.getNick() != null ? idoInfo.getNick() : null);
        Integer gender = (idoInfo.getGender() != null ? idoInfo.getGender() : null);
        Integer age = (idoInfo.getAge() != null ? idoInfo.getAge() : null);
        String relation = (idoInfo.getRelation() != null ? idoInfo.getRelation() : null);
        String callHim = (idoInfo.getCallHim() != null ? idoInfo.getCallHim() : null);
        String callMe = (idoInfo.getCallMe() != null ? idoInfo.getCallMe() : null);
        String deviceId = (idoInfo.getDeviceld() != null ? idoInfo.getDeviceld() : null);

        // Success and failure are only logged; the activity is not told whether the update was
        // saved.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).updateIdolInfo(token, idolId, head, nick, gender, age, relation, callHim, callMe, deviceId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result size");

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);

            }
        });
    }

    /**
     * Builds the same multipart body as the upload in SetAidouHeadPresenter: one part named
     * "file", labelled image/png, carrying the file's own name. Whether the file at path exists is
     * not checked here; OkHttp reads it only when the body is written.
     */
    public void uploadImage(String path) {
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), imageBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody = builder.build();

        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(requestBody), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onSuccess(UploadBean.DataBean result) {
                mView.uploadImageSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Failure is shown to the user through ToastUtils with the server message and is
                // not logged.
                ToastUtils.showShort(message);
            }
        });
    }
}
