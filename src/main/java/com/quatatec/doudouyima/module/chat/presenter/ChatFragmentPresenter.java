/*
 * Runs the chat screen's server calls: sending a message built from a PeriodInfoEntity, and
 * loading or changing idols, opening remarks, paged history, records and likes. Each public method
 * builds a UserApi request via EHttp and passes it with mView and an ApiCallback to
 * HttpHelper.execute. Most successes are forwarded to a matching ChatFragment method, but only
 * while isViewAttached() is true, so a reply that arrives after detaching is dropped. Failures are
 * always logged; most also toast the server's message, while sendMessage toasts only code "201".
 * toSceneId is a package-visible helper that sendMessage uses to turn the stored scene string into
 * an integer.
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
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.bean.OpeningRemarksBean;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.chat.fragment.ChatFragment;
import com.quatatec.doudouyima.module.main.bean.SendMessge;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.utils.LoginHelper;

import java.util.ArrayList;

public class ChatFragmentPresenter extends BasePresenter<ChatFragment> {
    /**
     * TAG is the runtime simple class name, so a subclass would log under its own name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * The token is read from the login state each time this runs. Every other value comes
     * from periodInfoEntity, which must be non-null, and null fields are sent on as null.
     */
    public void sendMessage(PeriodInfoEntity periodInfoEntity) {
        // LoginHelper.getToken() is called on every send, so a token that changes after login is
        // picked up without a new presenter.
        String token = LoginHelper.getToken();
        // A device id stored on the entity wins; only when it is null is the DeviceUtils id used,
        // so an empty string is still sent as it is.
        String deviceId = periodInfoEntity.getDeviceld() != null ? periodInfoEntity.getDeviceld() : DeviceUtils.getDeviceID();
        // A stored " 12 " is trimmed to 12, while null or "abc" leaves sceneId null.
        Integer sceneId = toSceneId(periodInfoEntity.getSceneIds());
        Integer chatId = periodInfoEntity.getChatId();
        String contents = periodInfoEntity.getContents();
        String replyContent = periodInfoEntity.getReplyContent();
        String msgId = periodInfoEntity.getMsgId();
        // 没有设过数值时按 1 次计
        int chatValue = periodInfoEntity.getChatValue() > 0 ? periodInfoEntity.getChatValue() : 1;
        // All eight values go to UserApi.sendMessage in this order, and the reply is parsed as a
        // list of SendMessge data.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendMessage(token, chatId, sceneId, contents, replyContent, msgId, deviceId, chatValue),
                new ApiCallback<ArrayList<SendMessge.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // Only code "201" is shown to the user as a toast; any other failure is
                        // only logged.
                        if ("201".equals(code)) {
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<SendMessge.DataBean> result) {
                        Log.e(TAG, "onSuccess result size" + result);
                        // When isViewAttached() is false the list is dropped, so mView is not
                        // called here after the fragment has been detached.
                        if (isViewAttached()) {
                            mView.sendSucessMessage(result);
                        }
                    }
                });
    }

    /**
     * 场景 id 以字符串保存（如 "1000"），接口要数字；为空或不是数字时不带场景
     */
    static Integer toSceneId(String sceneIds) {
        // null is returned before trim is called, since trim on null would throw a
        // NullPointerException.
        if (sceneIds == null) {
            return null;
        }
        try {
            // Integer.valueOf accepts a leading sign, so "-5" gives -5; a value outside the int
            // range throws NumberFormatException and so also gives null.
            return Integer.valueOf(sceneIds.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Loads the idols for this token and device; unlike sendMessage, the token is supplied by the
     * caller.
     */
    public void getUserIdol(String token, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getUserIdol(token, deviceld),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // Any failure code shows the server's message as a toast here, not just
                        // "201" as in sendMessage.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {
                        Log.e(TAG, "getUserIdol onSuccess result size" + result.size());
                        if (isViewAttached()) {
                            mView.getSucessUserIdol(result);
                        }
                    }
                });
    }

    /**
     * Fetches the opening remarks for chatId and passes the list to openingSucessRemarks while the
     * fragment is attached.
     */
    public void openingRemarks(String token, Integer chatId, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).openingRemarks(token, chatId, deviceld),
                new ApiCallback<ArrayList<OpeningRemarksBean.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(ArrayList<OpeningRemarksBean.DataBean> result) {
                        Log.e(TAG, "onSuccess result size" + result.size());
                        if (isViewAttached()) {
                            mView.openingSucessRemarks(result);
                        }
                    }
                });
    }

    /**
     * Loads one page of chat history for chatId; pageNum and pageSize go to the server unchanged
     * and are not checked here.
     */
    public void getChatRecord(String token, Integer chatId, Integer pageNum, Integer pageSize, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getChatRecord(token, chatId, pageNum, pageSize, deviceld),
                new ApiCallback<ChatMessageBean.DataBean>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        // A failed page load only shows a toast; the fragment gets no callback for
                        // it.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(ChatMessageBean.DataBean result) {
                        Log.e(TAG, " etSucessChatRecordon Success result size");
                        if (isViewAttached()) {
                            mView.getSucessChatRecord(result);
                        }
                    }
                });
    }

    /**
     * Deletes the record named by msgId and passes the server's reply string to
     * getSucessDelChatRecord.
     */
    public void delChatRecord(String token, String msgId, String deviceld) {
        HttpHelper.execute(mView, EHttp.create(UserApi.class).delChatRecord(token, msgId, deviceld),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, " delChatRecord Success result size");
                        if (isViewAttached()) {
                            mView.getSucessDelChatRecord(result);
                        }
                    }
                });
    }

    /**
     * option is "1" to like and "0" to unlike; the message is named by msgId and its content.
     * The view has already flipped its local state, so success only logs. Failures show the
     * server's message as a toast.
     */
    public void like(String token, Integer chatId, String deviceld, String option, String msgId, String content) {
        // option, msgId and content are passed as given; nothing here checks that option is "1" or
        // "0".
        HttpHelper.execute(mView, EHttp.create(UserApi.class).like(token, chatId, deviceld, option, msgId, content),
                new ApiCallback<String>() {
                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        Log.e(TAG, "code" + code + "message" + message);
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, " like Success " + result);
                    }
                });
    }
}
