/*
 * Loads and saves reply settings for ReplySettingActivity through three UserApi calls. The first
 * gets the user's idols for a report scene, the second gets the reply set for one idol and scene
 * index, and the third saves a custom reply. Each success is forwarded to one view method. Every
 * failure is only logged, with no toast and no view callback.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.ReplySettingActivity;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.bean.SetIdouReplyBean;

import java.util.ArrayList;

public class ReplySettingPresenter extends BasePresenter<ReplySettingActivity> {
    final private String TAG = getClass().getSimpleName();

    public void getUserIdol(String userId, String reportScene){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserIdol(userId,reportScene), new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
            @Override
            public void onSuccess(ArrayList<SelectedAidou.DataBean> s) {
                // size() is called on the list before the view is reached, so a null list would
                // throw here instead of reaching getSucessUserIdol.
                Log.e(TAG, "onSuccess result size" + s.size());
                mView.getSucessUserIdol(s);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                    Log.e(TAG, "code"+code+"e"+e.getCode());
            }
        });
    }
    /**
     * userId is an Integer here, unlike the String userId that getUserIdol takes. All three values
     * go to UserApi.getCustomSceneIdol in the order given.
     */
    public void getCustomSceneIdol(String idolId, String sceneIndex, Integer userId){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getCustomSceneIdol(idolId,sceneIndex,userId), new ApiCallback<SetIdouReplyBean.DataBean>() {
            @Override
            public void onSuccess(SetIdouReplyBean.DataBean s) {
                Log.e(TAG, "onSuccess result size");
                mView.getSucessSetIdolReply(s);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                    Log.e(TAG, "code"+code+"e"+e.getCode());
            }
        });
    }


    /**
     * Saves a reply for one idol and scene index. The String result is passed unchanged to
     * setSucessReply.
     */
    public void customReply(String content,Integer userId,String tone,String idolId,String sceneIndex){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).customReply(content,userId,tone,idolId,sceneIndex), new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "onSuccess result size");
                mView.setSucessReply(s);

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                    Log.e(TAG, "code"+code+"e"+message);
            }
        });
    }

}
