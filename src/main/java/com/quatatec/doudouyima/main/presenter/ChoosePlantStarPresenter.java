/*
 * Presenter for the star-picking activity: it loads the star categories, the friend list and the
 * star count, and confirms the chosen star. Each request reports its result back to the view.
 * Confirming the star opens the forest home page and closes this activity.
 */
package com.quatatec.doudouyima.main.presenter;

import android.os.Bundle;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.activity.ChoosePlantStarActivity;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;
import com.quatatec.doudouyima.main.bean.StarNumberEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ChoosePlantStarPresenter extends BasePresenter<ChoosePlantStarActivity> {

    /**
     * 星球大类目导航栏
     */
    public void queryStarCategory() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryStarCategory(),
                new ApiCallback<List<StarCategoryBean>>() {

                    @Override
                    public void onSuccess(List<StarCategoryBean> categoryBeanList) {
                        mView.setStartCategoryToView(categoryBeanList);
                    }

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        // A failure hands the view an empty list, so the category bar is still
                        // filled, just with nothing.
                        mView.setStartCategoryToView(new ArrayList<>());
                    }
                });
    }

    /**
     * 加载我的好友列表
     */
    public void requestFriendList() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryFriendList(UserManager.getInstance().getCustomerId()),
                new ApiCallback<List<UserListEntity>>() {

                    @Override
                    public void onSuccess(List<UserListEntity> friendList) {
                        // A null friend list is ignored, and the view keeps whatever it showed
                        // before.
                        if (friendList != null) {
                            mView.showFriendList(friendList);
                        }

                    }

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    /**
     * 选星论_确认选择星球
     * <p>
     * starId： 单选的星球ID
     */
    public void selectPlant(final String starId) {
        // The server records starId as the current customer's chosen star.
        HttpHelper.execute(mView, EHttp.create(ForestApi.class)
                        .selectPlantStar(starId,
                                UserManager.getInstance().getCustomerId()),
                new ApiCallback<PlantSuccessEntity>() {
                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(PlantSuccessEntity plantSuccessEntity) {
                        Bundle bundle = new Bundle();
                        bundle.putString("start_id", starId);
                        bundle.putSerializable("plant_success", plantSuccessEntity);
                        mView.startActivity("/forest/home", bundle);
                        // Finishing after the navigation removes the picker from the back stack,
                        // so Back does not return to it.
                        mView.finish();
                    }
                });
    }

    /**
     * Fetches the star count for display; a failure only shows a toast.
     */
    public void requestStarNumber() {
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).queryStarNumber(),
                new ApiCallback<StarNumberEntity>() {
                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(StarNumberEntity mNumber) {
                        mView.showStarNumber(mNumber);
                    }
                });
    }
}
