/*
 * Presenter behind the system-notice screen, holding one update request. updateInfo reads every
 * field of a UserEntity.DataBean, copies the strings, parses the numeric strings to Integer, adds
 * a device id from SPUtils, and sends the resulting map through HttpHelper.execute to the UserApi
 * update endpoint. The response comes back typed as UserEntity.DataBean and goes to
 * SystemNoticeActivity through mView. The request-building steps match
 * SelectDatePresenter.updateInfo line for line.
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
import com.quatatec.doudouyima.module.mine.activity.SystemNoticeActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;

import java.util.HashMap;
import java.util.Map;

public class SystemNoticePresenter extends BasePresenter<SystemNoticeActivity> {
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();



    /**
     * Returns without doing anything when personalInfo is null, so the view then receives neither
     * a success callback nor a toast.
     */
    public void updateInfo( UserEntity.DataBean personalInfo) {
        if(personalInfo==null) return;
        // Each copy keeps the getter's value when non-null and null otherwise. The map below
        // receives every key regardless, so absent fields travel as null values.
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

        // String-to-Integer parsing: "30" becomes 30. An empty or non-numeric string throws
        // NumberFormatException from Integer.parseInt, ending updateInfo before the map is built.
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
        // The device id comes from SPUtils under the key spelled "deviceld", with an empty-string
        // default.
        String deviceId = SPUtils.get("deviceld", "");

        JSONObject characterIds = new JSONObject();

        characterIds.put("", personalInfo.getCharas());

        // The age and the reply, new-message and period-remind flags use the same null-or-parse
        // rule as the fields above.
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


        // The eighteen entries are the names sent to the endpoint. The interest and character
        // values from getInters and getCharas are passed as they are.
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


        // There is no loading dialog here. The view learns of the result through the success
        // callback, and a failure is shown to the user as a message.
        HttpHelper.execute(mView, EHttp
                        .create(UserApi.class)
                        .updateInfo(map),
                new ApiCallback<UserEntity.DataBean>() {
                    @Override
                    public void onSuccess(UserEntity.DataBean dataBean) {
                        Log.e(TAG, "onSuccess result size");
                        // The returned UserEntity.DataBean is forwarded unchanged to the view's
                        // updateInfoSucess.
                        mView.updateInfoSucess(dataBean);

                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // A failure is logged and shown to the user as a message.
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }
                });
    }





}
