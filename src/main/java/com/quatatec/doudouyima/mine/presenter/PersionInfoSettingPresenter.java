/*
 * Backs the personal info settings activity: it loads label options, loads and updates the user's
 * profile, and uploads a chosen picture. Each method starts one request through HttpHelper with
 * the activity as the view, and calls a matching view method on success. When the label, info or
 * update request fails, the error is only logged and the view hears nothing. A failed upload shows
 * the server message as a toast. The update sends every profile field in one call, so the bean
 * passed in must carry the whole profile.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.mine.activity.PersionInfoSettingActivity;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersionInfoSettingPresenter extends BasePresenter<PersionInfoSettingActivity> {
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Fetches the label choices and passes the result straight to getListSucess, with no null
     * check.
     */
    public void getList() {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getList(), new ApiCallback<LableBean.DataBean>() {

            @Override
            public void onSuccess(LableBean.DataBean result) {
                Log.e(TAG, "onSuccess result" + result);
                mView.getListSucess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }
        });
    }


    /**
     * Builds the same request as the period settings screen, except that a null head is sent here
     * as null rather than as an empty string. Numeric fields go through Integer.parseInt, so an
     * age of "18" is sent as 18, while a value like "abc" throws before any request is made.
     */
    public void updateInfo(UserEntity.DataBean mDataBean) {
        if (null==mDataBean){
            return;
        }

        HttpHelper.execute(mView, EHttp.create(UserApi.class).updateInfo(
                (mDataBean.getToken() != null ? mDataBean.getToken() : null),
                (String) SPUtils.get("deviceld", ""),
                (mDataBean.getNickName() != null ? mDataBean.getNickName() : null),
                (mDataBean.getSex() != null ? mDataBean.getSex() : null),
                (mDataBean.getHead() != null ? mDataBean.getHead() : null),
                (mDataBean.getBirthday() != null ? mDataBean.getBirthday() : null),
                (mDataBean.getCity() != null ? mDataBean.getCity() : null),
                (mDataBean.getEmotion() != null ? mDataBean.getEmotion() : null),
                (mDataBean.getIdentity() != null ? mDataBean.getIdentity() : null),
                (mDataBean.getMenstrualCycle() != null ? Integer.parseInt(mDataBean.getMenstrualCycle()) : null),
                (mDataBean.getMenstrualDays() != null ? Integer.parseInt(mDataBean.getMenstrualDays()) : null),
                (mDataBean.getIsRegular() != null ? mDataBean.getIsRegular() : null),
                (mDataBean.getInterestIds() != null ? mDataBean.getInterestIds() : null),
                (mDataBean.getCharacterIds() != null ? mDataBean.getCharacterIds() : null),
                (mDataBean.getAge() != null ? Integer.parseInt(mDataBean.getAge()) : null),
                (mDataBean.getReplyMsgFlag() != null ? Integer.parseInt(mDataBean.getReplyMsgFlag()) : null),
                (mDataBean.getNewMsgFlag() != null ? Integer.parseInt(mDataBean.getNewMsgFlag()) : null),
                (mDataBean.getPeriodRemindFlag() != null ? Integer.parseInt(mDataBean.getPeriodRemindFlag()) : null)
        ), new ApiCallback<UserEntity.DataBean>() {

            @Override
            public void onSuccess(UserEntity.DataBean result) {
                Log.e(TAG, "onSuccess result size");
                mView.updateInfoSucess(result);
            }

            // There is no toast and no view call on failure, so the screen keeps its current state
            // and gets no callback.
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }
        });
    }


    /**
     * The file at mPath is not read in this method; its bytes are read when OkHttp writes the
     * request body.
     */
    public void uploadImage(String mPath) {
        File file = new File(mPath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is declared as image/png whatever the file's real type is.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        // The server receives a form part named "file" whose filename is the last path segment;
        // for example, /sdcard/a/head.jpg is sent as head.jpg.
        builder.addFormDataPart("file", file.getName(), requestFile);
        // setType only has to run before build, so calling it after the part is added does not
        // matter.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).upload(multipartBody), new ApiCallback<UploadBean.DataBean>() {
            @Override
            public void onSuccess(UploadBean.DataBean result) {
                mView.uploadImageSuccess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }


    /**
     * data and deviceld are forwarded unchanged as the two arguments of getInfo, and the profile
     * returned goes to getSucessInfo.
     */
    public void getInfo(String data, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getInfo(
                data,
                deviceld), new ApiCallback<UserEntity.DataBean>() {

            @Override
            public void onSuccess(UserEntity.DataBean result) {
                Log.e(TAG, "onSuccess result size");
                mView.getSucessInfo(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }
        });
    }

}
