/*
 * Drives the personal center screen: it loads the notice red dot and the user's info from the
 * server, and opens the share, feedback and app store rating actions. Server calls identify the
 * user by the customer id from UserManager, and the user info call also sends the unionid. Version
 * checking, sharing and store access are handed to helper classes with the activity as context.
 * The feedback dialog is built directly in this class.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonbase.utils.MarketUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.listener.OnUpdateCancelListener;
import com.quatatec.doudouyima.mine.activity.PersonalCenterActivity;
import com.quatatec.doudouyima.mine.bean.NoticeRedPointBean;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.mine.utils.VersionUpdateUtils;

/**
 * Description: 个人中心数据处理
 */

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterActivity> {
    /**
     * Decides whether the notice red dot is shown, using the isShowRedPoint value from the server.
     */
    public void queryRedPoint() {

        HttpHelper.execute(mView, EHttp.create(UserApi.class).queryRedPoint(UserManager.getInstance().getCustomerId()), new ApiCallback<NoticeRedPointBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A failed query hides the dot rather than leaving it in its previous state.
                mView.setNoticeRedPointShowToView(false);
            }

            @Override
            public void onSuccess(NoticeRedPointBean noticeRedPointBean) {
                // A null body leaves the dot as it was, unlike a failure, which hides it.
                if (noticeRedPointBean != null) {
                    mView.setNoticeRedPointShowToView(noticeRedPointBean.isShowRedPoint);
                }
            }
        });
    }

    public void obtainUserInfo(){
        HttpHelper.execute(mView, EHttp.create(UserApi.class).obtainUserInfo(UserManager.getInstance().getCustomerId(), UserManager.getInstance().getUnionid()), new ApiCallback<UserBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(UserBean userBean) {
                // Always passes true as the second argument for a user fetched from the server; a
                // failure only shows a toast.
                mView.setUserInfoToView(userBean, true);
            }
        });
    }

    /**
     * Hands the activity and the listener unchanged to VersionUpdateUtils, which does the check.
     */
    public void checkVersionUpdate(OnUpdateCancelListener listener) {
        VersionUpdateUtils.checkVersionUpdate(mView, listener);
    }

    public void showShareDialog() {
        String title = "这是什么神仙APP~OMG~能和自己喜欢的爱豆聊天！";
        String content = "爱豆陪陪-跟爱豆谈场恋爱吧~";
        String url = H5Api.OFFICIAL_URL;
        // No remote image is set, so the share uses the bundled logo resource, and the link action
        // stays visible because isHideLinkAction is false.
        String imgUrl = "";
        int shareImgRes = R.mipmap.logo;
        boolean isOnlyShareImg = false;
        String localImgPath = null;
        boolean isHideLinkAction = false;
        boolean isFromChatShare = false;

        ShareBuilder shareBuilder = new ShareBuilder(mView, title, content, url, imgUrl, shareImgRes,
                isOnlyShareImg, localImgPath, isHideLinkAction, isFromChatShare);
        DialogUtils.showShareDialog(shareBuilder, null);
    }

    public void showFeedBackDialog() {
        Dialog dialog = new Dialog(mView, R.style.BaseDialogTheme);
        View view = LayoutInflater.from(mView).inflate(R.layout.dialog_feed_back_wx, null);
        // Copies the official WeChat string resource to the clipboard, confirms with a toast, and
        // then closes the dialog.
        view.findViewById(R.id.copy_tv).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) mView.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("content", ContextUtils.getContext().getString(R.string.str_official_wechat)));
            ToastUtils.showShort("复制成功");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // The back key and a tap outside the dialog both close it, in addition to the copy action.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 进入应用商店给应用打分
     */
    public void toMarketToComment() {
        // Opens the app store page through MarketUtils, with the activity as the context.
        MarketUtils.gotoMarket(mView);
    }
}
