/*
 * Handles phone-number login in two chained requests. checkCode verifies the SMS code and, on
 * success, calls phoneLogin with the same phone, deviceld and code; phoneLogin then passes the
 * resulting LoginUser.DataBean to LoginActivity. sendCode is separate: it only requests a code and
 * reports the server string through getSucessCode. All three methods use callbacks built from
 * AiDouValidResult.class and go through HttpHelper.execute.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.commonbase.http.AiDouValidResult;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.ChannelUtil;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    private final String TAG = getClass().getSimpleName();

    //发送验证码
    public void sendCode(String phone, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendCode(phone, deviceld), new ApiCallback<String>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                // Only error codes ending in "400" are toasted, for example "400" or "10400"; any
                // other failure is only logged, and the view gets no callback.
                if(code.endsWith("400")){
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result size");
                mView.getSucessCode(result);
            }
        });
    }

    //校验验证码
    public void checkCode(String phone, String deviceld, String code) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).checkCode(phone, deviceld, code), new ApiCallback<String>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String errCode, String errMessage) {
                Log.e(TAG, "code" + errCode + "message" + errMessage);
                if(!TextUtils.isEmpty(errMessage)){
                    ToastUtils.showShort(errMessage);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The check's result string is only logged. A login request starts only after a
                // successful check, and checkCode never calls the view itself.
                Log.e(TAG, "onSuccess result" + result);
                //验证码验证完毕后登陆
                phoneLogin(phone, deviceld, code);
            }
        });
    }



    //登录
    public void phoneLogin(String phone, String deviceld, String code) {
        // The channel comes from ChannelUtil and is read from mView.mContext at call time.
        // phoneLogin is public, so it can also be called directly without going through checkCode.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).phoneLogin(phone, deviceld, code, ChannelUtil.getChannel(mView.mContext)), new ApiCallback<LoginUser.DataBean>(AiDouValidResult.class) {
            @Override
            public void onFailure(ApiException e, String errCode, String message) {
                Log.e(TAG, "phoneLogin code" + errCode + "message" + message);
                // Any failure with a message shows a toast, and phoneLoginSuccess is not called.
                if(!TextUtils.isEmpty(message)){
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(LoginUser.DataBean result) {
                Log.e(TAG, "onSuccess result" + result);
                // phoneLoginSuccess is the only view callback in the login chain; it receives the
                // parsed LoginUser.DataBean.
                mView.phoneLoginSuccess(result);
            }
        });
    }
}
