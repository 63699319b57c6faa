/*
 * Fetches the star categories for the selection screen and hands them to the activity.
 */
package com.quatatec.doudouyima.main.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.activity.SelectStarActivity;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class SelectStarPresenter extends BasePresenter<SelectStarActivity> {
    /**
     * 获取偶像分类
     */
    public void queryStarCategory(){
        // The request takes no parameters; a failure passes a fresh empty list to the same setter,
        // so the activity sees an empty category list rather than an error state.
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryStarCategory(), new ApiCallback<List<StarCategoryBean>>() {

            @Override
            public void onFailure(ApiException e, String code, String message) {
                mView.setStartCategoryToView(new ArrayList<>());
            }

            @Override
            public void onSuccess(List<StarCategoryBean> categoryBeanList) {
                mView.setStartCategoryToView(categoryBeanList);
            }
        });
    }
}
