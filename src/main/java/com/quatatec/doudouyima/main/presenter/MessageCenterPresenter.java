/*
 * Loads the message-center list ten items at a time, keyed by lastMaxMessageId, and passes it to
 * the activity. A flag drops calls made while a request is in flight. The view is updated on every
 * outcome, and gets an empty list on failure.
 */
package com.quatatec.doudouyima.main.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.MessageApi;
import com.quatatec.doudouyima.main.activity.MessageCenterActivity;
import com.quatatec.doudouyima.main.bean.MessageCenterBean;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPresenter extends BasePresenter<MessageCenterActivity> {

    /**
     * True from the start of a request until onComplete. While it is set, obtainMessageCenterList
     * returns without doing anything. Only onComplete clears it.
     */
    private boolean isRequesting;



    public void obtainMessageCenterList(String lastMaxMessageId) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        // The fixed count 10 is sent with lastMaxMessageId on every call.
        HttpHelper.execute(mView, EHttp.create(MessageApi.class).obtainMessageCenterList(10
                , lastMaxMessageId
        ), new ApiCallback<List<MessageCenterBean>>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                mView.setMessageCenterListToView(new ArrayList<>());
            }

            @Override
            public void onSuccess(List<MessageCenterBean> messageBeanList) {
                mView.setMessageCenterListToView(messageBeanList);
            }

            @Override
            public void onComplete() {
                // The base onComplete runs first, and then the guard is released.
                super.onComplete();
                isRequesting = false;
            }
        });
    }

}
