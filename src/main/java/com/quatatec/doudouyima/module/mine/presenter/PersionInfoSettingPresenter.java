/*
 * Presenter for the personal-info settings screen. Each public method starts one asynchronous
 * request by passing a UserApi call, built through EHttp, to HttpHelper.execute together with an
 * ApiCallback, and the callback hands the typed result to PersionInfoSettingActivity through
 * mView. getList and getInfo only fetch data, uploadImage posts one image file as a multipart
 * form, and updateInfo flattens a UserEntity.DataBean into a key/value map for the update
 * endpoint. updateInfo and uploadImage show a LoadingDialog while their request runs and close it
 * in both callbacks. The callbacks read mView when they fire, not when the request is started.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.widget.dialog.LoadingDialog;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.mine.activity.PersionInfoSettingActivity;
import com.quatatec.doudouyima.module.mine.bean.LableBean;
import com.quatatec.doudouyima.module.mine.bean.UploadBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersionInfoSettingPresenter extends BasePresenter<PersionInfoSettingActivity> {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Requests the label data with no arguments. On success the DataBean goes straight to the
     * view's getListSucess. On failure only a log line is written, so the view gets no callback
     * and the user sees nothing.
     */
    public void getList() {
        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .getList(),
                new ApiCallback<LableBean.DataBean>() {
                    @Override
                    public void onSuccess(LableBean.DataBean dataBean) {
                        Log.e(TAG, "onSuccess result" + dataBean);
                        mView.getListSucess(dataBean);

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                    }
                });
    }



    /**
     * A null argument returns at once, before any dialog is shown or request is built.
     */
    public void updateInfo( UserEntity.DataBean personalInfo) {
        if(personalInfo==null) return;
        // Each block below copies a getter's value only when it is non-null and leaves null
        // otherwise, so every key later put into the map is present, possibly with a null value.
        String token = null;
        if (personalInfo.getToken() != null) {
            token = personalInfo.getToken();
        }

        String nickName = null;
        if (personalInfo.getNickName() != null) {
            nickName = personalInfo.getNickName();
        }

        String sex = null;
        if (personalInfo.getSex() != null) {
            sex = personalInfo.getSex();
        }

        String head = null;
        if (personalInfo.getHead() != null) {
            head = personalInfo.getHead();
        }

        String birthday = null;
        if (personalInfo.getBirthday() != null) {
            birthday = personalInfo.getBirthday();
        }

        String city = null;
        if (personalInfo.getCity() != null) {
            city = personalInfo.getCity();
        }

        String emotion = null;
        if (personalInfo.getEmotion() != null) {
            emotion = personalInfo.getEmotion();
        }

        String identity = null;
        if (personalInfo.getIdentity() != null) {
            identity = personalInfo.getIdentity();
        }

        // Numeric fields arrive as strings and are parsed here: "28" becomes Integer 28. An empty
        // or non-numeric string makes Integer.parseInt throw NumberFormatException out of
        // updateInfo before the dialog or request.
        Integer menstrualCycle = null;
        if (personalInfo.getMenstrualCycle() != null) {
            menstrualCycle = Integer.parseInt(personalInfo.getMenstrualCycle());
        }

        Integer menstrualDays = null;
        if (personalInfo.getMenstrualDays() != null) {
            menstrualDays = Integer.parseInt(personalInfo.getMenstrualDays());
        }

        String isRegular = null;
        if (personalInfo.getIsRegular() != null) {
            isRegular = personalInfo.getIsRegular();
        }
        // The device id is read through SPUtils under the key spelled "deviceld", with an empty
        // string as the default when nothing is stored.
        String deviceId = SPUtils.get("deviceld", "");

        JSONObject characterIds = new JSONObject();

        characterIds.put("", personalInfo.getCharas());

        Integer age = null;
        if (personalInfo.getAge() != null) {
            age = Integer.parseInt(personalInfo.getAge());
        }

        Integer replyMsgFlag = null;
        if (personalInfo.getReplyMsgFlag() != null) {
            replyMsgFlag = Integer.parseInt(personalInfo.getReplyMsgFlag());
        }

        Integer newMsgFlag = null;
        if (personalInfo.getNewMsgFlag() != null) {
            newMsgFlag = Integer.parseInt(personalInfo.getNewMsgFlag());
        }


        Integer periodRemindFlag = null;
        if (personalInfo.getPeriodRemindFlag() != null) {
            periodRemindFlag = Integer.parseInt(personalInfo.getPeriodRemindFlag());
        }


        // The keys are the field names the update endpoint receives. interestIds and characterIds
        // take getInters and getCharas as they are, with no null check or conversion.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("head", head);
        map.put("nickName", nickName);
        map.put("deviceId", deviceId);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("city", city);
        map.put("emotion", emotion);
        map.put("menstrualCycle", menstrualCycle);
        map.put("menstrualDays", menstrualDays);
        map.put("isRegular", isRegular);
        map.put("identity", identity);
        map.put("interestIds", personalInfo.getInters());
        map.put("characterIds", personalInfo.getCharas());
        map.put("age", age);
        map.put("replyMsgFlag", replyMsgFlag);
        map.put("newMsgFlag", newMsgFlag);
        map.put("periodRemindFlag", periodRemindFlag);
        // The dialog attaches to whichever activity ActivityUtils reports on top at call time, and
        // each of the two callbacks below dismisses it.
        LoadingDialog page = LoadingDialog.newInstance(ActivityUtils.getTopActivity());
        page.show();

        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .updateInfo(map),
                new ApiCallback<LoginUser.DataBean>() {
                    @Override
                    public void onSuccess(LoginUser.DataBean dataBean) {
                        // Dismissing before notifying the view means the dialog is closed even if
                        // updateInfoSucess throws.
                        page.dismiss();
                        Log.e(TAG, "onSuccess result size");
                        mView.updateInfoSucess(dataBean);

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        page.dismiss();
                        // The user sees a fixed save-failed text rather than the server's message,
                        // unlike uploadImage, which shows the message.
                        ToastUtils.showShort("保存失败");
                    }
                });
    }

    /**
     * Sends the file at filePath as a single multipart part named "file", using the file's base
     * name as the part's filename. The resulting UploadBean.DataBean goes to the view's
     * uploadImageSuccess.
     */
    public void uploadImage(String filePath) {
        // 创建一个文件对象，用于获取文件名

        File file = new File(filePath);

// 构建 MultipartBody 对象
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is labelled image/png whatever the file really is. OkHttp reads the file only
        // when the body is written, so a missing file fails at send time rather than here.
        RequestBody requestBodyOne = RequestBody.create(MediaType.parse("image/png"), file);
        builder.addFormDataPart("file", file.getName(), requestBodyOne);
        // setType may follow the addFormDataPart calls as long as it comes before build. FORM
        // makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        LoadingDialog page = LoadingDialog.newInstance(ActivityUtils.getTopActivity());
        page.show();

        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .upload(multipartBody),
                new ApiCallback<UploadBean.DataBean>() {
                    @Override
                    public void onSuccess(UploadBean.DataBean dataBean) {
                        page.dismiss();
                        mView.uploadImageSuccess(dataBean);

                    }

                    // Closes the dialog and shows the server's own message to the user.
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        page.dismiss();
                        ToastUtils.showShort(message);
                    }
                });

    }


    /**
     * tokenStr and type are passed to the endpoint unchanged, and no dialog is shown. Success goes
     * to getSucessInfo, and failure is only logged.
     */
    public void getInfo(String tokenStr, String type) {
        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .getInfo(tokenStr, type),
                new ApiCallback<LoginUser.DataBean>() {
                    @Override
                    public void onSuccess(LoginUser.DataBean dataBean) {
                        Log.e(TAG, "onSuccess result size");
                        mView.getSucessInfo(dataBean);

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                    }
                });
    }



}
