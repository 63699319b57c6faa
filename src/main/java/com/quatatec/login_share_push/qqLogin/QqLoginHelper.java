/*
 * Lazily created singleton that wraps one Tencent client for QQ login and for reading the user's
 * profile. qqInit must run before qqLogin or getUserInfo, because both use the client it creates.
 * qqLogin keeps its listener so that onActivityResult, which the host activity forwards, can
 * deliver the login result to that listener.
 */
package com.quatatec.login_share_push.qqLogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqLoginHelper {

    private static QqLoginHelper instance = null;
    private Tencent mTencent;
    private IUiListener qqCallback;

    public static QqLoginHelper getInstance() {
        if (instance == null) {
            instance = new QqLoginHelper();
            return instance;
        } else {
            return instance;
        }
    }

    public void qqInit(Context context, String qqAppID) {
        mTencent = Tencent.createInstance(qqAppID, context);
    }

    public void qqLogin(Activity mActivity, IUiListener loginListener) {
        qqCallback = loginListener;
        mTencent.login(mActivity, "get_user_info", loginListener);
    }

    /**
     * Sets the openID and token on the shared client before building UserInfo, so the profile
     * request carries these credentials and the client keeps them afterwards.
     */
    public void getUserInfo(Activity activity, String openID, String accessToken, String ExpiresIn, IUiListener listener) {
        mTencent.setOpenId(openID);
        mTencent.setAccessToken(accessToken, ExpiresIn);
        UserInfo info = new UserInfo(activity, mTencent.getQQToken());
        info.getUserInfo(listener);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqCallback);
        // Besides the general dispatch above, these particular request/result code pairs are also
        // handed to handleResultData, using the same stored listener.
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, qqCallback);
        }
    }
}
