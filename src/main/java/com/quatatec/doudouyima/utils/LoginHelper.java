/*
 * Keeps the app's login state and drives two login routes: third-party login through MobShareSDK
 * and one-key phone login through OneKeyLoginManager, each finished by a UserApi call that returns
 * a LoginUser.DataBean. loginWX, loginQQ, loginSina and the one-key flow all report to
 * sOnLoginListener, whose onSuccess stores the token and type via saveToken and the user via
 * saveUserInfo, then opens MainActivity. Token and user info live in SPUtils behind two static
 * caches, sToken and sLoginInfo, which getToken and getUserInfo fill lazily and clearLoginInfo
 * empties together. oneKeyLogin calls openLoginAuth directly only once getPhoneInfo has set
 * hasPhoneInfo, and otherwise fetches the phone info first.
 */
package com.quatatec.doudouyima.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.MarketUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.listener.OnLoginListener;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.library.MobShareSDK;
import com.quatatec.library.listener.OnMobLoginListener;
import com.quatatec.library.model.MobLoginInfo;
import com.quatatec.library.model.PlatformType;

import org.json.JSONObject;

public class LoginHelper {

    public static final String FIRST_START = "earn_first_start";
    /**
     * Preference key read by isFirstLogin with default true; saveToken sets it to false on every
     * successful login.
     */
    public static final String FIRST_LOGIN = "earn_first_login";
    public static final String USER_INFO = "earn_user_info";
    public static final String LOGIN_INFO = "earn_login_info";
    /**
     * Holds the route tag given to saveToken: "QQ", "WX", "WEIBO" or "" from loginThird, or
     * "ONEKEY" from the one-key flow; isWXLogin and isQQLogin compare against it.
     */
    public static final String LOGIN_TYPE = "login_type";
    public static final String LOGIN_TOKEN = "token";
    /**
     * Set once getPhoneInfo sees code 1022 and never cleared in this class, so later getPhoneInfo
     * calls return at once and oneKeyLogin goes straight to openLoginAuth.
     */
    public static boolean hasPhoneInfo;
    /**
     * Cache for getUserInfo; null makes the next read reload from LOGIN_INFO.
     */
    private static LoginUser.DataBean sLoginInfo;
    /**
     * Cache for getToken; an empty value makes getToken re-read LOGIN_TOKEN.
     */
    private static String sToken;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity, which
     * ContextUtils.getContext() may be.
     */
    public static void startLoginActivity() {
        Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
    }
    /**
     * Returns the login state and, as a side effect when logged out, opens LoginActivity, so
     * callers can guard an action with a single if.
     */
    public static boolean checkLogin() {
        if (LoginHelper.isLogin()) {
            return true;
        } else {
            startLoginActivity();
            return false;
        }
    }
    /**
     * Logs the click event, then runs the shared third-party flow with sOnLoginListener; loginQQ
     * and loginSina differ only in event and platform.
     */
    public static void loginWX(Activity activity) {
        TalkingDataUtils.onEvent(NormalStatisticsEvent.own_weixin_click);
        loginThird(activity, PlatformType.WEIXIN, sOnLoginListener);
    }

    public static void loginQQ(Activity activity) {
        TalkingDataUtils.onEvent(NormalStatisticsEvent.own_qq_click);
        loginThird(activity, PlatformType.QQ, sOnLoginListener);
    }

