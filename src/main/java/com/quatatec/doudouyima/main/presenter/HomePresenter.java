/*
 * Fetches data for the home fragment: the channel list, and the menstrual-period information for a
 * token and device id. Each result is passed to the fragment on success. Failures are only logged,
 * and the fragment is not told about them.
 */
package com.quatatec.doudouyima.main.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.news.ChannelEntity;
import com.quatatec.doudouyima.main.bean.TipEntity;
import com.quatatec.doudouyima.main.fragment.HomeFragment;

import java.util.List;

/**
 * 主页面的P层
 *
 */
public class HomePresenter extends BasePresenter<HomeFragment> {
    /**
     * getClass() gives the runtime class, so a subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();

    //获取频道列表
    public void getChannelList() {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getChannelList(), new ApiCallback<List<ChannelEntity>>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }

            @Override
            public void onSuccess(List<ChannelEntity> channelBeanList) {
                // The result is assumed non-null, because size() is called on it before it reaches
                // the fragment.
                Log.e(TAG, "onSuccess result size"+channelBeanList.size());
                mView.getChannelListSuccess(channelBeanList);
            }
        });
    }

    //获取经期信息
    public void getInfo(String token, String deviceId) {
        // token and deviceId go to the request unchanged. The result's toString() is logged before
        // the fragment receives the result.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getMenses(token,deviceId), new ApiCallback<TipEntity.DataBean>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                Log.e(TAG, "code" + code + "getInfo" + message);
            }

            @Override
            public void onSuccess(TipEntity.DataBean dataBean) {
                Log.e(TAG, "onSuccess result"+dataBean.toString());
                mView.getInfoSucess(dataBean);
            }
        });
    }

}
