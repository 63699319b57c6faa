/*
 * Loads the idols tied to a token and device id for AccompanyFragment. getUserIdol builds the
 * UserApi request through EHttp and passes it, with the fragment as mView, to HttpHelper.execute.
 * The parsed list then reaches the fragment's getSucessUserIdol, while a failure is only logged.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.accompany.fragment.AccompanyFragment;
import com.quatatec.doudouyima.api.UserApi;

import java.util.ArrayList;

public class AccompanyPresenter extends BasePresenter<AccompanyFragment> {
    private final String TAG = getClass().getSimpleName();
    public void getUserIdol(String token,String deviceId){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserIdol(token, deviceId),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // Failures log the code and the exception's own code only; nothing is
                        // shown to the user and the fragment gets no call.
                        Log.e(TAG, "code"+code+"e"+e.getCode());
                    }

                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {
                        Log.e(TAG, "onSuccess result size" + result.size());
                        mView.getSucessUserIdol(result);
                    }
                });
    }
}