    public static void loginSina(Activity activity) {
        TalkingDataUtils.onEvent(NormalStatisticsEvent.own_weibo_click);
        loginThird(activity, PlatformType.WEIBO, sOnLoginListener);
    }
    /**
     * Asks MobShareSDK for the platform account, then sends its openid, unionid, name and icon to
     * UserApi.thirdLogin; the server's DataBean or error message goes to onLoginListener, which
     * may be null.
     */
    public static void loginThird(Activity activity, PlatformType platformType, OnLoginListener onLoginListener) {
        MobShareSDK.login(activity, platformType, new OnMobLoginListener() {
            @Override
            public void onStart(PlatformType platformType) {

            }

            @Override
            public void onComplete(PlatformType callbackPlatform, int i, MobLoginInfo mobLoginInfo) {
                // The tag comes from the platformType argument, not callbackPlatform; a platform
                // other than the three gives an empty tag that is still sent and later stored.
                String type="";
                if (platformType==PlatformType.QQ){
                    type="QQ";
                }else if (platformType==PlatformType.WEIXIN){
                    type="WX";
                }else if (platformType==PlatformType.WEIBO){
                    type="WEIBO";
                }
                // A final copy is needed because type is reassigned above and the anonymous
                // callback can only capture an effectively final variable.
                String finalType = type;
                HttpHelper.execute(ContextUtils.getContext(), EHttp.create(UserApi.class).thirdLogin(
                        type,mobLoginInfo.openid,mobLoginInfo.unionid,mobLoginInfo.name,mobLoginInfo.iconUrl)
                        , new ApiCallback<LoginUser.DataBean>() {
                            @Override
                            public void onFailure(ApiException e, String displayMessage, String message) {
                                if (onLoginListener != null) {
                                    onLoginListener.onFailed(message);
                                }
                            }

                            @Override
                            public void onSuccess(LoginUser.DataBean dataBean) {
                                if (onLoginListener != null) {
                                    onLoginListener.onSuccess(dataBean, finalType);
                                }
                            }
                        });
            }

            @Override
            public void onError(PlatformType platformType, int i, Throwable throwable) {
                // The fixed texts "onError" and "onCancel" reach onFailed; the default
                // sOnLoginListener acts only on "-1", so with it these outcomes do nothing.
                if (null != onLoginListener) {
                    onLoginListener.onFailed("onError");
                }
            }

            @Override
            public void onCancel(PlatformType platformType, int i) {
                if (null != onLoginListener) {
                    onLoginListener.onFailed("onCancel");
                }
            }
        });
    }
    /**
     * Any code other than 1022 leaves hasPhoneInfo false, so a later call retries; with needLogin
     * true, success goes straight on to openLoginAuth.
     */
    public static void getPhoneInfo(boolean needLogin) {
        if (hasPhoneInfo) {
            return;
        }
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void getPhoneInfoStatus(int code, String result) {
                if (1022 == code) {
                    hasPhoneInfo = true;
                    if (needLogin) {
                        openLoginAuth();
                    }
                }
            }
        });
    }

    /**
     * Example: on first use hasPhoneInfo is false, so getPhoneInfo(true) runs and the auth page
     * opens only after code 1022 arrives; on later calls it opens at once.
     */
    public static void oneKeyLogin() {
        if (hasPhoneInfo) {
            openLoginAuth();
        } else {
            getPhoneInfo(true);
        }
    }

    /**
     * Applies the dialog theme from ConfigUtils before opening, then handles two callbacks: the
     * open status, which starts page timing on code 1000, and the login status, which turns the
     * SDK token into a server login.
     */
    public static void openLoginAuth() {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfigDialog(ContextUtils.getContext()));
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (code == 1000) {
                    // This page-view start is matched by onPageEnd in every branch of the login
                    // result below.
                    TalkingDataUtils.onPageStart(NormalStatisticsEvent.own_number_view_page.getEventCode(), NormalStatisticsEvent.own_number_view_page.getEventName());
                    // The action listener body is empty, so auth page actions are received and
                    // ignored.
                    OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
                        @Override
                        public void ActionListner(int cmd, int statusCode, String message) {
                        }
                    });
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // The result text is parsed as JSON carrying a "token" field; a parse failure is
                // only printed.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unparseable result text is treated as carrying no token.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                String token = jsonObject.optString("token", "");
                // Only code 1000 with a non-empty token goes to the server; quickLogin receives
                // the device id, that token, the fixed platform "android" and the market id.
                if (code == 1000 && !TextUtils.isEmpty(token)) {
                    HttpHelper.execute(ContextUtils.getContext(), EHttp.create(UserApi.class).quickLogin(DeviceUtils.getDeviceID(), token, "android", MarketUtils.getMarketId()), new ApiCallback<LoginUser.DataBean>() {
                        @Override
                        public void onFailure(ApiException e, String displayMessage, String message) {
                            TalkingDataUtils.onPageEnd(NormalStatisticsEvent.own_number_view_page.getEventCode(), NormalStatisticsEvent.own_number_view_page.getEventName());
                            if (null != sOnLoginListener) {
                                sOnLoginListener.onFailed(message);
                            }
                            ToastUtils.showShort("一键登录失败");
                            // The auth page is closed here because the default listener's onFailed
                            // does not close it.
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        }

                        @Override
                        public void onSuccess(LoginUser.DataBean dataBean) {
                            TalkingDataUtils.onPageEnd(NormalStatisticsEvent.own_number_view_page.getEventCode(), NormalStatisticsEvent.own_number_view_page.getEventName());
                            if (null != sOnLoginListener) {
                                // The auth page is not closed here; the default listener's
                                // onSuccess calls finishAuthActivity itself.
                                sOnLoginListener.onSuccess(dataBean, "ONEKEY");
                            }
                        }
                    });
                } else if (code != 1011) {
                    if (null != sOnLoginListener) {
                        sOnLoginListener.onFailed("一键登录失败");
                    }
                    ToastUtils.showShort("一键登录失败");
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    TalkingDataUtils.onPageEnd(NormalStatisticsEvent.own_number_view_page.getEventCode(), NormalStatisticsEvent.own_number_view_page.getEventName());
                } else {
                    TalkingDataUtils.onPageEnd(NormalStatisticsEvent.own_number_view_page.getEventCode(), NormalStatisticsEvent.own_number_view_page.getEventName());
                }
            }
        });
    }



    /**
     * Shared default handler; it is public and non-final, so other code can replace it, and the
     * one-key flow reads whatever value it holds when the result arrives.
     */
    public static OnLoginListener sOnLoginListener = new OnLoginListener() {
        @Override
        public void onSuccess(LoginUser.DataBean dataBean, String loginType) {
            // Token and user info are both stored before event 10001 is posted and MainActivity
            // opens, so code reacting to either already sees the new user through getToken and
            // getUserInfo.
            LoginHelper.saveToken(dataBean.getToken(), loginType);
            LoginHelper.saveUserInfo(dataBean);
            OneKeyLoginManager.getInstance().finishAuthActivity();
            EventBusUtils.post(new EventMessage<>(10001));
            Intent intent = new Intent(ContextUtils.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(intent);
        }

        @Override
        public void onFailed(String errMsg) {
            // Only the exact message "-1" reopens LoginActivity; every other failure text is
            // ignored here.
            if (("-1").equals(errMsg)) {
                Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextUtils.getContext().startActivity(intent);
            }
        }
    };


    /**
     * Marks first login as done and updates the cache and the preferences together, so getToken
     * returns the new token at once.
     */
    public static void saveToken(String token, String type) {
        saveFirstLogin();
        sToken = token;
        SPUtils.put(LOGIN_TOKEN, token);
        SPUtils.put(LOGIN_TYPE, type);
    }

    /**
     * A null bean is ignored and leaves stored info untouched; otherwise the bean is written three
     * ways: nickName and head as separate keys, the whole bean as Gson JSON under LOGIN_INFO for
     * getUserInfo, and a UserBean for UserManager.
     */
    public static void saveUserInfo(LoginUser.DataBean dataBean) {
        if (dataBean == null) return;
        SPUtils.put("nickName", dataBean.getNickName());
        SPUtils.put("head", dataBean.getHead());
        sLoginInfo = dataBean;
        String str = new Gson().toJson(sLoginInfo);
        SPUtils.put(LOGIN_INFO, str);
        // 星友聊天、个人中心等旧版页面从 UserManager 读当前用户
        UserBean userBean = new UserBean();
        // The numeric id becomes a string, and the one server token fills both token and
        // accessToken.
        userBean.setId(String.valueOf(dataBean.getId()));
        userBean.setToken(dataBean.getToken());
        userBean.setAccessToken(dataBean.getToken());
        userBean.setNickName(dataBean.getNickName());
        userBean.setAvatarUrl(dataBean.getHead());
        userBean.setGender(dataBean.getSex());
        userBean.setBirthday(dataBean.getBirthday());
        userBean.setCity(dataBean.getCity());
        userBean.setPhone(dataBean.getPhone());
        UserManager.getInstance().saveUserInfo(userBean);
    }

    /**
     * A null phone becomes ""; getPhoto does the same for head, while getNickName passes a null
     * nickname through.
     */
    public static String getPhone() {
        String phone = "";
        LoginUser.DataBean userInfo = getUserInfo();
        if (userInfo != null) {
            phone = userInfo.getPhone() == null ? "" : userInfo.getPhone();
        }
        return phone;
    }

    public static String getNickName() {
        String name = "";
        LoginUser.DataBean userInfo = getUserInfo();
        if (userInfo != null) {
            name =  userInfo.getNickName();
        }
        return name;
    }

    public static String getPhoto() {
        String str = "";
        LoginUser.DataBean userInfo = getUserInfo();
        if (userInfo != null) {
            str = userInfo.getHead() == null ? "" : userInfo.getHead();
        }
        return str;
    }

    /**
     * sunshineNum is a nullable field read directly; null gives 0.
     */
    public static int getSunshineNum() {
        int num = 0;
        LoginUser.DataBean userInfo = getUserInfo();
        if (userInfo != null) {
            num = userInfo.sunshineNum == null ? 0 : userInfo.sunshineNum;
        }
        return num;
    }
    /**
     * Clears both caches and every key that saveToken and saveUserInfo write except FIRST_LOGIN,
     * so isFirstLogin stays false after logout, then calls UserManager.existLogin.
     */
    public static void clearLoginInfo() {
        sLoginInfo = null;
        sToken = null;
        SPUtils.delete("head");
        SPUtils.delete("nickName");
        SPUtils.delete(LoginHelper.LOGIN_INFO);
        SPUtils.delete(LOGIN_TOKEN);
        SPUtils.delete(LOGIN_TYPE);
        UserManager.getInstance().existLogin();
    }


    /**
     * Never returns null: with nothing stored, the default "{}" parses to an empty bean, and a
     * parse failure also yields a new empty bean; either result stays cached until saveUserInfo or
     * clearLoginInfo replaces it.
     */
    public static LoginUser.DataBean getUserInfo() {
        if (sLoginInfo == null) {
            String infoStr = SPUtils.get(LOGIN_INFO, "{}");
            LoginUser.DataBean userInfo = null;
            try {
                userInfo = new Gson().fromJson(infoStr, LoginUser.DataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sLoginInfo = userInfo == null ? new LoginUser.DataBean() : userInfo;
        }

        return sLoginInfo;
    }

    /**
     * Login state depends only on a token being present; user info is not checked.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * True only with a token and the stored type "WX"; isQQLogin checks "QQ" the same way.
     */
    public static boolean isWXLogin() {
        return !TextUtils.isEmpty(getToken()) && "WX".equals(SPUtils.get(LoginHelper.LOGIN_TYPE, ""));
    }
    public static boolean isQQLogin() {
        return !TextUtils.isEmpty(getToken()) && "QQ".equals(SPUtils.get(LoginHelper.LOGIN_TYPE, ""));
    }
    public static int getUserId() {
        int id = 0;
        LoginUser.DataBean userInfo = getUserInfo();
        if (userInfo != null) {
            id = userInfo.getId();
        }
        return id;
    }

    /**
     * The sex field is a string; a null or non-numeric value falls back to 0 after the exception
     * is printed. Example: "2" gives 2, "" gives 0.
     */
    public static int getSex() {
        int sex = 0;
        LoginUser.DataBean userInfo = getUserInfo();
        if (userInfo != null) {
            try {
                sex = Integer.parseInt(userInfo.getSex());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sex;
    }

    /**
     * While the cache is empty the preference is read on every call, so a logged-out user costs
     * one lookup per call.
     */
    public static String getToken() {
        if (StringUtil.isEmpty(sToken)) {
            sToken = SPUtils.get(LOGIN_TOKEN, "");
        }

        return sToken;
    }

    /**
     * Stays true until saveToken has run once, and clearLoginInfo does not reset it.
     */
    public static boolean isFirstLogin() {
        return SPUtils.get(FIRST_LOGIN, true);
    }

    public static void saveFirstLogin() {
        SPUtils.put(FIRST_LOGIN, false);
    }
}
