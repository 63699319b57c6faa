/*
 * Fetches one page of emoticons for a star, optionally narrowed to a user, and hands the data or
 * the error code and message back to the attached EmoticonFragment. A single boolean guard drops
 * calls made while a request is pending, and both callbacks clear it so the next page can be
 * requested. The page number travels back with the result so the view knows which page the data
 * belongs to.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.text.TextUtils;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.mine.bean.EmoticonBean;
import com.quatatec.doudouyima.mine.fragment.EmoticonFragment;

import java.util.HashMap;

/**
 * @Desc: 语料相关接口
 */
public class EmoticonListPresenter extends BasePresenter<EmoticonFragment> {

    /**
     * Set before the request and cleared in both callbacks, so a second call, such as a repeated
     * load-more trigger, is ignored until the first one answers.
     */
    private boolean mIsGetEmotion = false;
    public void getEmoticonList(int page, String starId, String userId) {
        if (mIsGetEmotion){
            return;
        }
        mIsGetEmotion = true;
        HashMap<String, Object> map = new HashMap<>();
        // The userId key is left out of the query when userId is null or empty, so the server then
        // gets only starId, page and limit.
        if (!TextUtils.isEmpty(userId)){
            map.put("userId",userId);
        }
        map.put("starId",starId);
        map.put("page",page);
        map.put("limit",getPageSize());
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getOnlineMIneEmoticonList(map), new ApiCallback<EmoticonBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                mView.getEmoticonListFailure(code,message);
                mIsGetEmotion = false;
            }

            @Override
            public void onSuccess(EmoticonBean result) {
                mView.getEmoticonListSuccess(result,page);
                mIsGetEmotion = false;
            }
        });

    }

    /**
     * Fixed page size, sent as "limit" with every list request.
     */
    public int getPageSize(){
        return 20;
    }
}
