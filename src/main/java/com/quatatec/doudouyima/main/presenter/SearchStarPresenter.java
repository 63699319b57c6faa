/*
 * Drives the star search screen: it runs name searches, opens the keyboard after a delay, and lets
 * the user either add a star as a chat friend or pick one to plant a tree for. Both search results
 * and failures go to setStartListToView together with the searched name. The two action methods
 * open the next screen on success and announce the result through EventBus, while their failures
 * only show the server message as a toast.
 */
package com.quatatec.doudouyima.main.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.activity.SearchStarActivity;
import com.quatatec.doudouyima.main.bean.PlantSuccessEntity;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchStarPresenter extends BasePresenter<SearchStarActivity> {

    public static final int PLANT_SUCCESS_CODE = 222222;
    /**
     * Set while a search is in flight and cleared in onComplete, so queryStarList runs at most one
     * search at a time.
     */
    private boolean isRequesting;

    public void queryStarList(final String starName) {
        // A search started while another is pending is dropped, not queued: typing "ab" and then
        // "abc" quickly keeps only the "ab" request and its results.
        if(isRequesting){
            return;
        }

        isRequesting = true;

        HashMap<String, String> queryMap = new HashMap<>();
        // One page of up to 100 results is requested, so matches beyond the first 100 are not
        // fetched.
        queryMap.put("page", "1");
        queryMap.put("limit", "100");
        queryMap.put("classId", "");
        queryMap.put("userId", UserManager.getInstance().getCustomerId());
        queryMap.put("starName", starName);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryStarList(queryMap),
                new ApiCallback<List<StarBean>>() {

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        mView.setStartListToView(starName, new ArrayList<>());
                    }

                    @Override
                    public void onSuccess(List<StarBean> starBeanList) {
                        mView.setStartListToView(starName, starBeanList);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isRequesting = false;
                    }
                });
    }

    public void softInputFromWindow() {
        MyHandler handler = new MyHandler();
        // The keyboard is shown 300 ms later; the no-argument Handler uses the calling thread's
        // Looper, so this must be called from a thread that has one, normally the main thread.
        handler.postDelayed(() -> DeviceUtils.softInputFromWiddow(mView), 300);
    }

    /**
     * Static nested handler that only delegates to Handler and holds no reference to the
     * presenter; it is used just to post the delayed keyboard call.
     */
    private static class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 选择偶像加好友
     */
    public void addStarFriend(final StarBean starBean, final String identity) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).
                addStarFriend(UserManager.getInstance().getCustomerId(),
                        starBean.getAvatarUrl(),
                        starBean.getStarId(),
                        starBean.getStarName(),
                        UserManager.getInstance().getNickName(),
                        identity), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Void result) {
                // The chosen identity is written onto the bean before the bean is posted, so event
                // subscribers receive the star with that identity set.
                starBean.setIdentity(identity);
                mView.startActivity("/main/chat");
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS, starBean));
            }
        });
    }

    /**
     * 选择偶像种树
     */
    public void selectPlant(final String starId) {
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
                if(mView != null){
                    mView.finish();
                    // Subscribers learn of the planted tree only after this activity has been
                    // asked to finish.
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_PLANT_TREE_SUCCESS));
                }
            }
        });
    }

}
