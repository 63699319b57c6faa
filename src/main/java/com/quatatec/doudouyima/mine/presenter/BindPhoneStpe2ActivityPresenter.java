/*
 * Backs the second step of phone rebinding: sending a code to the new number, checking it, and
 * then swapping the old number for the new one. Each call goes through HttpHelper with the
 * activity as mView, logs failures with the server code and message, and toasts the message. Only
 * checkCode and replacePhone report back to the activity. sendCode just logs success, so the
 * screen itself must drive the order: send, then check, then replace.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.mine.activity.BindPhoneStpe2Activity;

public class BindPhoneStpe2ActivityPresenter extends BasePresenter<BindPhoneStpe2Activity> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Replaces oldPhone with phone using the verified code. A failure is logged and shown as a
     * toast; the view hears only about success.
     */
    public void replacePhone(String oldPhone, String deviceld, String code, String phone) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).replacePhone(oldPhone, deviceld, code, phone), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result size");
                mView.replacePhoneSucess(result);
            }
        });
    }

    /**
     * Requests a code for phone. The response body is not passed on, so the view cannot react to a
     * successful send.
     */
    public void sendCode(String phone, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendCode(phone, deviceld), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String securityCode) {
                Log.e(TAG, "onSuccess result size");
            }
        });
    }

    public void checkCode(String phone, String deviceld, String securityCode) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).checkCode(phone, deviceld, securityCode), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result" + result);
                // The server's result string is handed to the view as is; no parsing happens here.
                mView.checkCode(result);
            }
        });
    }
}
