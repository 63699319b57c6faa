/*
 * Loads the notice message list ten at a time for the current customer, marks single notices read,
 * and asks the user to confirm marking all notices as read. Results go to the notice message
 * activity through its view methods, or to listeners the caller supplies. A single flag drops new
 * list requests while one is in flight and is cleared when that request completes. Each server
 * call runs through HttpHelper with the activity as the view, and identifies the user by the
 * customer id from UserManager.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.view.Gravity;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.widget.dialog.PromptDialog;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.listener.OnNoticeMessageReadTipsListener;
import com.quatatec.doudouyima.listener.OnNoticeReadListener;
import com.quatatec.doudouyima.mine.activity.NoticeMessageActivity;
import com.quatatec.doudouyima.mine.bean.NoticeMessageBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.List;

public class NoticeMessagePresenter extends BasePresenter<NoticeMessageActivity> {
    /**
     * Set from the moment a list request is sent until its onComplete runs; while it is set,
     * further list requests are dropped rather than queued.
     */
    private boolean isRequesting;

    /**
     * lastId is the cursor for the page that follows it, and the page size is fixed at 10.
     */
    public void queryNoticeMessageList(String lastId) {
        // A call made while a page is still loading returns at once, so quick repeated scrolling
        // cannot load the same page twice.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        HttpHelper.execute(mView, EHttp.create(UserApi.class).queryNoticeMessageList(UserManager.getInstance().getCustomerId(), 10, lastId), new ApiCallback<List<NoticeMessageBean>>() {

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // The view is called on failure as well, with null, so it always gets a result
                // for the page it asked for and keeps the messages already shown.
                mView.setNoticeMessageListToView(null);
            }

            @Override
            public void onSuccess(List<NoticeMessageBean> noticeMessageBeanList) {
                mView.setNoticeMessageListToView(noticeMessageBeanList);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Cleared only here, after the base completion handling, which is what lets the
                // next page be requested.
                isRequesting = false;
            }
        });
    }

    /**
     * Marks one notice read on the server. The listener is told only on success; a failure shows
     * the server message as a toast instead.
     */
    public void updateRead(int level, String id, OnNoticeReadListener onNoticeReadListener) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).updateRead(UserManager.getInstance().getCustomerId(), level, id), new ApiCallback<Void>() {

            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Void entity) {
                if (onNoticeReadListener != null) {
                    // Level 1 is reported to the listener as true and any other level as false,
                    // together with the same id that was sent.
                    onNoticeReadListener.onRead(level == 1, id);
                }
            }
        });
    }

    /**
     * 展示标记所有已读提示框
     */
    public void showReadTipsDialog(OnNoticeMessageReadTipsListener listener) {
        // The negative button carries the confirm label and runs the listener, while the positive
        // button carries the cancel label and only closes the dialog.
        PromptDialog.builder(mView).setNoTitle(true)
                .setMessage("确认标记所有已读？", R.color.color_262626, R.dimen.dimen_16sp)
                .setMessagePadding(R.dimen.dimen_12dp, R.dimen.dimen_25dp, R.dimen.dimen_12dp, R.dimen.dimen_25dp)
                .setMessageGravity(Gravity.CENTER)
                .setNegativeBtnStyle(R.dimen.dimen_14sp, R.color.color_FFA93D, R.color.color_FFFFFF)
                .setNegativeButton("确定", (dialog, which) -> {
                    // The dialog closes before the listener runs, so it is already gone when any
                    // work the listener starts begins.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSure();
                    }
                })
                .setPositiveBtnStyle(R.dimen.dimen_16sp, R.color.color_9903081A, R.color.color_FFFFFF)
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
