/*
 * Presenter for SettingAidouActivity that loads the idols a user has selected, by token and device
 * id, through HttpHelper and UserApi, and hands the list to the activity via getSucessUserIdol.
 * Failures are only logged, so the activity receives nothing in that case.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.SettingAidouActivity;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.api.UserApi;

import java.util.ArrayList;

public class SettingAidouPresenter extends BasePresenter<SettingAidouActivity> {

    private final String TAG = getClass().getSimpleName();//log 的标记

    public SettingAidouPresenter() {
    }

    public void getUserIdol(String token,String deviceId) {

        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserIdol(token, deviceId), new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {


            @Override
            public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {

                // An empty list logs as size 0 and is still passed to the activity.
                Log.e(TAG, "onSuccess result size" + result.size());
                mView.getSucessUserIdol(result);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }
        });
    }
}
