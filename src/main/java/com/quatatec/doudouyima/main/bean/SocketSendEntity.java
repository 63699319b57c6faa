/*
 * An outgoing chat message built only through setters: action code, id and name; friend, start id
 * and identity; text, image url, request time, top action, type and user. It has no getters and no
 * constructor, so its values are read only by code that reaches the private fields directly.
 * Fields that are never set stay null.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class SocketSendEntity extends BaseBean {
    private String actionCode;
    private String actionId;
    private String actionName;

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * The fields are declared in groups beside their setters. Where a field is declared has no
     * effect on what gets set.
     */
    private String friendId;
    private String startId;
    private String startIdentity;

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public void setStartIdentity(String startIdentity) {
        this.startIdentity = startIdentity;
    }

    private String customText;
    private String imageUrl;
    /**
     * A long that defaults to 0 when never set; unlike the other fields, it cannot be null.
     */
    private long requestTimeStamp;
    private String topActionId;
    private String topType;
    private String userId;

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public void setTopActionId(String topActionId) {
        this.topActionId = topActionId;
    }

    public void setTopType(String topType) {
        this.topType = topType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
