/*
 * Sends the period and profile settings held in a UserEntity.DataBean to UserApi.updateInfo as one
 * map, then passes the server's updated UserEntity.DataBean to PeriodSettingActivity. Numeric
 * settings arrive as strings and are parsed to Integer before sending. The device id comes from
 * SPUtils instead of the bean.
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
import com.quatatec.doudouyima.module.mine.activity.PeriodSettingActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;

import java.util.HashMap;
import java.util.Map;

public class PeriodSettingPresenter extends BasePresenter<PeriodSettingActivity> {


    private final String TAG = getClass().getSimpleName();

    //更新姨妈设置
    public void updateInfo(UserEntity.DataBean dataBean) {
        // A null bean sends nothing and makes no view callback.
        if (dataBean == null) return;
        String token = dataBean.getToken() != null ? dataBean.getToken() : null;
        String nickName = dataBean.getNickName() != null ? dataBean.getNickName() : null;
        String sex = dataBean.getSex() != null ? dataBean.getSex() : null;
        String head = dataBean.getHead() != null ? dataBean.getHead() : null;
        String birthday = dataBean.getBirthday() != null ? dataBean.getBirthday() : null;
        String city = dataBean.getCity() != null ? dataBean.getCity() : null;
        String emotion = dataBean.getEmotion() != null ? dataBean.getEmotion() : null;
        String identity = dataBean.getIdentity() != null ? dataBean.getIdentity() : null;
        // Integer.parseInt keeps null as null, so "28" becomes 28. Text such as "" or "28d" throws
        // NumberFormatException, which stops updateInfo before any request is made.
        Integer menstrualCycleI = dataBean.getMenstrualCycle() != null ? Integer.parseInt(dataBean.getMenstrualCycle()) : null;
        Integer menstrualDaysI = dataBean.getMenstrualDays() != null ? Integer.parseInt(dataBean.getMenstrualDays()) : null;
        String isRegular = dataBean.getIsRegular() != null ? dataBean.getIsRegular() : null;
        // The device id is read from SPUtils under the key "deviceld" with "" as the default,
        // while the token comes from the bean.
        String deviceld = SPUtils.get("deviceld", "");
        new JSONObject().put("", dataBean.getCharas());
        // age and the three flags are parsed the same way, so each must be null or a plain integer
        // string.
        Integer age = dataBean.getAge() != null ? Integer.parseInt(dataBean.getAge()) : null;
        Integer replyMsgFlag = dataBean.getReplyMsgFlag() != null ? Integer.parseInt(dataBean.getReplyMsgFlag()) : null;
        Integer newMsgFlag = dataBean.getNewMsgFlag() != null ? Integer.parseInt(dataBean.getNewMsgFlag()) : null;
        Integer periodRemindFlag = dataBean.getPeriodRemindFlag() != null ? Integer.parseInt(dataBean.getPeriodRemindFlag()) : null;

        // HashMap accepts null values, so all eighteen keys are present even when a field is null.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("head", head);
        params.put("nickName",nickName);
        params.put("deviceId",deviceld);
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("city",city);
        params.put("emotion",emotion);
        params.put("menstrualCycle",menstrualCycleI);
        params.put("menstrualDays",menstrualDaysI);
        params.put("isRegular",isRegular);
        params.put("identity",identity);
        // Interest and character ids are sent as returned by getInters and getCharas, without
        // conversion.
        params.put("interestIds",dataBean.getInters());
        params.put("characterIds",dataBean.getCharas());
        params.put("age",age);
        params.put("replyMsgFlag",replyMsgFlag);
        params.put("newMsgFlag",newMsgFlag);
        params.put("periodRemindFlag",periodRemindFlag);

        // A failure toasts the message and leaves the view without a callback; success hands the
        // returned bean to updateInfoSucess.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).updateInfo(params), new ApiCallback<UserEntity.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(UserEntity.DataBean result) {
                Log.e(TAG, "onSuccess result size");
                mView.updateInfoSucess(result);
            }
        });

    }
}
