/*
 * Sends and verifies SMS codes for the first step of phone binding, and forwards the results to
 * BindPhoneStpe1Activity. Unlike the other binding presenters, its callbacks use the no-argument
 * ApiCallback constructor, without AiDouValidResult.class.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.activity.BindPhoneStpe1Activity;

public class BindPhoneStpe1ActivityPresenter extends BasePresenter<BindPhoneStpe1Activity> {

    private final String TAG = getClass().getSimpleName();

    //发送验证码
    public void sendCode(String phone, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendCode(phone, deviceld), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                if(!TextUtils.isEmpty(errMessage)){
                    ToastUtils.showShort(errMessage);
                }
                // This runs after the optional toast on every failure, so the view always hears
                // back from sendCode: the server result on success, "fail" otherwise.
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
        HttpHelper.execute(mView, EHttp.create(UserApi.class).checkCode(phone,deviceld,code), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                Log.e(TAG, "code" + errCode + "message" + errMessage);
                // The message is toasted without the empty check used in sendCode, and the view
                // gets no checkCode call on failure.
                ToastUtils.showShort(errMessage);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result" + result);
                // The raw server string is handed over unchanged; how it is read is up to the
                // view.
                mView.checkCode(result);
            }
        });
    }

}
