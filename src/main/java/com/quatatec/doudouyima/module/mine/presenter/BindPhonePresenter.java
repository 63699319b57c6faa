/*
 * Sends and checks SMS verification codes for the phone-binding screen, and relays each server
 * result to the BindPhoneActivity held in mView. Both requests go through HttpHelper.execute with
 * a UserApi call built by EHttp and a callback constructed with AiDouValidResult.class. The two
 * methods are independent: sendCode asks for a code, and checkCode submits the code the user typed
 * together with the same phone and deviceld.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.commonbase.http.AiDouValidResult;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.activity.BindPhoneActivity;

public class BindPhonePresenter extends BasePresenter<BindPhoneActivity> {

    private final String TAG = getClass().getSimpleName();

    //发送验证码
    public void sendCode(String phone, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendCode(phone, deviceld), new ApiCallback<String>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                Log.e(TAG, "code" + errCode + "message" + errMessage);
                if(!TextUtils.isEmpty(errMessage)){
                    ToastUtils.showShort(errMessage);
                }
                // The view gets the literal "fail" on every failure, so each sendCode call ends in
                // a callback whether or not a toast was shown.
                mView.getSucessValidateCode("fail");
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result size");
                mView.getSucessValidateCode(result);
            }
        });
    }

    //验证验证码
    public void checkCode(String phone, String deviceld, String code) {
        // On failure the view is not notified; only the log and the optional toast happen, so the
        // view must not wait on a checkCode callback.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).checkCode(phone,deviceld,code), new ApiCallback<String>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                Log.e(TAG, "code" + errCode + "message" + errMessage);
                if(!TextUtils.isEmpty(errMessage)){
                    ToastUtils.showShort(errMessage);
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result" + result);
                mView.checkCode(result);
            }
        });
    }

}
