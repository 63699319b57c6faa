/*
 * One entry in a user list: ids for the entry, friend and star; names; gender; head url; identity
 * code and description; a day-difference string; and an itemType for the list row. Only head url,
 * identity, identity description, callMe and callRobot have setters, so those can change in place.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class UserListEntity extends BaseBean {

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    private String callMe;
    private String callRobot;
    /**
     * Kept as a string, so callers must parse it before doing any arithmetic.
     */
    private String diffDay;
    private String friendId;
    private String gender;
    private String headUrl;
    private String id;
    private String identity;
    private String identityDesc;
    /**
     * The only int field; it reads 0 when absent, so entries without a value fall into row type 0.
     */
    private int itemType;
    private String starId;
    private String starName;

    public String getCallMe() {
        return callMe;
    }

    public String getCallRobot() {
        return callRobot;
    }

    public String getDiffDay() {
        return diffDay;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public String getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName;
    }

    public void setCallMe(String callMe) {
        this.callMe = callMe;
    }

    public void setCallRobot(String callRobot) {
        this.callRobot = callRobot;
    }

}
