/*
 * Supports the corpus detail activity by loading either a corpus detail or a guard detail,
 * deleting either kind, and turning the detail's messages into MessageEntity items for display. A
 * guard detail is copied into a CorpusDetailBean, so the activity handles both kinds through the
 * single getLanguageCorpusDetailSuccess callback. getMessageEntityByTrans and getStarAvatar make
 * no requests; they only read the given bean. Every request failure becomes a toast.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.text.TextUtils;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import com.quatatec.doudouyima.mine.activity.LanguageCorpusDetailActivity;
import com.quatatec.doudouyima.mine.bean.CorpusDetailBean;
import com.quatatec.doudouyima.mine.bean.GuardDetailBean;
import com.quatatec.doudouyima.mine.utils.LanguageStatusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 语料相关接口
 */
public class LanguageCorpusDetailPresenter extends BasePresenter<LanguageCorpusDetailActivity> {

    public void getLanguageCorpusDetail(String id, String corpusId){
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageCorpusDetail(id, corpusId), new ApiCallback<CorpusDetailBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(CorpusDetailBean result) {
                mView.getLanguageCorpusDetailSuccess(result);
            }
        });
    }

    /**
     * Copies the guard fields into a new CorpusDetailBean, mapping the album status and its
     * description onto the corpus status fields, so the view treats guard and corpus details the
     * same way.
     */
    public void getLanguageGuardDetail(String corpusId){
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getLanguageGuardDetail(corpusId), new ApiCallback<GuardDetailBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(GuardDetailBean result) {
                // A null result ends the call with no view callback and no toast.
                if (result == null ){
                    return;
                }
                CorpusDetailBean bean = new CorpusDetailBean();
                bean.setCorpusId(result.getId());
                bean.setMessageVoList(result.getMessageVoList());
                bean.setUpdateTime(result.getUpdateTime());
                bean.setCorpusStatus(result.getAlbumStatus());
                bean.setCorpusStatusDesc(result.getAlbumStatusDesc());
                bean.setCommentCount(result.getCommentCount());
                bean.setSendCount(result.getSendCount());
                bean.setZanCount(result.getZanCount());
                bean.setStarName(result.getStarName());

                mView.getLanguageCorpusDetailSuccess(bean);
            }
        });
    }

    public void deleteCorpus(String cycleId){
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deleteCorpus(cycleId, "1"), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Void result) {
                mView.deleteSuccess();
            }
        });
    }

    public void deleteGuard(String cycleId){
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deleteGuard(cycleId, "1"), new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(Void result) {
                mView.deleteSuccess();
            }
        });
    }

    /**
     * Returns null when the bean or its message list is null, and an empty list when the message
     * list is empty. Each message keeps its code as the message type and its content, and is
     * tagged with the corpus id as its cycle id.
     */
    public List<MessageEntity> getMessageEntityByTrans(CorpusDetailBean bean){
        if (bean == null || bean.getMessageVoList() == null){
            return null;
        }
        List<MessageEntity> messages = new ArrayList<>();
        int size = bean.getMessageVoList().size();
        for(int i = 0;i<size ;i++){
            CorpusDetailBean.MessageVoListBean temp = bean.getMessageVoList().get(i);
            MessageEntity message = new MessageEntity();
            message.setCycleId(bean.getCorpusId());
            message.setSenderIsRobo(temp.getIsStarMessage());
            message.setMessageType(temp.getMessageCode());
            message.setContent(temp.getMessageContent());
            // Only image messages get send_type_image; every other code, voice included, gets
            // send_type_text.
            if (TextUtils.equals(temp.getMessageCode(), MessageEntity.receive_type_image)){
                message.setUserContentType(MessageEntity.send_type_image);
            }else{
                message.setUserContentType(MessageEntity.send_type_text);
            }
            messages.add(message);
        }
        // Only the last received message of an approved corpus gets the share entry
        if (LanguageStatusUtils.isPass(bean.getCorpusStatus())){
            // Walks from the end and marks the first match. For example, with [receive txt, send,
            // receive image, send] only index 2 is marked "1", and when no received type is
            // present, nothing is marked.
            for(int i = messages.size()-1; i>=0;i--){
                MessageEntity entity = messages.get(i);
                if (TextUtils.equals(entity.getMessageType(), MessageEntity.receive_type_image)
                        || TextUtils.equals(entity.getMessageType(), MessageEntity.receive_type_txt)
                        || TextUtils.equals(entity.getMessageType(), MessageEntity.receive_type_voice)) {
                    entity.setIsShowShare("1");
                    return messages;
                }
            }
        }
        return messages;
    }

    /**
     * Returns the avatar URL of the first message flagged as a star message, or null when there is
     * none or the bean or its list is null.
     */
    public String getStarAvatar(CorpusDetailBean bean){
        if (bean == null || bean.getMessageVoList() == null){
            return null;
        }
        for (CorpusDetailBean.MessageVoListBean temp : bean.getMessageVoList()){
            if (temp.getIsStar()){
                return temp.getAvatarUrl();
            }
        }
        return null;
    }
}
