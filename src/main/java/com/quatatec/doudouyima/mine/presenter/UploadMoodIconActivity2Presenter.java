/*
 * Loads one page of idols for the upload-mood-icon screen, filtered by label and name, and passes
 * the page to the view's getSucessListIdol.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.mine.activity.UploadMoodIconActivity2;

public class UploadMoodIconActivity2Presenter extends BasePresenter<UploadMoodIconActivity2> {
    private final String TAG=getClass().getSimpleName();

    /**
     * pageNum and pageSize select the page; token and deviceld are forwarded to the request
     * unchanged.
     */
    public void getListIdol(Integer pageNum, Integer pageSize, String label, String name, String token, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getListIdol(pageNum, pageSize, label, name, token, deviceld), new ApiCallback<IdolBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG,"code"+code+"message"+message);
                // Code 500 gets a fixed server-error toast instead of the server's message; every
                // other code shows the message returned.
                if(code.equals("500")){
                    ToastUtils.showShort("服务器异常");
                }else{
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(IdolBean.DataBean result) {
                Log.e(TAG,"onSuccess result size");
                mView.getSucessListIdol(result);
            }
        });
    }
}
