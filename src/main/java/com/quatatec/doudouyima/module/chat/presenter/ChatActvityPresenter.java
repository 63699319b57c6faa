/*
 * Sends each chat request through HttpHelper.execute with the bound view and a callback that hands
 * results to ChatActvity only while the view is still attached; most failures show the server's
 * message as a toast. getChatRecord and openingRemarks can call each other and share
 * mOpeningRequested, which is set before the opening request goes out and is cleared by no method
 * of this class, so one presenter asks for the opening remarks at most once. readMsg and like
 * report nothing back to the page.
 */
package com.quatatec.doudouyima.module.chat.presenter;

import android.util.Log;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.OpeningRemarksBean;
import com.quatatec.doudouyima.module.main.bean.SendMessge;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.utils.LoginHelper;

import java.util.ArrayList;

/**
 * 聊天页（ChatActvity）的 Presenter：标记已读、开场白、聊天记录、发消息、点赞和删除消息。
 * 结果通过 ChatActvity 上的方法回调。
 * <p>
 * 第一次聊天时爱豆先发开场白：服务器把开场白记入聊天记录，所以拿到开场白后重新取第一页聊天记录来显示。
 * 进入聊天页时不一定知道是不是第一次聊天，所以第一页聊天记录为空时也会请求一次开场白。
 */
public class ChatActvityPresenter extends BasePresenter<ChatActvity> {
    /**
     * The log tag is the runtime class's simple name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * 与 ChatActvity 一致的每页条数
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 本页面是否已请求过开场白，避免空记录和开场白互相触发
     */
    private boolean mOpeningRequested;

    /**
     * 进入聊天页时把这个聊天的消息标记为已读，结果不回调页面
     */
    public void readMsg(String token, Integer chatId, String deviceId) {
        // Both outcomes are only logged, with no toast and no page callback, so a failed read mark
        // goes unnoticed by the user.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).readMsg(token, chatId, deviceId),
                new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "readMsg code" + code + "message" + message);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        Log.e(TAG, "readMsg onSuccess");
                    }
                });
    }

    /**
     * 发消息。token 取当前登录的 token，其余参数取自 periodInfoEntity（不能为 null）。
     * 成功时把爱豆的回复交给页面逐条显示；服务器以 201 拒绝（没有可发的图片等）时请页面提示上传图片，
     * 其他失败提示服务器的说明。
     */
    public void sendMessage(PeriodInfoEntity periodInfoEntity) {
        String token = LoginHelper.getToken();
        // The entity's own device id wins, and the local device id is used only when the entity
        // has none.
        String deviceId = periodInfoEntity.getDeviceld() != null ? periodInfoEntity.getDeviceld() : DeviceUtils.getDeviceID();
        Integer sceneId = ChatFragmentPresenter.toSceneId(periodInfoEntity.getSceneIds());
        // 没有设过数值时按 1 次计
        int chatValue = periodInfoEntity.getChatValue() > 0 ? periodInfoEntity.getChatValue() : 1;
        // Example for chatValue: 0 or -2 is sent as 1, while 3 is sent as 3.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendMessage(token, periodInfoEntity.getChatId(), sceneId,
                periodInfoEntity.getContents(), periodInfoEntity.getReplyContent(), periodInfoEntity.getMsgId(), deviceId, chatValue),
                new ApiCallback<ArrayList<SendMessge.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // Comparing against the literal keeps a null code on the toast branch
                        // instead of throwing, and that toast branch runs even after the page has
                        // gone.
                        if ("201".equals(code)) {
                            if (isViewAttached()) {
                                mView.sendFailMessage();
                            }
                        } else {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<SendMessge.DataBean> result) {
                        Log.e(TAG, "onSuccess result size" + result.size());
                        if (isViewAttached()) {
                            mView.sendSucessMessage(result);
                        }
                    }
                });
    }

    /**
     * 请求开场白。拿到后回调页面，再取第一页聊天记录把开场白显示出来。
     */
    public void openingRemarks(String token, Integer chatId, String deviceld) {
        // The flag is set before the request, so a failed or empty opening request still stops any
        // later empty first page from asking again.
        mOpeningRequested = true;
        HttpHelper.execute(mView, EHttp.create(UserApi.class).openingRemarks(token, chatId, deviceld),
                new ApiCallback<ArrayList<OpeningRemarksBean.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(ArrayList<OpeningRemarksBean.DataBean> result) {
                        Log.e(TAG, "openingRemarks onSuccess result size" + result.size());
                        if (!isViewAttached()) {
                            return;
                        }
                        mView.openingSucessRemarks(result);
                        // An empty list triggers no reload, which together with the flag ends the
                        // exchange; a non-empty one reloads page 1 with PAGE_SIZE 20 so the
                        // remarks show up as stored records.
                        if (result.size() > 0) {
                            getChatRecord(token, chatId, 1, PAGE_SIZE, deviceld);
                        }
                    }
                });
    }

    /**
     * 取一页聊天记录（pageNum 从 1 起，由页面维护）。
     * 第一页为空且还没请求过开场白时，请求开场白。
     */
    public void getChatRecord(String token, Integer chatId, Integer pageNum, Integer pageSize, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getChatRecord(token, chatId, pageNum, pageSize, deviceld),
                new ApiCallback<ChatMessageBean.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                        // 加载更早的记录失败时也让页面收起下拉刷新
                        if (pageNum != null && pageNum > 1 && isViewAttached()) {
                            // A null record tells the page that the older load ended; a failed
                            // first page gets no page callback at all.
                            mView.getSucessChatRecord(null);
                        }
                    }

                    @Override
                    public void onSuccess(ChatMessageBean.DataBean result) {
                        Log.e(TAG, "getChatRecord onSuccess");
                        if (!isViewAttached()) {
                            return;
                        }
                        mView.getSucessChatRecord(result);
                        // A null result counts as empty, and the page has already received it
                        // before this check.
                        boolean empty = result == null || result.getData().isEmpty();
                        // Example: on a first visit page 1 is empty and the flag is false, so
                        // openingRemarks runs and sets the flag; its success reloads page 1, and
                        // if that page is still empty the flag now blocks a second opening
                        // request. Pages 2 and up never trigger it.
                        if (empty && pageNum != null && pageNum == 1 && !mOpeningRequested) {
                            openingRemarks(token, chatId, deviceld);
                        }
                    }
                });
    }

    /**
     * 删除一条消息。页面已先从列表里移除，成功时把服务器的返回交给页面。
     */
    public void delChatRecord(String token, String msgId, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).delChatRecord(token, msgId, deviceld),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // A failure only shows a toast, and nothing puts the removed message back
                        // on the page.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, " delChatRecord Success " + result);
                        if (isViewAttached()) {
                            mView.getSucessDelChatRecord(result);
                        }
                    }
                });
    }

    /**
     * 点赞（option "1"）或取消（"0"）。页面已先改了本地状态，成功只记日志，失败提示服务器的说明。
     */
    public void like(String token, Integer chatId, String deviceld, String option, String msgId, String content) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).like(token, chatId, deviceld, option, msgId, content),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // The page keeps its already changed like state even when this fails, and
                        // a success result is only logged.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, " like Success " + result);
                    }
                });
    }
}
