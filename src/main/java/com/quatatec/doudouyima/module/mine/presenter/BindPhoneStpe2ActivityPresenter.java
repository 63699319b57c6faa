/*
 * Drives the second step of phone binding with three independent requests: sending a code to a
 * number, checking that code, and replacePhone, which submits the token, current mobile, captcha,
 * deviceld and replaceMobile to change the bound number. Each method wraps one UserApi call in
 * HttpHelper.execute with a callback built from AiDouValidResult.class. Each one reports back to
 * BindPhoneStpe2Activity through mView.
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
import com.quatatec.doudouyima.module.mine.activity.BindPhoneStpe2Activity;

public class BindPhoneStpe2ActivityPresenter extends BasePresenter<BindPhoneStpe2Activity> {

    private final String TAG = getClass().getSimpleName();

    //绑定新手机号
    public void replacePhone(String token,String mobile, String captcha,String deviceld,String replaceMobile) {
        // All five arguments go straight to UserApi.replacePhone in the same order; nothing is
        // checked here, so empty strings reach the request as they are.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).replacePhone(token,mobile, captcha,deviceld,replaceMobile), new ApiCallback<String>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                Log.e(TAG, "code" + errCode + "message" + errMessage);
                // A failure makes no view callback; replacePhoneSucess is reached only from
                // onSuccess.
                if(!TextUtils.isEmpty(errMessage)){
                    ToastUtils.showShort(errMessage);
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result size");
                mView.replacePhoneSucess(result);
            }
        });
    }

    //发送验证码
    public void sendCode(String phone, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendCode(phone, deviceld), new ApiCallback<String>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                Log.e(TAG, "code" + errCode + "message" + errMessage);
                if(!TextUtils.isEmpty(errMessage)){
                    ToastUtils.showShort(errMessage);
                }
                // The literal "fail" is sent on every failure, so the view gets one callback for
                // both outcomes of sendCode.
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
        HttpHelper.execute(mView, EHttp.create(UserApi.class).checkCode(phone,deviceld,code), new ApiCallback<String>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                // checkCode failures only log and toast; mView.checkCode runs only on success,
                // with the server's string.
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
