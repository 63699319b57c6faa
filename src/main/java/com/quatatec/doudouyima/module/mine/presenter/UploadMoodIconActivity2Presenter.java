/*
 * Loads one page of idol entries for UploadMoodIconActivity2 through the UserApi list endpoint.
 * The six paging and filter arguments pass through unchanged, and on success the page data plus
 * the requested page number go back to the view.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity2;

public class UploadMoodIconActivity2Presenter extends BasePresenter<UploadMoodIconActivity2> {
    private final String TAG = getClass().getSimpleName();

    /**
     * The callback captures pageNum and returns it alongside the data, so the view can tell which
     * page a response answers.
     */
    public void getListIdol(Integer pageNum, Integer pageSize,String idolName,String chooseMajor,String chooseTag,String showStatus) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getListIdol(pageNum, pageSize,idolName,chooseMajor,chooseTag,showStatus),
                new ApiCallback<IdolBean.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // code is dereferenced, so it must be non-null here. Code "500" gets a
                        // fixed server-error text, and any other code shows the server's message.
                        if (code.equals("500")) {
                            ToastUtils.showShort("服务器异常");
                        } else {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onSuccess(IdolBean.DataBean dataBean) {
                        Log.e(TAG, "onSuccess result size");
                        mView.getSucessListIdol(dataBean,pageNum);
                    }
                });
    }

}
