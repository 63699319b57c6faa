/*
 * Loads the user's language corpus overview and per-star corpus pages for LanguageCorpusFragment,
 * showing a shared loading dialog around the requests. Both requests use the customer id from
 * UserManager and report results back to the fragment. Only the per-star request is guarded
 * against overlap, and it fetches pages of 10.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.app.Dialog;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.fragment.LanguageCorpusFragment;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.List;

public class CorpusPresenter extends BasePresenter< LanguageCorpusFragment> {
    private Dialog mLoadingDialog;

    /**
     * Set while a per-star page request is in flight and cleared in both callbacks. A second call
     * during that time is dropped, not queued.
     */
    private boolean mIsRequestingStarList = false;

    public void getLanguageCorpusList(boolean showLoading) {
        if (showLoading) {
            showLoading(true);
        }
        String uid = UserManager.getInstance().getCustomerId();

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageCorpusList(uid), new ApiCallback<List<CorpusItemBean>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // Failure goes to the fragment as a code and message rather than a toast. The
                // dialog is hidden even when showLoading was false, which does nothing if no
                // dialog is showing.
                mView.getLanguageCorpusListFailure(code, message);
                showLoading(false);
            }

            @Override
            public void onSuccess(List<CorpusItemBean> categoryBeanList) {
                mView.getLanguageCorpusListSuccess(categoryBeanList);
                showLoading(false);
            }
        });
    }

    public void getStarLanguageCorpusList(String starId, int page) {
        if (mIsRequestingStarList) {
            return;
        }
        showLoading(true);
        mIsRequestingStarList = true;

        String uid = UserManager.getInstance().getCustomerId();

        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageStarCorpusList(uid, starId, page, 10), new ApiCallback<List<CorpusItemBean.YcCorpusStatisticsRspListBean>>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
                mIsRequestingStarList = false;
                showLoading(false);
            }

            @Override
            public void onSuccess(List<CorpusItemBean.YcCorpusStatisticsRspListBean> categoryBeanList) {
                // page and starId are passed back to the fragment along with the rows.
                mView.getStarLanguageCorpusListSuccess(page, starId, categoryBeanList);
                mIsRequestingStarList = false;
                showLoading(false);
            }
        });
    }

    /**
     * Lazily builds one dialog from the fragment's context and shows it only if it is not already
     * showing. Hiding dismisses it and drops the reference, so the next show builds a new dialog.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mView.getContext());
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
    }
}
