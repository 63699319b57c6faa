/*
 * Holds the logged-in user: server ids, the session token, third-party login identifiers and
 * profile details, all as Strings except the isNew flag. The class implements Serializable without
 * declaring a serialVersionUID, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and Java-serialized copies from before the change then fail to
 * load.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.io.Serializable;

/**
 * 当前登录用户（登录接口和 obtainUserInfo 的返回），由 UserManager 整体存到 SP 的 "user_info_sp_key" 下
 */
public class UserBean implements Serializable {

    /**
     * 用户 id（老接口里的 customerId/userId 都是它）
     */
    private String id;
    /**
     * 用户 uuid，推送别名用
     */
    private String userUuid;
    /**
     * 登录凭证（accessToken）
     */
    private String token;
    /**
     * 第三方平台的 access token（微信取资料用）
     */
    private String accessToken;
    /**
     * 第三方 openid
     */
    private String openid;
    /**
     * 微信 unionid
     */
    private String unionid;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像地址
     */
    private String avatarUrl;
    /**
     * 性别 0 未知 1 男 2 女
     */
    private String gender;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 本次登录是否为新注册用户（决定上报注册还是登录统计）
     */
    public boolean isNew;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    /**
     * This is the app's own session credential. It is separate from getAccessToken, which holds
     * the third-party platform's token, and swapping the two sends the wrong credential.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * A String code, so compare it with equals("1") rather than numerically. It is null when the
     * value was never set.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returned exactly as stored. This class applies no date format or validation.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The accessors follow the bean convention for a boolean property named new: isNew reads it
     * and setNew writes it. The field itself is public too, so code can bypass both.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
