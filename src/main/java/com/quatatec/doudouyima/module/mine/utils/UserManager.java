/*
 * Keeps the signed-in user as one UserBean, held in memory by a single eagerly created instance
 * and stored whole through SPUtils under one key. Reads load the stored bean lazily on first use,
 * so a user saved in an earlier session still counts as logged in, and the field getters return an
 * empty string when there is no user. saveUserInfo fills in defaults before storing the bean, and
 * existLogin clears both copies and also clears chat info, removes the push alias and destroys the
 * socket connection.
 */
package com.quatatec.doudouyima.module.mine.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.quatatec.commonbase.utils.ARouterUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.listener.OnLoginedListener;
import com.quatatec.doudouyima.main.utils.ChatInfoUtils;
import com.quatatec.doudouyima.main.utils.webscoket.SocketManager;
import com.quatatec.doudouyima.module.mine.bean.UserBean;

public class UserManager {

    private static final String USER_INFO_SP_KEY = "user_info_sp_key";

    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static UserManager mUserManager = new UserManager();
    /**
     * Null means either not loaded yet or no saved user; while storage is empty, every call reads
     * storage again.
     */
    private UserBean mUserInfo;

    public static UserManager getInstance(){
        return mUserManager;
    }

    private UserManager(){}


    public UserBean getUserInfo() {
        if(mUserInfo == null){
            // Reads storage only while the cache is empty; a stored bean is kept for all later
            // calls.
            mUserInfo = (UserBean) SPUtils.get(USER_INFO_SP_KEY);
        }
        return mUserInfo;
    }

    /**
     * 保存用户数据
     */
    public void saveUserInfo(UserBean userBean){
        // A null bean is ignored, so the previous user stays saved. Defaults are written into the
        // caller's bean before it is stored and cached.
        if(userBean != null){
            if(TextUtils.isEmpty(userBean.getNickName())){
                String id = userBean.getId();
                if(id != null){
                    int length = id.length();
                    // The default nickname takes the last four characters of the id; for example,
                    // id "123456" gives the suffix "3456". Ids shorter than four characters keep
                    // the empty nickname.
                    if(length >= 4){
                        userBean.setNickName("陪陪er" + id.substring(length - 4,length));
                    }
                }
            }
            if(TextUtils.isEmpty(userBean.getAvatarUrl())){
                userBean.setAvatarUrl("https://cdn.example/avatar/default.png");
            }
            if(TextUtils.isEmpty(userBean.getGender())){
                // "0" is the unknown-gender code listed on getGender.
                userBean.setGender("0");
            }
            SPUtils.put(USER_INFO_SP_KEY,userBean);
            mUserInfo = userBean;
        }
    }


    /**
     * 用户是否是男
     */
    public boolean isMale(){
        // Uses the same lazy load as getUserInfo; only "1" counts as male, so no user or any other
        // code gives false.
        if(mUserInfo == null){
            mUserInfo = (UserBean) SPUtils.get(USER_INFO_SP_KEY);
        }
        return mUserInfo != null && "1".equals(mUserInfo.getGender());
    }

    public String getCustomerId(){
        // getUserInfo fills mUserInfo, so the direct field read after it sees the loaded bean; the
        // result can still be null if the bean's own field is null.
        if(getUserInfo() != null){
            return mUserInfo.getId();
        }
        return "";
    }

    public String getUserUuid() {
        if(getUserInfo() != null){
            return mUserInfo.getUserUuid();
        }
        return "";
    }

    public String getBirthday(){
        if(getUserInfo() != null){
            return mUserInfo.getBirthday();
        }
        return "";
    }


    public String getAvatar(){
        if(getUserInfo() != null){
            return mUserInfo.getAvatarUrl();
        }
        return "";
    }

    public String getProvince(){
        if(getUserInfo() != null){
            return mUserInfo.getProvince();
        }
        return "";
    }

    public String getCity(){
        if(getUserInfo() != null){
            return mUserInfo.getCity();
        }
        return "";
    }

    /**
     * 未知：0
     * 1：男
     * 2：女
     */
    public String getGender(){
        if(getUserInfo() != null){
            return mUserInfo.getGender();
        }
        return "";
    }

    /**
     * 格式化性别 0:未知。1:男。2:女
     */
    public String formatGender(){
        String sex = getGender(); //0:未知 1:男 2:女
        // Codes other than "0", "1" and "2" format to an empty string, the same as when there is
        // no user.
        if(!TextUtils.isEmpty(sex)){
            if(TextUtils.equals(sex,"0")){
                return "未知";
            } else if(TextUtils.equals(sex,"1")){
                return "男";
            } else if(TextUtils.equals(sex,"2")){
                return "女";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    public String getNickName(){
        if(getUserInfo() != null){
            return mUserInfo.getNickName();
        }
        return "";
    }

    public String getOpenid(){
        if(getUserInfo() != null){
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

    public boolean isLogin() {
        // Logged in only means a bean is cached or stored; the token is not checked.
        return getUserInfo() != null;
    }

    /**
     * 判断用户是否已登录，没登录则跳转至登录页
     */
    public void toNext(OnLoginedListener listener) {
        // The listener runs only when a user exists; otherwise the login route opens and nothing
        // here calls the listener afterwards.
        if (isLogin()) {
            if (listener != null) {
                listener.toNext();
            }
        } else {
            ARouterUtils.navigation("/mine/login");
        }
    }

    /**
     * 退出登录：清掉保存的用户、星友聊天信息与推送别名，断开星友聊天的连接
     */
    public void existLogin() {
        // Both the stored copy and the cache must be cleared: clearing only the cache would let
        // getUserInfo reload the user from storage.
        SPUtils.delete(USER_INFO_SP_KEY);
        mUserInfo = null;
        ChatInfoUtils.getInstance().clearChatInfo();
        JPushInterface.deleteAlias(YourApplication.getInstance(), 10002);
        SocketManager.getInstance().destroy();
    }
}
