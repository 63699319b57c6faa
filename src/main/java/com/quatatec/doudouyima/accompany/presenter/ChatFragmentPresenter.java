package com.quatatec.doudouyima.accompany.presenter;

import android.util.Log;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.SPUtils;
import com.quatatec.commonbase.utils.ToastUtils;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.doudouyima.accompany.bean.ChatMessageBean;
import com.quatatec.doudouyima.accompany.bean.OpeningRemarksBean;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;
import com.quatatec.doudouyima.accompany.fragment.ChatFragment;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.main.bean.SendMessge;
import com.quatatec.doudouyima.recode.bean.PeriodInfoEntity;

import java.util.ArrayList;

/**
 * Presenter for the chat screen: sending messages, loading and deleting history, opening remarks,
 * the idol list and likes. Each success is passed back through a method on ChatFragment.
 */
public class ChatFragmentPresenter extends BasePresenter<ChatFragment> {
    public final String TAG = getClass().getSimpleName();

    /**
     * The token is read from SPUtils under "token" each time this runs. Every other value comes
     * from periodInfoEntity, which must be non-null, and null fields are sent on as null.
     */
    public void sendMessage(PeriodInfoEntity periodInfoEntity){
        String token=(String) SPUtils.get("token");
        String deviceId=periodInfoEntity.getDeviceld();
        String sceneIds=periodInfoEntity.getSceneIds()!=null? periodInfoEntity.getSceneIds():null;
        Integer chatId=periodInfoEntity.getChatId()!=null? periodInfoEntity.getChatId():null;
        String contents=periodInfoEntity.getContents()!=null? periodInfoEntity.getContents():null;
        String replyContent=periodInfoEntity.getReplyContent()!=null? periodInfoEntity.getReplyContent():null;
        String msgId=periodInfoEntity.getMsgId();
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendMessage(token, chatId, sceneIds, contents, replyContent, msgId,deviceId),
                new ApiCallback<ArrayList<SendMessge.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"message"+message);
                        // Only code "201" is shown to the user as a toast; any other failure is
                        // only logged. code must be non-null, because equals is called on it.
                        if(code.equals("201")){
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<SendMessge.DataBean> result) {
                        Log.e(TAG, "onSuccess result size" + result);
                        mView.sendSucessMessage(result);
                    }
                });
    }

    /**
     * Unlike AccompanyPresenter, a failure here shows the server's message as a toast.
     */
    public void getUserIdol(String token, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserIdol(token, deviceld),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"message"+message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {
                        // result.size() is called before the view, so a null list never reaches
                        // getSucessUserIdol.
                        Log.e(TAG, "getUserIdol onSuccess result size" + result.size());
                        mView.getSucessUserIdol(result);
                    }
                });
    }

    /**
     * chatId selects which chat the opening remarks are loaded for. Failures show the server's
     * message.
     */
    public void openingRemarks(String token,Integer chatId,String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).openingRemarks(token,chatId, deviceld),
                new ApiCallback<ArrayList<OpeningRemarksBean.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"message"+message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(ArrayList<OpeningRemarksBean.DataBean> result) {
                        Log.e(TAG, "onSuccess result size" + result.size());
                        mView.openingSucessRemarks(result);
                    }
                });
    }

    /**
     * pageNum and pageSize are forwarded unchanged, so the caller owns the paging state. The reply
     * is a single DataBean, not a list.
     */
    public void getChatRecord(String token,Integer chatId,Integer pageNum,Integer pageSize,String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getChatRecord(token,chatId,pageNum,pageSize,deviceld),
                new ApiCallback<ChatMessageBean.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"message"+message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(ChatMessageBean.DataBean result) {
                        Log.e(TAG, " etSucessChatRecordon Success result size");
                        mView.getSucessChatRecord(result);
                    }
                });
    }

    /**
     * Deletes one message by msgId. The raw String reply is passed to the view as it arrives.
     */
    public void delChatRecord(String token,String msgId,String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).delChatRecord(token,msgId,deviceld),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"message"+message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, " delChatRecord Success result size");
                        mView.getSucessDelChatRecord(result);
                    }
                });
    }
    /**
     * option and corpusld are forwarded to UserApi.like unchanged. Failures show the server's
     * message as a toast.
     */
    public void like(String token,Integer chatId,String deviceld,String option,Integer corpusld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).like(token,chatId,deviceld,option,corpusld),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code"+code+"message"+message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, " delChatRecord Success result size");
                        mView.getSucessDelChatRecord(result);
                    }
                });
    }
}
