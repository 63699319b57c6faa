/*
 * Loads pages of stars for a category and lets the user follow a star ("add star friend"). The add
 * request is guarded against double taps and against overlapping calls by a flag held until the
 * request completes. On success the star bean gets the chosen identity, the chat route is opened
 * and an event carrying the bean is posted.
 */
package com.quatatec.doudouyima.main.presenter;

import android.text.TextUtils;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.fragment.StarListFragment;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StarListPresenter extends BasePresenter<StarListFragment> {

    /**
     * True from the moment an add request is sent until its onComplete runs; further calls return
     * at once while it is set.
     */
    private boolean isAddStarFriendRequesting;

    public void queryStarList(int pageNo, String classId) {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("page", pageNo + "");
        queryMap.put("limit", "10");
        queryMap.put("classId", classId);
        // An empty or null classId means all categories, and only recommended stars are requested
        // then.
        if (TextUtils.isEmpty(classId)){//全部分类，仅能放照推荐星球
            queryMap.put("isRecommend","1");
        }
        queryMap.put("userId", UserManager.getInstance().getCustomerId());
        // starName is sent empty, so no name filter applies.
        queryMap.put("starName", "");
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryStarList(queryMap),
                new ApiCallback<List<StarBean>>() {
                    @Override
                    public void onFailure(ApiException e, String errCode, String errorMsg) {
                        // On failure the view gets an empty list so it still updates its state.
                        mView.setStartListToView(new ArrayList<>());
                    }

                    @Override
                    public void onSuccess(List<StarBean> starBeanList) {
                        mView.setStartListToView(starBeanList);
                    }
                });
    }

    public void addStarFriend(StarBean starBean, String identity, boolean isFromGuide) {
        // Fast repeat taps and in-flight requests both return without sending.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        if (isAddStarFriendRequesting) {
            return;
        }

        isAddStarFriendRequesting = true;

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).addStarFriend(
                UserManager.getInstance().getCustomerId(),
                starBean.getAvatarUrl(),
                starBean.getStarId(),
                starBean.getStarName(),
                UserManager.getInstance().getNickName(),
                identity
        ), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String errCode, String errorMsg) {
                ToastUtils.showShort(mView.getString(R.string.text_tips_net_error));

            }

            @Override
            public void onSuccess(Void o) {
                // The identity is set on the bean before the event is posted, so subscribers
                // receive the updated bean.
                starBean.setIdentity(identity);
                mView.startActivity("/main/chat");
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_ADD_STAR_FRIEND_SUCCESS, starBean));

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Resetting here clears the guard on both success and failure.
                isAddStarFriendRequesting = false;
            }
        });
    }
}
