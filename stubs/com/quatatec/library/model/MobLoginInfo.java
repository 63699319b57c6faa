/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.model.MobLoginInfo）。 */
package com.quatatec.library.model;

/**
 * 第三方登录取到的用户信息
 */
public class MobLoginInfo {
    public String openid;
    public String unionid;
    /**
     * 昵称
     */
    public String name;
    /**
     * 头像地址
     */
    public String iconUrl;
}
