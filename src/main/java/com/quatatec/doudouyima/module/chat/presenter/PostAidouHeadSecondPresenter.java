/*
 * Sends two requests for the PostAidouHeadSecondActivity view through HttpHelper and UserApi. One
 * creates a custom idol from nine string fields, and the other loads a label list. Each success
 * hands the decoded data to a matching view method. Failures are only logged, so the view gets no
 * callback when a request fails.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.PostAidouHeadSecondActivity;
import com.quatatec.doudouyima.module.chat.bean.CustomeIdou;
import com.quatatec.doudouyima.module.mine.bean.LableBean;

public class PostAidouHeadSecondPresenter extends BasePresenter<PostAidouHeadSecondActivity> {
    final private String TAG = getClass().getSimpleName();

    /**
     * Forwards all nine arguments unchanged, in the same order, to UserApi.customIdol. Every one
     * is a String, so the compiler cannot catch two swapped arguments, and a swap would send
     * values under the wrong parameters.
     */
    public void customIdol(String voiceId,String faceId,String idolName, String idolDesc,String userId,String headId,String scene,String gender,String voiceName){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).customIdol(voiceId,faceId,idolName, idolDesc,userId,headId,scene,gender,voiceName), new ApiCallback<CustomeIdou.DataBean>() {
            @Override
            public void onSuccess(CustomeIdou.DataBean s) {
                Log.e(TAG, "onSuccess result size");
                mView.customIdol(s);

            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                    // No view method is called and no toast is shown here. The user sees nothing
                    // when creation fails.
                    Log.e(TAG, "code"+code+"e"+message);
            }
        });
    }
    /**
     * Takes no arguments and sends the whole LableBean.DataBean to getListSucess.
     */
    public void getList(){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getList(), new ApiCallback<LableBean.DataBean>() {
            @Override
            public void onSuccess(LableBean.DataBean s) {
                Log.e(TAG, "onSuccess result"+s);
                mView.getListSucess(s);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code"+code+"message"+message);
            }
        });
    }
}
