/*
 * Loads and saves the user profile shown on the mine screen and passes each server result to the
 * MineFragment view. updateInfo turns the profile bean into the separate typed arguments of the
 * update request, parsing numeric fields from their string form. Failures in both methods are only
 * logged, so the fragment receives no callback when a request fails.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.mine.fragment.MineFragment;

public class MinePresenter extends BasePresenter<MineFragment> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Fetches the profile for a token and device id and passes it to getSucessInfo.
     */
    public void getInfo(String token, String deviceld) {
        HttpHelper.execute(this.mView, EHttp.create(UserApi.class).getInfo(token, deviceld), new ApiCallback<UserEntity.DataBean>() {
            @Override
            public void onFailure(ApiException exception, String errorCode, String errorMessage) {
                Log.e(MinePresenter.this.TAG, "code" + errorCode + "message" + errorMessage);
            }

            @Override
            public void onSuccess(UserEntity.DataBean data) {
                Log.e(MinePresenter.this.TAG, "onSuccess result size");
                ((MineFragment) MinePresenter.this.mView).getSucessInfo(data);
            }
        });
    }


    /**
     * Sends every profile field of the bean in one update request. A null bean sends nothing.
     */
    public void updateInfo(UserEntity.DataBean item) {
        if (item == null) {
            return;
        }
        String token = item.getToken() != null ? item.getToken() : null;
        String nickName = item.getNickName() != null ? item.getNickName() : null;
        String sex = item.getSex() != null ? item.getSex() : null;
        // head is the only text field replaced by "" when absent. The other absent fields are
        // passed as null.
        String head = item.getHead() != null ? item.getHead() : "";
        String birthday = item.getBirthday() != null ? item.getBirthday() : null;
        String city = item.getCity() != null ? item.getCity() : null;
        String emotion = item.getEmotion() != null ? item.getEmotion() : null;
        String identity = item.getIdentity() != null ? item.getIdentity() : null;
        // Numeric fields arrive as strings and are parsed here. For example, "28" becomes 28,
        // while a non-numeric value throws NumberFormatException before any request is sent.
        Integer menstrualCycle = item.getMenstrualCycle() != null ? Integer.parseInt(item.getMenstrualCycle()) : null;
        Integer menstrualDays = item.getMenstrualDays() != null ? Integer.parseInt(item.getMenstrualDays()) : null;
        String isRegular = item.getIsRegular() != null ? item.getIsRegular() : null;
        String interestIds = item.getInterestIds() != null ? item.getInterestIds() : null;
        String characterIds = item.getCharacterIds() != null ? item.getCharacterIds() : null;
        String deviceId = item.getDeviceld();
        Integer replyMsgFlag = item.getReplyMsgFlag() != null ? Integer.parseInt(item.getReplyMsgFlag()) : null;
        Integer newMsgFlag = item.getNewMsgFlag() != null ? Integer.parseInt(item.getNewMsgFlag()) : null;
        Integer periodRemindFlag = item.getPeriodRemindFlag() != null ? Integer.parseInt(item.getPeriodRemindFlag()) : null;
        Integer age = item.getAge() != null ? Integer.parseInt(item.getAge()) : null;


        // The arguments follow the order of the updateInfo request, with age placed before the
        // three flag values.
        HttpHelper.execute(this.mView, EHttp.create(UserApi.class).updateInfo(token, deviceId, nickName, sex, head, birthday, city, emotion, identity, menstrualCycle, menstrualDays, isRegular, interestIds, characterIds, age, replyMsgFlag, newMsgFlag, periodRemindFlag), new ApiCallback<UserEntity.DataBean>() {
            @Override
            public void onFailure(ApiException exception, String errorCode, String errorMessage) {
                Log.e(MinePresenter.this.TAG, "code" + errorCode + "message" + errorMessage);
            }

            @Override
            public void onSuccess(UserEntity.DataBean data) {
                Log.e(MinePresenter.this.TAG, "onSuccess result size");
                ((MineFragment) MinePresenter.this.mView).updateInfoSucess(data);
            }
        });
    }

}
