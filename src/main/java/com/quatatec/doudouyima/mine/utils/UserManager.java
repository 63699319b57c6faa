/*
 * Holds the logged-in user's profile as a process-wide singleton backed by SPUtils. saveUserInfo
 * fills in defaults, persists the bean and caches it, while getUserInfo reloads it lazily from
 * storage whenever the cache is empty. The field accessors all go through that lazy load and
 * return an empty string when no user is stored, so a stored bean is what counts as logged in.
 * existLogin tears down the stored and cached copies plus chat, push alias and socket state, after
 * which isLogin is false and toNext routes to the login page.
 */
package com.quatatec.doudouyima.mine.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.quatatec.commonbase.utils.ARouterUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.listener.OnLoginedListener;
import com.quatatec.doudouyima.main.utils.ChatInfoUtils;
import com.quatatec.doudouyima.main.utils.webscoket.SocketManager;
import com.quatatec.doudouyima.module.mine.bean.UserBean;

/**
 * 用户信息管理
 */
public class UserManager {
    private static final String USER_INFO_SP_KEY = "user_info_sp_key";
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static UserManager mUserManager = new UserManager();
    // 登陆返回用户基本信息
    private UserBean mUserInfo;

    public static UserManager getInstance() {
        return mUserManager;
    }

    private UserManager() {

    }

    /**
     * 用户基本信息
     */
    public UserBean getUserInfo() {
        // On a cache miss this falls back to storage; if nothing was saved it stays null and is
        // retried on the next call.
        if (mUserInfo == null) {
            mUserInfo = (UserBean) SPUtils.get(USER_INFO_SP_KEY);
        }
        return mUserInfo;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserBean userBean) {
        if (userBean != null) {
            // A missing nickname is built from the last four characters of the id, e.g. id
            // "1234567" gives "陪陪er4567"; a null id or one shorter than four characters leaves the
            // nickname empty.
            if (TextUtils.isEmpty(userBean.getNickName())) {
                String id = userBean.getId();
                if (id != null) {
                    int length = id.length();
                    if (length >= 4) {
                        userBean.setNickName("陪陪er" + id.substring(length - 4, length));
                    }
                }
            }

            if (TextUtils.isEmpty(userBean.getAvatarUrl())) {
                userBean.setAvatarUrl("https://images.example/avatar/default.png");
            }

            // An empty gender defaults to "0", which formatGender renders as 未知.
            if(TextUtils.isEmpty(userBean.getGender())){
                userBean.setGender("0");
            }
            // The defaults are persisted before caching, so a later load from storage sees the
            // same values; a null bean changes neither storage nor cache.
            SPUtils.put(USER_INFO_SP_KEY, userBean);
            mUserInfo = userBean;
        }
    }

    /**
     * 用户是否是男性
     */
    public boolean isMale() {
        if (mUserInfo == null) {
            mUserInfo = (UserBean) SPUtils.get(USER_INFO_SP_KEY);
        }
        // Only gender "1" counts as male; the field is read directly after the same lazy load that
        // getUserInfo does.
        return mUserInfo != null && "1".equals(mUserInfo.gender);
    }

    /**
     * 用户ID
     */
    public String getCustomerId() {
        // getUserInfo fills mUserInfo as a side effect, so the field is non-null on the next line.
        if (getUserInfo() != null) {
            return mUserInfo.getId();
        }
        return "";
    }

    /**
     * 获取唯一标识
     */
    public String getUserUuid() {
        if (getUserInfo() != null) {
            return mUserInfo.getUserUuid();
        }
        return "";
    }

    /**
     * 出生年月日
     */
    public String getBirthday() {
        if (getUserInfo() != null) {
            return mUserInfo.getBirthday();
        }
        return "";
    }

    /**
     * 头像地址
     */
    public String getAvatar() {
        if (getUserInfo() != null) {
            return mUserInfo.getAvatarUrl();
        }
        return "";
    }

    /**
     * 省
     */
    public String getProvince() {
        if (getUserInfo() != null) {
            return mUserInfo.getProvince();
        }
        return "";
    }

    /**
     * 城市
     */
    public String getCity() {
        if (getUserInfo() != null) {
            return mUserInfo.getCity();
        }
        return "";
    }

    /**
     * 获取性别
     */
    public String getGender() {
        if (getUserInfo() != null) {
            return mUserInfo.getGender();
        }
        return "";
    }

    /**
     * 格式化性别
     *
     * @return 0:未知    1：男  2：女，其他为空
     */
    public String formatGender() {
        String gender = getGender();
        // Any other non-empty code, e.g. "3", also maps to an empty string.
        if (!TextUtils.isEmpty(gender)) {
            String genderText;
            if (TextUtils.equals(gender, "0")) {
                genderText = "未知";
            } else if (TextUtils.equals(gender, "1")) {
                genderText = "男";
            } else if (TextUtils.equals(gender, "2")) {
                genderText = "女";
            } else {
                genderText = "";
            }
            return genderText;
        }
        return "";
    }

    /**
     * 昵称
     */
    public String getNickName() {
        if (getUserInfo() != null) {
            return mUserInfo.getNickName();
        }
        return "";
    }

    /**
     * 微信openid
     */
    public String getOpenid() {
        if (getUserInfo() != null) {
            return mUserInfo.getOpenid();
        }
        return "";
    }

    /**
     * 微信unionid
     */
    public String getUnionid() {
        if (getUserInfo() != null) {
            return mUserInfo.getUnionid();
        }
        return "";
    }

    /**
     * 获取登录token
     */
    public String getAccessToken() {
        if (getUserInfo() != null) {
            return mUserInfo.getToken();
        }
        return "";
    }

    /**
     * Clearing mUserInfo matters: without it getUserInfo would keep returning the cached bean and
     * isLogin would stay true after logout.
     */
    public void existLogin() {
        SPUtils.delete(USER_INFO_SP_KEY);
        mUserInfo = null;
        ChatInfoUtils.getInstance().clearChatInfo();
        JPushInterface.deleteAlias(YourApplication.getInstance(), 10002);
        SocketManager.getInstance().destroy();
    }

    public boolean isLogin() {
        UserBean userInfo = getUserInfo();
        if (userInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断用户是否已登录，没登录则跳转至登录页
     */
    public void toNext(OnLoginedListener listener) {
        // When logged in with a null listener nothing happens; when logged out the listener is not
        // called and only the login route is opened.
        if (isLogin()) {
            if (listener != null) {
                listener.toNext();
            }
        } else {
            ARouterUtils.navigation("/mine/login");
        }
    }
}
