/*
 * Fetches the list of selectable roles and switches the activity between its error view and its
 * content view.
 */
package com.quatatec.doudouyima.main.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.activity.SelectRoleActivity;
import com.quatatec.doudouyima.main.bean.RoleSelectEntity;

import java.util.List;

public class SelectRolePresenter extends BasePresenter<SelectRoleActivity> {

    public void requestRoleList() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryRoleList(),
                new ApiCallback<List<RoleSelectEntity>>() {

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // Any failure replaces the content with the error view; nothing here
                        // retries.
                        mView.showErrorView();
                    }

                    @Override
                    public void onSuccess(List<RoleSelectEntity> categoryBeanList) {
                        // A null list leaves the view as it was, showing neither content nor
                        // error, while an empty list still switches to the content view.
                        if (categoryBeanList != null) {
                            mView.showContentView();
                            mView.showRoleList(categoryBeanList);
                        }
                    }
                });
    }

}
