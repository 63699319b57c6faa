/*
 * Loads one page of the forest ranking for the current customer and hands it to the ranking
 * fragment, optionally behind a loading dialog. requestHistoryMessage stores the star id, sends
 * the request, and on the first page puts a row built from the response's current-star fields at
 * the front of the list. The loading dialog is built lazily when it is first shown. It is
 * dismissed and dropped after either callback, so the next load builds a new one.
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
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.ForestApi;
import com.quatatec.doudouyima.main.bean.ForestRankBean;
import com.quatatec.doudouyima.main.fragment.ForestRankFragment;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ForestRankPresenter extends BasePresenter<ForestRankFragment> {

    /**
     * Star id from the latest requestHistoryMessage call, and null before the first call. It is
     * set before the request is sent, so it follows the most recent request rather than the most
     * recent response.
     */
    private String mStarId = null;
    private Dialog mLoadingDialog;

    public ForestRankPresenter() {

    }

    public String getStarId() {
        return mStarId;
    }


    /**
     * type and pageNum are sent with getPageSize(). starId is not sent: it is only stored and
     * copied into the prepended row. Both callbacks hide the dialog even when isShowLoading was
     * false, which does nothing if no dialog is showing.
     */
    public void requestHistoryMessage(boolean isShowLoading, final int type, final int pageNum, final String starId) {

        if (isShowLoading) {
            showLoading(true);
        }

        this.mStarId = starId;
        String userId = UserManager.getInstance().getCustomerId();
        HttpHelper.execute(mView, EHttp.create(ForestApi.class).getForestRankList(userId, type, pageNum, getPageSize()), new ApiCallback<ForestRankBean>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                mView.getDataFailure(code, message);
                showLoading(false);
            }

            @Override
            public void onSuccess(ForestRankBean forestRankBean) {

                if (forestRankBean != null) {
                    // Only page 1 gets the current-star row, so later pages are not given a repeat
                    // of it. Example: page 1 returning 20 ranks reaches the view with 21 entries,
                    // and the first of them is the current star.
                    if (pageNum == 1) {
                        List<ForestRankBean.StarRanksBean> starRanksBeans = forestRankBean.getStarRanks();
                        // A null rank list becomes an empty list so that the current-star row can
                        // still be added.
                        if (starRanksBeans == null) {
                            starRanksBeans = new ArrayList<>();
                        }

                        ForestRankBean.StarRanksBean bean = new ForestRankBean.StarRanksBean();
                        bean.setStarId(starId);
                        bean.setStarName(forestRankBean.getCurStarName());
                        bean.setStarUrl(forestRankBean.getCurStarUrl());
                        bean.setRankNum(forestRankBean.getCurRank());
                        bean.setTreeTotalCount(forestRankBean.getCurTree());
                        // The response has no weekly count for the current star, so the row gets
                        // 0.
                        bean.setTreeWeekCount(0);
                        bean.setWaterTotal(forestRankBean.getCurWater());
                        starRanksBeans.add(0, bean);

                        forestRankBean.setStarRanks(starRanksBeans);
                    }
                    mView.getDataSuccess(pageNum, forestRankBean);
                } else {
                    // A null body is shown as a network toast, and the view is not called.
                    ToastUtils.showShort(mView.getString(R.string.no_network));
                }

                showLoading(false);
            }
        });
    }


    public int getPageSize() {
        return 20;
    }


    /**
     * The dialog is built from the fragment's context only when there is none yet. On hide it is
     * dismissed and set to null. A hide while nothing is showing leaves the field as it is.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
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
