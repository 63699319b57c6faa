package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.ToastUtils;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.doudouyima.accompany.bean.IdolBean;
import com.quatatec.doudouyima.accompany.fragment.HotRecommendFragment;
import com.quatatec.doudouyima.api.UserApi;

public class HotRecommendFragmentPresenter extends BasePresenter<HotRecommendFragment> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Fetches one page of idols, filtered by label and name. The page is handed to
     * getSucessListIdol.
     */
    public void getListIdol(Integer pageNum, Integer pageSize, String label
            , String name, String token, String deviceId) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getListIdol(pageNum, pageSize,
                label, name, token, deviceId), new ApiCallback<IdolBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code+"message"+message);
                // Code "500" shows a fixed server-error text instead of the server's message.
                // Every other code shows the message as sent. code must be non-null here.
                if (code.equals("500")) {
                    ToastUtils.showShort("服务器异常");
                }else {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(IdolBean.DataBean result) {
                Log.e(TAG, "onSuccess result size");
                mView.getSucessListIdol(result);
            }
        });
    }
}
