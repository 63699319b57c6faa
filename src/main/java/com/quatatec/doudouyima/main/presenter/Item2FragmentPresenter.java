/*
 * Requests one page of content entries for a category and passes the result to Item2Fragment when
 * the presenter still holds a view. Failures are only logged.
 */
package com.quatatec.doudouyima.main.presenter;

import android.util.Log;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.main.bean.FeedContent;
import com.quatatec.doudouyima.main.fragment.Item2Fragment;

/**
 * Item2Fragment的P层
 *
 */
public class Item2FragmentPresenter extends BasePresenter<Item2Fragment> {
    public final String TAG = getClass().getSimpleName();

    //获取频道内容列表
    public void getChannelList(String categoryId,int pageSize, int pageNum) {
        // Despite the method name, this fetches content for categoryId, and pageSize and pageNum
        // are passed through unchanged in that order.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getContent(categoryId,pageSize,pageNum), new ApiCallback<FeedContent.DataBeanX>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
            }

            @Override
            public void onSuccess(FeedContent.DataBeanX listBeans) {
                Log.e(TAG, "onSuccess result size");
                // The null check on the view exists only on the success path; the failure path
                // only logs.
                if (mView != null) {
                    mView.getContentSuccess(listBeans);
                }
            }
        });
    }
}
