/*
 * Sends the user's full profile, including the menstrual cycle settings, to the server and hands
 * the returned profile to the period setting activity. Every field of the bean is passed to the
 * update call, with numeric fields parsed from strings and the device id read from shared
 * preferences. The method does nothing when it is given no bean.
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
import com.quatatec.doudouyima.mine.activity.PeriodSettingActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;

public class PeriodSettingPresenter extends BasePresenter<PeriodSettingActivity> {
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Every profile field is sent on each call, not just the ones that changed, so the bean passed
     * in must hold the whole current profile.
     */
    public void updateInfo(UserEntity.DataBean mDataBean) {
        if (null == mDataBean) {
            return;
        }
        // Null fields are sent as null, except head, which is sent as an empty string. A numeric
        // string such as "28" for the cycle becomes the Integer 28, and a non-numeric string
        // throws NumberFormatException here, before any request is made. The device id falls back
        // to "" when none is stored.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).updateInfo(
                (mDataBean.getToken() != null ? mDataBean.getToken() : null),
                (String) SPUtils.get("deviceld", ""),
                (mDataBean.getNickName() != null ? mDataBean.getNickName() : null),
                (mDataBean.getSex() != null ? mDataBean.getSex() : null),
                (mDataBean.getHead() != null ? mDataBean.getHead() : ""),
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
                // Only success reaches the view. Failures are logged and shown as a toast.
                mView.updateInfoSucess(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort(message);
            }
        });
    }

}
