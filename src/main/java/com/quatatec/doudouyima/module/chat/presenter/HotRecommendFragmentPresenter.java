package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.fragment.HotRecommendFragment;

public class HotRecommendFragmentPresenter extends BasePresenter<HotRecommendFragment> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Fetches one page of idols, filtered by label and name. The page is handed to
     * getSucessListIdol together with the page number it was asked for.
     */
    public void getListIdol(Integer pageNum, Integer pageSize, String label
            , String name, String token, String deviceId) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getListIdol(pageNum, pageSize,
                label, name, token, deviceId), new ApiCallback<IdolBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                // Code "500" shows a fixed server-error text instead of the server's message.
                // Every other code shows the message as sent.
                if ("500".equals(code)) {
                    ToastUtils.showShort("服务器异常");
                } else {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(IdolBean.DataBean result) {
                Log.e(TAG, "onSuccess result size");
                if (isViewAttached()) {
                    mView.getSucessListIdol(result, pageNum);
                }
            }
        });
    }
}
