/*
 * Handles idol-count requests for SearchIdouFragment: unlocking an idol count and reading the
 * current count. The count read hands its IdouCountBean to the fragment. On failure both calls
 * toast a fixed server-error text for code "500". The unlock call also shows the server's message
 * for any other code.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.bean.IdouCountBean;
import com.quatatec.doudouyima.module.chat.fragment.SearchIdouFragment;

public class SearchIdouFragmentPresenter extends BasePresenter<SearchIdouFragment> {

    final private String TAG = getClass().getSimpleName();

    public void unLockIdolCount(String userId){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).unLockIdolCount(userId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String idouCountBean) {
                Log.e(TAG, "onSuccess result size");
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

                Log.e(TAG, "code" + code+"message"+message);
                // Code "500" replaces the server's message with a fixed toast. Any other code, for
                // example "403", is shown as the server sent it.
                if (code.equals("500")){
                    ToastUtils.showShort("服务器异常");
                }else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }
    public void getIdolCount(String userId){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getIdolCount(userId), new ApiCallback<IdouCountBean>() {
            @Override
            public void onSuccess(IdouCountBean idouCountBean) {
                Log.e(TAG, " getIdolCount onSuccess result size");
                // The decoded IdouCountBean goes to the fragment's getIdolCount as is.
                mView.getIdolCount(idouCountBean);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code+"message"+message);
                // Unlike unLockIdolCount, a failure with any code other than "500" shows no toast
                // here.
                if (code.equals("500")){
                    ToastUtils.showShort("服务器异常");
                }
            }
        });
    }
}
