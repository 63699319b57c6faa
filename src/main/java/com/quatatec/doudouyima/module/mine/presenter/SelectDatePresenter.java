/*
 * Presenter for the date-selection screen with a single request. updateInfo turns a
 * UserEntity.DataBean into a string-keyed map and sends it through HttpHelper.execute to the
 * UserApi update endpoint, then hands the response to SelectDateActivity through mView. The map is
 * built the same way as in PersionInfoSettingPresenter.updateInfo, but here the callback is typed
 * UserEntity.DataBean and failures show the server's message.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.activity.SelectDateActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;

import java.util.HashMap;
import java.util.Map;

public class SelectDatePresenter extends BasePresenter<SelectDateActivity> {
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();



    /**
     * A null personalInfo returns immediately, with no request and no toast.
     */
    public void updateInfo( UserEntity.DataBean personalInfo) {
        if(personalInfo==null) return;
        // Each String field is copied only when its getter is non-null and stays null otherwise.
        // Every key is still put into the map below, in that case with a null value.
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

        // Numeric fields are parsed from strings: "5" becomes Integer 5. An empty or non-numeric
        // value makes Integer.parseInt throw NumberFormatException out of updateInfo, and nothing
        // is sent.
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
        // Device id read through SPUtils under the key spelled "deviceld", defaulting to an empty
        // string.
        String deviceId = SPUtils.get("deviceld", "");

        JSONObject characterIds = new JSONObject();

        characterIds.put("", personalInfo.getCharas());

        // Age and the three flags follow the same null-or-parse rule as the menstrual fields
        // above.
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


        // The map holds eighteen keys. interestIds and characterIds take getInters and getCharas
        // directly, without a null check or conversion.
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


        // No dialog is shown while this request runs. On failure the message is shown as a toast.
        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .updateInfo(map),
                new ApiCallback<UserEntity.DataBean>() {
                    @Override
                    public void onSuccess(UserEntity.DataBean dataBean) {
                        Log.e(TAG, "onSuccess result size");
                        // The response bean is passed to the view unchanged. The callback's type
                        // parameter fixes which bean class the response is delivered as.
                        mView.updateInfoSucess(dataBean);

                    }

                    // A failure is logged and its message is shown to the user.
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }
                });
    }

}
