/*
 * Saves the chosen sex for the current user, then moves on to role selection with the sex carried
 * in the bundle.
 */
package com.quatatec.doudouyima.main.presenter;

import android.os.Bundle;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.main.activity.SelectSexActivity;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

public class SelectSexPresenter extends BasePresenter<SelectSexActivity> {

    public void modifyUserSex(final int sex){
        HttpHelper.execute("", EHttp.create(UserApi.class).modifyUserInfo(UserManager.getInstance().getCustomerId(),
                sex), new ApiCallback<Object>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // A failure still opens role selection with the chosen sex, so the flow
                        // never stops here; only the locally cached profile is left unchanged.
                        Bundle bundle = new Bundle();
                        bundle.putInt("sex", sex);
                        mView.startActivity("/main/select_role", bundle);
                    }

                    @Override
                    public void onSuccess(Object objectBaseResponse) {
                        // The cached profile is updated to match, with sex stored as a string
                        // gender, so sex 1 becomes "1"; SplashPresenter reads this gender to
                        // decide whether sex selection is still needed.
                        UserBean userBean = UserManager.getInstance().getUserInfo();
                        userBean.setGender(String.valueOf(sex));
                        UserManager.getInstance().saveUserInfo(userBean);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sex", sex);
                        mView.startActivity("/main/select_role", bundle);
                    }
        });
    }
}
