/*
 * Loads the user's star head list and then the certificate base list for the certificate activity,
 * and uses lists the activity already holds to skip requests. queryStarHeadListByUserId fetches
 * head data only if the activity has none and stores it there, then calls
 * queryCertificateBaseList. queryCertificateBaseList likewise fetches base data only when it is
 * missing, then has the activity render categories with the head list. A list of pending request
 * keys stops the same request from starting twice, and both requests use one lazily built loading
 * dialog.
 */
package com.quatatec.doudouyima.main.presenter;

import android.app.Dialog;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.main.activity.MyCertificateActivity;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;

public class MyCertificatePresenter extends BasePresenter<MyCertificateActivity> {

    private Dialog mLoadingDialog;
    /**
     * Keys of requests that are currently pending. isQuerying adds a key, and every callback
     * removes it through removeQuerying.
     */
    private ArrayList<String> mQueryingUrlList = new ArrayList<>();

    /**
     * 获取证书列表
     */
    public void queryCertificateBaseList(final ArrayList<CertificateBaseList.ListBean> headList) {
        // If the activity already holds base data, no request is made and the categories are
        // rendered at once.
        if (mView.getCertificateBaseList() != null && mView.getCertificateBaseList().size() > 0) {
            mView.setStartCategoryToView(headList);
            return;
        }

        // The key is the request's name. A second call while this request is pending returns
        // without doing anything.
        final String url = "queryCertificateBaseList";
        if (isQuerying(url)) {
            return;
        }

        showLoading(true);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryCertificateBaseList(), new ApiCallback<CertificateBaseList>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                removeQuerying(url);
                ToastUtils.showShort(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(CertificateBaseList categoryBaseList) {
                removeQuerying(url);
                // A null or empty list leaves the activity unchanged and shows no message, unlike
                // the head-list request.
                if (categoryBaseList != null && categoryBaseList.getList() != null && categoryBaseList.getList().size() > 0) {

                    mView.setCertificateBaseList(categoryBaseList.getList());
                    mView.setStartCategoryToView(headList);

                }
                showLoading(false);
            }
        });
    }



    /*
   * 加载列表数据.
   */
    public void queryStarHeadListByUserId() {

        // Head data the activity already holds skips straight to the base-list step.
        if (mView.getmHeadDataList() != null && mView.getmHeadDataList().size() > 0) {
            queryCertificateBaseList(mView.getmHeadDataList());
            return;
        }


        final String url = "queryStarHeadListByUserId";
        if (isQuerying(url)) {
            return;
        }

        showLoading(true);
        String customerId = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryStarHeadListByUserId(customerId), new ApiCallback<CertificateBaseList>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                removeQuerying(url);
                ToastUtils.showShort(message);
                showLoading(false);
            }

            @Override
            public void onSuccess(CertificateBaseList certificateHeadDataList) {
                removeQuerying(url);
                if (certificateHeadDataList != null && certificateHeadDataList.getList() != null && certificateHeadDataList.getList().size() != 0) {

                    // Head data is stored in the activity first, and the next call reads it back
                    // through getmHeadDataList.
                    mView.setHeadDataList(certificateHeadDataList.getList());
                    queryCertificateBaseList(mView.getmHeadDataList());

                    // This runs after queryCertificateBaseList returns, so it also dismisses a
                    // dialog that call may have shown while its request is still pending.
                    showLoading(false);
                } else {
                    ToastUtils.showShort("暂无数据");
                    showLoading(false);
                }
            }
        });
    }


    /**
     * Check and add in one step: returns true if the key is already pending, otherwise records it
     * and returns false. Every callback path must therefore call removeQuerying.
     */
    private boolean isQuerying(String url) {
        if (mQueryingUrlList.contains(url)) {
            return true;
        } else {
            mQueryingUrlList.add(url);
        }
        return false;
    }

    /**
     * Always returns false, and no caller uses the result.
     */
    private boolean removeQuerying(String url) {
        mQueryingUrlList.remove(url);
        return false;
    }


    /**
     * The dialog is built from the activity itself, only when none exists, and it is dismissed and
     * set to null on hide. Any exception from building, showing or dismissing is caught and
     * printed, so it never reaches the request callbacks.
     */
    private void showLoading(boolean isShow) {

        try {
            if (isShow) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mView);
                }

                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } else {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
