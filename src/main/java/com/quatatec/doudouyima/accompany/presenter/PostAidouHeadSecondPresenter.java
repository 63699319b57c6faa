/*
 * Sends two requests for PostAidouHeadSecondActivity through HttpHelper.execute. customIdol passes
 * its nine strings unchanged and in the same order to UserApi.customIdol, and hands the returned
 * CustomeIdou data to the activity's customIdol. getList takes no arguments, loads LableBean data
 * and hands it to getListSucess. The two calls share no state in this class, so they may be made
 * in either order.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.PostAidouHeadSecondActivity;
import com.quatatec.doudouyima.accompany.bean.CustomeIdou;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.mine.bean.LableBean;

public class PostAidouHeadSecondPresenter extends BasePresenter<PostAidouHeadSecondActivity> {
    private final String TAG = getClass().getSimpleName();

    public void customIdol(String token,String nick, String head, String relation, String callMe
            , String features, String age, String gender, String callHim) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).customIdol(token,nick, head, relation, callMe
                ,features, age, gender, callHim), new ApiCallback<CustomeIdou.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A failed creation is logged with its code and message only; the activity
                // receives no call.
                Log.e(TAG, "code"+code+"e"+message);
            }

            @Override
            public void onSuccess(CustomeIdou.DataBean result) {
                Log.e(TAG, "onSuccess result size");
                mView.customIdol(result);
            }
        });
    }

    public void getList() {

        HttpHelper.execute(mView, EHttp.create(UserApi.class).getList(), new ApiCallback<LableBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // As with customIdol, a failed label request is only logged and getListSucess is
                // not called.
                Log.e(TAG, "code"+code+"message"+message);
            }

            @Override
            public void onSuccess(LableBean.DataBean result) {
                Log.e(TAG, "onSuccess result"+result);
                mView.getListSucess(result);
            }
        });
    }
}
