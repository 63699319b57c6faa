/*
 * Runs the login screen's network work and hands each result back to the LoginActivity view:
 * phone-code login, WeChat and QQ login, app config, and the navigation that follows login. A
 * third-party login posts the channel credentials and saves the returned user. When the server
 * profile lacks an avatar or nickname, it fetches the profile from WeChat or QQ, copies it into
 * the stored user and submits it through modifyUserInfo, and that chain normally ends in
 * onLoginSuccess, which reports mRegChannel to the view. requestFriendList picks the chat screen
 * or the guide pages, then closes the activity after a short delay.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.callback.HttpCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.utils.ChannelUtil;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonservice.event.ThirdLoginEvent;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.doudouyima.accompany.bean.AppConfigBean;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.main.utils.ChatInfoUtils;
import com.quatatec.doudouyima.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.login_share_push.qqLogin.QQUserInfo;
import com.quatatec.login_share_push.qqLogin.QqLoginHelper;
import com.quatatec.login_share_push.wxLogin.WxUserInfo;
import com.quatatec.statistic.NiuDataAPI;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class LoginPresenter extends BasePresenter<LoginActivity> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Channel of the latest third-party login. login writes it before sending the request, and
     * onLoginSuccess reads it later, after the nested profile callbacks have run.
     */
    private String mRegChannel;

    /**
     * Fetches the profile for a token and device id and passes it to getSucessInfo. A failure is
     * only logged, so the view gets no callback in that case.
     */
    public void getInfo(String token, String deviceld) {
        HttpHelper.execute(this.mView, EHttp.create(UserApi.class).getInfo(token, deviceld), new ApiCallback<UserEntity.DataBean>() {
            @Override
            public void onFailure(ApiException exception, String errorCode, String errorMessage) {
                Log.e(LoginPresenter.this.TAG, "code" + errorCode + "message" + errorMessage);
            }

            @Override
            public void onSuccess(UserEntity.DataBean data) {
                Log.e(LoginPresenter.this.TAG, "onSuccess result size");
                ((LoginActivity) LoginPresenter.this.mView).getSucessInfo(data);
            }
        });
    }

    /**
     * Sends one login request whose body depends on the channel. On success it saves the user and
     * records statistics, and either finishes login at once or first fills the profile from the
     * third-party service.
     */
    public void login(final ThirdLoginEvent loginEvent) {
        final String regChannel = loginEvent.getRegChannel();
        final boolean isWxChannel = ThirdLoginEvent.isWxChannel(regChannel);
        final boolean isQQChannel = ThirdLoginEvent.isQQChannel(regChannel);
        // The body always carries regChannel. WeChat adds the authorization code, and QQ adds
        // openid and accessToken. A channel that is neither sends regChannel alone, serialized as
        // a JSON object.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("regChannel", regChannel);
        if (isWxChannel) {
            paramMap.put("code", loginEvent.getCode());
        }
        if (isQQChannel) {
            paramMap.put("openid", loginEvent.getOpenId());
            paramMap.put("accessToken", loginEvent.getAccess_token());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramMap));
        this.mRegChannel = regChannel;
        HttpHelper.execute(this.mView, EHttp.create(HttpApi.class).login(requestBody), new ApiCallback<UserBean>() {
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean != null) {
                    // This is true only when the server already holds both an avatar and a
                    // nickname. For example, avatar "a.png" with an empty nickname gives false,
                    // and that starts the profile fetch below.
                    boolean isNeedModifyUserInfo = !TextUtils.isEmpty(userBean.getAvatarUrl()) && !TextUtils.isEmpty(userBean.getNickName());
                    // The user is saved before the fetch because obtainWxUserInfo and
                    // obtainQQUserInfo read it back from UserManager and edit that stored copy.
                    UserManager.getInstance().saveUserInfo(userBean);
                    JPushInterface.setAlias(YourApplication.getInstance(), 10001, userBean.getUserUuid());
                    if (!isNeedModifyUserInfo) {
                        if (isWxChannel) {
                            // The access token and unionid from the login response are used as the
                            // access_token and openid query values of the WeChat request.
                            LoginPresenter.this.obtainWxUserInfo(userBean.getAccessToken(), userBean.getUnionid());
                        } else if (isQQChannel) {
                            // QQ uses the credentials from the original login event, not values
                            // from the server response.
                            LoginPresenter.this.obtainQQUserInfo(loginEvent.getOpenId(), loginEvent.getAccess_token(), loginEvent.getExpiresIn());
                        }
                    }
                    LoginPresenter.this.initNiuDataUserId();
                    // isNew decides which statistics event is sent: 0 sends a login event, 1 sends
                    // a register event.
                    setLoginEvent(userBean.isNew, regChannel);
                    // With a complete profile no fetch runs, so login finishes here. Otherwise the
                    // fetch chain calls onLoginSuccess later.
                    if (isNeedModifyUserInfo) {
                        LoginPresenter.this.onLoginSuccess();
                        return;
                    }
                    return;
                }
                // A null user body shows a fixed toast, and the view is not told that login ended.
                ToastUtils.showShort("登录失败");
            }
        });
    }

    /**
     * Maps the registration status and channel to one statistics event. Any status other than 0 or
     * 1 sends nothing.
     */
    private void setLoginEvent(int registeredStatus, String regChannel) {
        NormalStatisticsEvent event = NormalStatisticsEvent.login;
        switch (registeredStatus) {
            case 0:
                if (ThirdLoginEvent.isWxChannel(regChannel)) {
                    event.put("login_type", "thirdparty_wechat_login");
                } else if (ThirdLoginEvent.isQQChannel(regChannel)) {
                    event.put("login_type", "thirdparty_QQ_login");
                }
                // A channel that is neither WeChat nor QQ still sends the event, but without
                // login_type.
                StatisticsUtils.custom(event, "", "");
                return;
            case 1:
                NormalStatisticsEvent event2 = NormalStatisticsEvent.register;
                if (ThirdLoginEvent.isWxChannel(regChannel)) {
                    event2.put("register_type", "thirdparty_wechat_register");
                } else if (ThirdLoginEvent.isQQChannel(regChannel)) {
                    event2.put("register_type", "thirdparty_QQ_register");
                }
                StatisticsUtils.custom(event2, "", "");
                return;
            default:
                return;
        }
    }

    /**
     * Tags the statistics SDK with the stored customer id and gender. Each value is set only when
     * it is non-empty, so an empty customer id leaves the SDK user id as it was.
     */
    private void initNiuDataUserId() {
        String customerId = UserManager.getInstance().getCustomerId();
        if (!TextUtils.isEmpty(customerId)) {
            NiuDataAPI.setUserId(customerId);
        }
        String gender = UserManager.getInstance().formatGender();
        if (!TextUtils.isEmpty(gender)) {
            NiuDataAPI.addEventParam("gender", gender);
        }
    }

    /**
     * The activity is told only while it exists and is not finishing, because these calls can
     * arrive after the screen is closing.
     */
    private void onLoginSuccess() {
        if (this.mView != null && !((LoginActivity) this.mView).isFinishing()) {
            ((LoginActivity) this.mView).loginSuccess(this.mRegChannel);
        }
    }

    /**
     * Fetches the WeChat profile and copies its nickname, avatar and sex into the stored user,
     * then submits the change through modifyUserInfo, which drives onLoginSuccess.
     */
    private void obtainWxUserInfo(String access_token, String openid) {
        HttpHelper.get("", "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid + "&lang=zh_CN", new HttpCallback<WxUserInfo>() {
            @Override
            public WxUserInfo parseResponse(ResponseBody responseBody) throws Exception {
                WxUserInfo wxUserInfo = null;
                try {
                    String content = new String(responseBody.bytes());
                    if (!TextUtils.isEmpty(content) && content.contains("nickname")) {
                        wxUserInfo = new Gson().fromJson(content, WxUserInfo.class);
                    }
                } catch (Exception e) {
                }
                return wxUserInfo;
            }

            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                String gender;
                UserBean userInfo;

                try {
                    if (wxUserInfo != null) {
                        // Sex "1" or "2" is kept, and any other value becomes "0". For example, ""
                        // gives "0".
                        if (TextUtils.equals("1", wxUserInfo.getSex()) || TextUtils.equals("2", wxUserInfo.getSex())) {
                            gender = wxUserInfo.getSex();
                        } else {
                            gender = "0";
                        }
                        // The stored user is edited, saved again and then submitted, so local
                        // state already holds the third-party profile before the server replies.
                        userInfo = UserManager.getInstance().getUserInfo();
                        if (userInfo != null) {
                            userInfo.setNickName(wxUserInfo.getNickName());
                            userInfo.setAvatarUrl(wxUserInfo.getHeadimgurl());
                            userInfo.setGender(gender);
                            UserManager.getInstance().saveUserInfo(userInfo);
                            LoginPresenter.this.modifyUserInfo(userInfo.getId(), userInfo.getNickName(), userInfo.getAvatarUrl(), userInfo.getGender(), userInfo.getBirthday());
                            return;
                        }
                        return;
                    }
                    // With no parsed profile, the update is skipped and login finishes with the
                    // data the server returned.
                    LoginPresenter.this.onLoginSuccess();
                } catch (Exception e) {
                    // Any exception while copying the profile also finishes login, so the view is
                    // not left waiting.
                    LoginPresenter.this.onLoginSuccess();
                }
                return;
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMsg) {
                // On a request failure, the stored values are submitted unchanged, so
                // modifyUserInfo still brings the flow to onLoginSuccess.
                UserBean userInfo = UserManager.getInstance().getUserInfo();
                LoginPresenter.this.modifyUserInfo(userInfo.getId(), userInfo.getNickName(), userInfo.getAvatarUrl(), userInfo.getGender(), userInfo.getBirthday());
            }
        });
    }

    /**
     * QQ counterpart of obtainWxUserInfo, using the QQ SDK with the openid, token and expiry from
     * the login event.
     */
    private void obtainQQUserInfo(String openid, String access_token, String expiresIn) {
        QqLoginHelper.getInstance().getUserInfo(this.mView, openid, access_token, expiresIn, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                String gender;
                try {
                    // The SDK response object is turned back into text and parsed into QQUserInfo.
                    QQUserInfo qqUserInfo = (QQUserInfo) new Gson().fromJson(response.toString(), QQUserInfo.class);
                    if (qqUserInfo != null) {
                        // QQ's gender text is mapped to the same codes the WeChat path uses: the
                        // first value gives "1", the second gives "2", and anything else gives
                        // "0".
                        if (TextUtils.equals("男", qqUserInfo.getGender())) {
                            gender = "1";
                        } else if (TextUtils.equals("女", qqUserInfo.getGender())) {
                            gender = "2";
                        } else {
                            gender = "0";
                        }
                        UserBean userInfo = UserManager.getInstance().getUserInfo();
                        if (userInfo != null) {
                            userInfo.setNickName(qqUserInfo.getNickName());
                            userInfo.setAvatarUrl(qqUserInfo.getFigureurl_qq());
                            userInfo.setGender(gender);
                            UserManager.getInstance().saveUserInfo(userInfo);
                            LoginPresenter.this.modifyUserInfo(userInfo.getId(), userInfo.getNickName(), userInfo.getAvatarUrl(), userInfo.getGender(), userInfo.getBirthday());
                            return;
                        }
                        return;
                    }
                    LoginPresenter.this.onLoginSuccess();
                } catch (Exception e) {
                    LoginPresenter.this.onLoginSuccess();
                }
            }

            @Override
            public void onError(UiError uiError) {
                // On an SDK error, the stored values are submitted unchanged, just as on the
                // WeChat failure path.
                UserBean userInfo = UserManager.getInstance().getUserInfo();
                LoginPresenter.this.modifyUserInfo(userInfo.getId(), userInfo.getNickName(), userInfo.getAvatarUrl(), userInfo.getGender(), userInfo.getBirthday());
            }

            @Override
            public void onCancel() {
                // A cancelled profile request is handled like an error, so login still completes
                // through modifyUserInfo.
                UserBean userInfo = UserManager.getInstance().getUserInfo();
                LoginPresenter.this.modifyUserInfo(userInfo.getId(), userInfo.getNickName(), userInfo.getAvatarUrl(), userInfo.getGender(), userInfo.getBirthday());
            }
        });
    }

    /**
     * Submits the profile fields to the server. Success and failure both call onLoginSuccess, so a
     * rejected update never blocks login.
     */
    public void modifyUserInfo(String customId, String nickName, String headImgUrl, String gender, String birthday) {
        HttpHelper.execute("", EHttp.create(UserApi.class).modifyUserInfo(customId, nickName, headImgUrl, gender, birthday),
                new ApiCallback<Object>() {

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        LoginPresenter.this.onLoginSuccess();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LoginPresenter.this.onLoginSuccess();
                    }
                });
    }

    /**
     * Loads the friend list for the stored customer id and uses it to choose the next screen, then
     * closes the login activity. A failed request does nothing, so the login screen stays open.
     */
    public void requestFriendList() {
        HttpHelper.execute(this.mView, EHttp.create(HttpApi.class).queryFriendList(UserManager.getInstance().getCustomerId()),
                new ApiCallback<ArrayList<UserListEntity>>() {

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(ArrayList<UserListEntity> friendList) {
                        // With no friends, the three chat-tip flags are set to true and the guide
                        // flow starts instead of the chat screen.
                        if (friendList == null || friendList.size() <= 0) {
                            ChatInfoUtils.getInstance().saveFirstInChatStatus(true);
                            ChatInfoUtils.getInstance().saveSecondChatTipsStatus(true);
                            ChatInfoUtils.getInstance().saveThirdChatTipsStatus(true);
                            LoginPresenter.this.goToAddGuidePage();
                            LoginPresenter.this.delayFinish();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The list is handed to the chat screen under the "star_user_list" key.
                        bundle.putSerializable("star_user_list", friendList);
                        ((LoginActivity) LoginPresenter.this.mView).startActivity("/main/chat", bundle);
                        LoginPresenter.this.delayFinish();
                    }
                });
    }

    /**
     * Closes the activity 200 ms after the call. The null check runs when the delay ends, not when
     * the task is posted.
     */
    private void delayFinish() {
        new Handler().postDelayed(() -> {
            if (LoginPresenter.this.mView != null) {
                LoginPresenter.this.mView.finish();
            }
        }, 200);
    }

    /**
     * Gender "0", the fallback code written by the profile paths above, sends the user to pick a
     * sex first. Otherwise the user goes straight to role selection.
     */
    private void goToAddGuidePage() {
        if (TextUtils.equals("0", UserManager.getInstance().getUserInfo().getGender())) {
            this.mView.startActivity("/main/select_sex");
            return;
        }
        Bundle bundle = new Bundle();
        // The role selection screen is opened with back navigation turned off.
        bundle.putBoolean("role_select_can_back", false);
        this.mView.startActivity("/main/select_role", bundle);
    }

    /**
     * Requests an SMS code for the phone and device and passes the server's reply to
     * getSucessCode. A failure is only logged.
     */
    public void sendCode(String phone, String deviceld) {
        HttpHelper.execute(this.mView, EHttp.create(UserApi.class).sendCode(phone, deviceld), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException exception, String errorCode, String errorMessage) {
                Log.e(LoginPresenter.this.TAG, "code" + errorCode + "message" + errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                Log.e(LoginPresenter.this.TAG, "onSuccess result size");
                ((LoginActivity) LoginPresenter.this.mView).getSucessCode(data);
            }
        });
    }

    /**
     * Checks the entered code with the server and passes the result string to the view's
     * checkCode. A failure is only logged.
     */
    public void checkCode(String phone, String deviceld, String code) {
        HttpHelper.execute(this.mView, EHttp.create(UserApi.class).checkCode(phone, deviceld, code), new ApiCallback<String>() {
            @Override
            public void onFailure(ApiException exception, String errorCode, String errorMessage) {
                Log.e(LoginPresenter.this.TAG, "code" + errorCode + "message" + errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                Log.e(LoginPresenter.this.TAG, "onSuccess result" + result);
                ((LoginActivity) LoginPresenter.this.mView).checkCode(result);
            }
        });
    }

    /**
     * Logs in with phone, device id and code, and passes the returned login data to
     * phoneLoginSuccess.
     */
    public void phoneLogin(String phone, String deviceld, String code) {
        HttpHelper.execute(this.mView, EHttp.create(UserApi.class).phoneLogin(phone, deviceld, code), new ApiCallback<LoginUser.DataBean>() {
            @Override
            public void onFailure(ApiException exception, String errorCode, String errorMessage) {
                Log.e(LoginPresenter.this.TAG, "phoneLogin code" + errorCode + "message" + errorMessage);
                // Any failure with a message is shown to the user.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showShort(errorMessage);
                }
            }

            @Override
            public void onSuccess(LoginUser.DataBean result) {
                Log.e(LoginPresenter.this.TAG, "onSuccess result" + result);
                ((LoginActivity) LoginPresenter.this.mView).phoneLoginSuccess(result);
            }
        });
    }

    /**
     * Loads remote app settings for the device and the install channel read from the activity
     * context. A failure is ignored, so previously stored settings stay in place.
     */
    public void getAppConfig(String deviceld) {

        HttpHelper.execute(this.mView, EHttp.create(UserApi.class).getAppConfig(deviceld, ChannelUtil.getChannel(((LoginActivity) mView).mContext)), new ApiCallback<AppConfigBean.DataBean>() {
            @Override
            public void onFailure(ApiException exception, String errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(AppConfigBean.DataBean result) {
                // All three settings are stored only when idol_head is present. A reply without it
                // leaves the saved values and the advertisement flag unchanged.
                if (result.getIdol_head() != null) {
                    SPUtils.put("idol_head", result.getIdol_head());
                    SPUtils.put("user_center_text", result.getUser_center_text());
                    AppConfig.advertisement_flag = result.isAdvertisement_flag();
                }
            }
        });

    }
}
