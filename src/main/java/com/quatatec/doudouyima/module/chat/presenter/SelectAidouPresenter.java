/*
 * Drives SelectAidouActivity's idol selection. It fetches the user's idols, pages through the idol
 * list, unlocks an idol count and reads the count, each through one UserApi call passed to
 * HttpHelper.execute. Paging, unlock and count successes go to matching view methods. The
 * activity's onFailure gets the error code for every paging failure, but for a user-idol failure
 * only when the code is "-1". Code "500" shows a fixed server-error toast in the paging, unlock
 * and count calls.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.SelectAidouActivity;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.IdouCountBean;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;

import java.util.ArrayList;

public class SelectAidouPresenter extends BasePresenter<SelectAidouActivity> {

    final private String TAG = getClass().getSimpleName();
    public void getUserIdol(String userId, String reportScene){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserIdol(userId,reportScene), new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
            @Override
            public void onSuccess(ArrayList<SelectedAidou.DataBean> selectedAidouList) {
                Log.e(TAG, "getUserIdol onSuccess result size" + selectedAidouList.size());
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Only code "-1" reaches the view. Any other failure code, such as "500", is only
                // logged.
                if (code.equals("-1")){
                    mView.onFailure(code);
                }

                Log.e(TAG, "getUserIdol ==code" + code+"e"+e.getCode());
            }
        });
    }
    /**
     * pageNum is a String while pageSize is an Integer. All six values go to UserApi.getListIdol
     * unchanged, in the order userId, pageSize, idolCategory, idolSource, pageNum, type.
     */
    public void getListIdol(Integer userId,Integer pageSize, String idolCategory, String idolSource, String pageNum,String type){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getListIdol(userId,pageSize,idolCategory,idolSource,pageNum,type), new ApiCallback<IdolBean.DataBean>() {
            @Override
            public void onSuccess(IdolBean.DataBean idolBean) {
                Log.e(TAG, "onSuccess result size");
                // userId is captured from this method's argument and passed back with the page, so
                // the view receives the id this request was made with.
                mView.getSucessListIdol(idolBean,userId);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

                Log.e(TAG, "code" + code+"message"+message);
                    // Every failure reaches the view's onFailure before any toast, so the view
                    // sees "500" as well as every other code.
                    mView.onFailure(code);
                if (code.equals("500")){
                    ToastUtils.showShort("服务器异常");
                }

            }
        });
    }
    public void unLockIdolCount(String userId){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).unLockIdolCount(userId), new ApiCallback<String>() {
            @Override
            public void onSuccess(String idouCountBean) {
                Log.e(TAG, "onSuccess result size");
                // Unlike the fragment presenter's unlock, success here is forwarded: the String
                // result goes to unLockIdolCountSucess.
                mView.unLockIdolCountSucess(idouCountBean);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

                Log.e(TAG, "code" + code+"message"+message);
                if (code.equals("500")){
                    ToastUtils.showShort("服务器异常");
                }else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }
    public void getIdolCount(String userId){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getIdolCount(userId), new ApiCallback<IdouCountBean>() {
            @Override
            public void onSuccess(IdouCountBean idouCountBean) {
                Log.e(TAG, " getIdolCount onSuccess result size");
                mView.getIdolCount(idouCountBean);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

                Log.e(TAG, "code" + code+"message"+message);
                if (code.equals("500")){
                    // Failures with any code other than "500" are only logged.
                    ToastUtils.showShort("服务器异常");
                }
            }
        });
    }
}
