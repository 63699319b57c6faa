/*
 * Runs the same profile request for MineFragment2. getInfo sends the stored token and device id to
 * UserApi.getInfo and reports to getSucessInfo or onError.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.mine.fragment.MineFragment2;
import com.quatatec.doudouyima.utils.LoginHelper;

public class MinePresenter2 extends BasePresenter<MineFragment2> {

    private final String TAG = getClass().getSimpleName();

    //获取个人信息
    public void getInfo() {
        // The token is read fresh from LoginHelper on each call rather than kept in a field, so
        // logging in or out between calls changes the token sent.
        String deviceld = DeviceUtils.getDeviceID();
        String TOKEN = LoginHelper.getToken();

        HttpHelper.execute(mView, EHttp.create(UserApi.class).getInfo(TOKEN, deviceld), new ApiCallback<LoginUser.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                // A failure gives only a log line and onError; the code and message are not passed
                // on.
                mView.onError();
            }

            @Override
            public void onSuccess(LoginUser.DataBean result) {
                Log.e(TAG, "onSuccess result size");
                mView.getSucessInfo(result);
            }
        });
    }

}
