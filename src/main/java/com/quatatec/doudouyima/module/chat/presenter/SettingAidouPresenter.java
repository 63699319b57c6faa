/*
 * Loads the idols a user has already chosen and hands them to SettingAidouActivity. getUserIdol
 * sends a UserApi request through HttpHelper.execute, together with the view in mView. On success
 * the list goes to getSucessUserIdol; on failure only a log line is written, so the view receives
 * nothing.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.SettingAidouActivity;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;

import java.util.ArrayList;

public class SettingAidouPresenter extends BasePresenter<SettingAidouActivity> {

    private final String TAG = getClass().getSimpleName();

    public void getUserIdol(String userId, String token) {

        HttpHelper.execute(mView, EHttp.create(UserApi.class)
                        .getUserIdol(userId, token),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        Log.e(TAG, "code" + code + "message" + msg);
                    }

                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {
                        // result.size() is called before the list reaches the view, so this path
                        // expects a non-null list.
                        Log.e(TAG, "onSuccess result size" + result.size());
                        mView.getSucessUserIdol(result);
                    }
                });
    }


}
