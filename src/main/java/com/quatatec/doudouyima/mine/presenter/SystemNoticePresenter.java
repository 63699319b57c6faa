/*
 * Sends one profile update built from a UserEntity.DataBean for the system-notice screen and
 * returns the server's updated bean to it. updateInfo reads the bean's fields, parses the numeric
 * ones to Integer and adds a device id from preferences. It then makes one HttpHelper request. The
 * view's updateInfoSucess receives the result on success, while a failure only logs and shows a
 * toast.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.mine.activity.SystemNoticeActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;

public class SystemNoticePresenter extends BasePresenter<SystemNoticeActivity> {
    private final String TAG=getClass().getSimpleName();

    /**
     * Returns without a request when the bean is null, so the view gets no callback in that case.
     */
    public void updateInfo(UserEntity.DataBean dataBean) {
        if(dataBean ==null){
            return;
        }
        String token = dataBean.getToken() !=null ? dataBean.getToken() : null;
        String nickName = dataBean.getNickName() !=null ? dataBean.getNickName() : null;
        String sex = dataBean.getSex() !=null ? dataBean.getSex() : null;
        String head = dataBean.getHead() !=null ? dataBean.getHead() : null;
        String birthday = dataBean.getBirthday() !=null ? dataBean.getBirthday() : null;
        String city =  dataBean.getCity() !=null ? dataBean.getCity() : null;
        String emotion = dataBean.getEmotion() !=null ? dataBean.getEmotion() : null;
        String identity =  dataBean.getIdentity() !=null ? dataBean.getIdentity() : null;
        Integer menstrualCycle = dataBean.getMenstrualCycle() !=null ? Integer.parseInt(dataBean.getMenstrualCycle()) : null;
        Integer menstrualDays = dataBean.getMenstrualDays()!=null ? Integer.parseInt(dataBean.getMenstrualDays()) : null;
        String isRegular = dataBean.getIsRegular() !=null ? dataBean.getIsRegular() : null;
        String interestIds = dataBean.getInterestIds() !=null ? dataBean.getInterestIds() : null;
        String characterIds = dataBean.getCharacterIds() !=null ? dataBean.getCharacterIds() : null;
        // The device id comes from the preferences key deviceld; when it is absent, an empty
        // string is sent rather than null.
        String deviceID = SPUtils.get("deviceld", "");
        // The three flag strings are parsed like the cycle fields: null passes through as null,
        // "1" becomes 1, and non-numeric text throws NumberFormatException here.
        Integer replyMsgFlag = dataBean.getReplyMsgFlag() !=null ? Integer.parseInt(dataBean.getReplyMsgFlag()) : null;
        Integer newMsgFlag =  dataBean.getNewMsgFlag()!=null ? Integer.parseInt(dataBean.getNewMsgFlag()) : null;
        Integer periodRemindFlag =  dataBean.getPeriodRemindFlag() !=null ? Integer.parseInt(dataBean.getPeriodRemindFlag()) : null;
        Integer age= dataBean.getAge()!=null ? Integer.parseInt(dataBean.getAge()) : null;
        // Parameters are positional, so this order has to follow UserApi.updateInfo, with age
        // placed ahead of the reply, new-message and period-reminder flags.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).updateInfo(token, deviceID, nickName, sex, head, birthday, city, emotion, identity, menstrualCycle, menstrualDays, isRegular, interestIds, characterIds, age, replyMsgFlag, newMsgFlag, periodRemindFlag), new ApiCallback<UserEntity.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // On failure a log line is written and the message is shown as a toast.
                Log.e(TAG,"code"+code+"message"+message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(UserEntity.DataBean result) {
                Log.e(TAG,"onSuccess result size");
                mView.updateInfoSucess(result);
            }
        });
    }
}
