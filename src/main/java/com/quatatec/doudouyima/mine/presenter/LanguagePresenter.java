/*
 * Loads the current user's language count information and hands it to LanguageActivity. A failure
 * only shows the server message as a toast.
 */
package com.quatatec.doudouyima.mine.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.mine.activity.LanguageActivity;
import com.quatatec.doudouyima.mine.bean.LanguageCountBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

public class LanguagePresenter extends BasePresenter<LanguageActivity> {

    /**
     * The customer id comes from UserManager at call time. There is no in-flight guard, so
     * repeated calls send repeated requests.
     */
    public void getLanguageCountInfo() {
        String customerId = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageCountInfo(customerId), new ApiCallback<LanguageCountBean>() {
            @Override
            public void onFailure(ApiException exception, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(LanguageCountBean bean) {
                // The view is notified only on success. The bean is passed through without a null
                // check.
                mView.getLanguageCountInfoSuccess(bean);
            }
        });
    }
}
