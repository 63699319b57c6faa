/*
 * Loads pages of stars for a list fragment and lets the user pick one to plant a tree for.
 * queryStarList builds a query map and sends both success and failure to the fragment through
 * setStartListToView, so the fragment has one path for data and errors. selectPlant calls the
 * forest API with the star id and the current customer id, then opens the forest home page and
 * closes the hosting activity.
 */
package com.quatatec.doudouyima.main.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.fragment.PlantStarListFragment;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlantStarListPresenter extends BasePresenter<PlantStarListFragment> {

    private boolean isAddStarFriendRequesting;

    /**
     * pageNo is sent as a string with a fixed limit of 10 per page, so the caller tracks paging;
     * nothing here stops overlapping calls for the same or different pages.
     */
    public void queryStarList(int pageNo, String classId) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("page", "" + pageNo);
        queryMap.put("limit", "10");
        queryMap.put("classId", classId);
        // An empty or null classId means no category is chosen, so the request also asks for
        // recommended stars; classId itself is still sent as given.
        if (TextUtils.isEmpty(classId)) {
            queryMap.put("isRecommend", "1");
        }
        queryMap.put("userId", UserManager.getInstance().getCustomerId());
        queryMap.put("starName", "");
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryStarList(queryMap),
                new ApiCallback<List<StarBean>>() {

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        // A failure is reported as an empty list, so the fragment needs no
                        // separate error branch.
                        mView.setStartListToView(new ArrayList<>());
                    }

                    @Override
                    public void onSuccess(List<StarBean> starBeanList) {
                        mView.setStartListToView(starBeanList);
                    }
                });
    }

    /**
     * 选择偶像种树
     */
    public void selectPlant(final String starId){
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).selectPlantStar(starId,
                UserManager.getInstance().getCustomerId()), new ApiCallback<PlantSuccessEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(PlantSuccessEntity plantSuccessEntity) {
                Bundle bundle = new Bundle();
                bundle.putString("start_id", starId);
                bundle.putSerializable("plant_success", plantSuccessEntity);
                mView.startActivity("/forest/home", bundle);
                if(mView.getActivity() != null){
                    mView.getActivity().finish();
                }
            }
        });
    }
}
