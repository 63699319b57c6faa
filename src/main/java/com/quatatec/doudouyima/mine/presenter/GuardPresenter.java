/*
 * Backs LanguageGuardFragment with two requests scoped to the current customer id. One loads the
 * user's guard corpus list, and its failures are passed to the view with code and message. The
 * other pages one star's guard statistics, 10 items at a time, and its failures become a toast. A
 * boolean guard drops star-page calls made while one is already pending.
 */
package com.quatatec.doudouyima.mine.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.fragment.LanguageGuardFragment;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.List;

/**
 * @Desc: 语料相关接口
 */
public class GuardPresenter extends BasePresenter<LanguageGuardFragment> {

    /**
     * True from the getLanguageStarGuardList call until either callback runs.
     */
    private boolean mIsRequestingStarList = false;

    public GuardPresenter(){

    }

    /**
     * Loads the whole guard corpus list for the logged-in user, with no paging.
     */
    public void getLanguageGuardList(){
        String uid = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageGuardList(uid), new ApiCallback<List<CorpusItemBean>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mView.getLanguageGuardListFailure(code,message);
            }

            @Override
            public void onSuccess(List<CorpusItemBean> result) {
                mView.getLanguageGuardListSuccess(result);
            }
        });
    }

    /**
     * Asks for one page of 10 items for star id; id and page are returned with the result so the
     * view can place them. Clearing the flag on failure lets the same page be requested again.
     */
    public void getLanguageStarGuardList(final String id, final int page){
        if (mIsRequestingStarList){return;}
        mIsRequestingStarList = true;
        String uid = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageStarGuardList(uid, id, page, 10), new ApiCallback<List<CorpusItemBean.YcAlbumStatisticsRspList>>() {

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                mIsRequestingStarList = false;
            }

            @Override
            public void onSuccess(List<CorpusItemBean.YcAlbumStatisticsRspList> result) {
                mView.getLanguageStarGuardListSuccess(page,id,result);
                mIsRequestingStarList = false;
            }
        });
    }

}
