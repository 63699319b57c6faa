/*
 * Backs ReplySettingActivity with three requests, each sent through HttpHelper.execute with the
 * activity as mView. getUserIdol loads the user's idols, getCustomSceneIdol loads the reply
 * settings for one sceneId, and customReply saves a reply content for the idols named in idollds.
 * Each result is passed to the matching activity method, and every failure is only logged.
 */
package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.activity.ReplySettingActivity;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.bean.SetIdouReplyBean;
import com.quatatec.doudouyima.api.UserApi;

import java.util.ArrayList;

public class ReplySettingPresenter extends BasePresenter<ReplySettingActivity> {
    private final String TAG = getClass().getSimpleName();

    public void getUserIdol(String token, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserIdol(token, deviceld),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // Only the code and the exception's own code are logged; the server's
                        // message is not kept.
                        Log.e(TAG, "code" + code+"e"+e.getCode());
                    }

                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {
                        Log.e(TAG, "onSuccess result size"+result.size());
                        mView.getSucessUserIdol(result);
                    }
                });
    }

    public void getCustomSceneIdol(String token,String deviceld,Integer sceneId) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getCustomSceneIdol(token,deviceld,sceneId),
                new ApiCallback<SetIdouReplyBean.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"e"+e.getCode());
                    }

                    @Override
                    public void onSuccess(SetIdouReplyBean.DataBean result) {
                        Log.e(TAG, "onSuccess result size");
                        mView.getSucessSetIdolReply(result);
                    }
                });
    }

    /**
     * idollds travels as one string, so joining several idol ids into it is up to the caller.
     */
    public void customReply(String token,Integer sceneId,String idollds,String deviceld,String content) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).customReply(token,sceneId,idollds,deviceld,content),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"e"+message);
                    }
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess result size");
                        // The server's raw string reply is forwarded to setSucessReply unchanged.
                        mView.setSucessReply(result);
                    }
                });
    }
}
