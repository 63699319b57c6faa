/*
 * Presenter for SetAidouHeadSecondActivity that sends two idol-setup requests through HttpHelper
 * to UserApi: selecting existing idols and creating a custom one. Every argument is forwarded
 * unchanged, in the same order, as a request parameter. Only customIdol hands its result back to
 * the activity; selectIdol shows a completion toast instead, and both methods only log failures.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.SetAidouHeadSecondActivity;
import com.quatatec.doudouyima.api.UserApi;

public class SetAidouHeadSecondPresenter extends BasePresenter<SetAidouHeadSecondActivity> {

    private final String TAG = getClass().getSimpleName();//log 的标记

    public SetAidouHeadSecondPresenter() {
    }

    /**
     * On success shows the fixed toast "添加完成" and does not call back into the activity; failure is
     * only logged, so the user sees nothing in that case.
     */
    public void selectIdol(String token, String idolIds, String head, String nick, String callMe, String callHim, String relation, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).selectIdol(token, idolIds, head, nick, callMe, callHim, relation, deviceld), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showShort("添加完成");
                Log.e(TAG, "onSuccess result size");
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }
        });
    }

    /**
     * age and gender travel as strings here. The raw result string from the server is passed to
     * the activity's customIdol callback, which runs only on success.
     */
    public void customIdol(String token, String nick, String head, String relation, String callMe, String features, String age, String gender, String callHim) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).customIdol(token, nick, head, relation, callMe, features, age, gender, callHim), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess result size");
                mView.customIdol(result);

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "e" + message);
            }
        });

    }
}
