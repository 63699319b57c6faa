/*
 * Backs the first step of phone rebinding. It asks the server to send a verification code to a
 * number, then verifies the code the user entered. Both calls go through HttpHelper with the
 * activity as mView, and any server failure is shown as a toast with the server's message. Only a
 * passed check reaches the activity, through its checkCode callback; sending a code gives the view
 * no signal.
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
import com.quatatec.doudouyima.mine.activity.BindPhoneStpe1Activity;

public class BindPhoneStpe1ActivityPresenter extends BasePresenter<BindPhoneStpe1Activity> {
    private final String TAG = getClass().getSimpleName();

    public void sendCode(String phone, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendCode(phone, deviceld), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String mSecurityCode) {
                // The returned value is ignored, and a successful send is only logged.
                Log.e(TAG, "onSuccess result size");
            }
        });
    }

    public void checkCode(String mOldPhone, String deviceld, String securityCode) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).checkCode(mOldPhone, deviceld, securityCode), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result" + result);
                mView. checkCode(result);
            }
        });
    }
}
