/*
 * The object is immutable once built: the constructor sets all five fields, and there are no
 * setters.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 星友聊天 WebSocket 的心跳帧（Gson 序列化后发送）
 */
public class SocketHeartEntity extends BaseBean {
    /** 业务内容，心跳为空串 */
    private String bizContentText;
    /** 业务类型，心跳为 "0" */
    private String bizType;
    /**
     * The values are stored as given, null included. The constructor order is content, type,
     * userId, token, nickName, so swapped string arguments still compile.
     */
    private String userId;
    private String accessToken;
    private String nickName;

    public SocketHeartEntity(String bizContentText, String bizType, String userId, String accessToken, String nickName) {
        this.bizContentText = bizContentText;
        this.bizType = bizType;
        this.userId = userId;
        this.accessToken = accessToken;
        this.nickName = nickName;
    }

    public String getBizContentText() {
        return bizContentText;
    }

    public String getBizType() {
        return bizType;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }
}
