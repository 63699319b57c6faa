package com.quatatec.doudouyima.mine.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.ToastUtils;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.mine.activity.LanguageActivity;
import com.quatatec.doudouyima.mine.bean.LanguageCountBean;
import com.quatatec.doudouyima.mine.utils.UserManager;

/**
 * Loads the corpus count summary for the current user.
 */
public class LanguagePresenter extends BasePresenter<LanguageActivity> {

    public void getLanguageCountInfo() {
        String customerId = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageCountInfo(customerId), new ApiCallback<LanguageCountBean>() {
            @Override
            public void onFailure(ApiException exception, String code, String message) {
                // On failure the view is not notified. It only shows a toast and keeps whatever it
                // displayed before.
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(LanguageCountBean bean) {
                mView.getLanguageCountInfoSuccess(bean);
            }
        });
    }
}
