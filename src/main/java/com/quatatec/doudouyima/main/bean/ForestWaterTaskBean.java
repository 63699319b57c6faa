/*
 * Holds two invite figures, the invite count and the water earned from invites, both kept as
 * strings. They may be null or non-numeric and need parsing before any arithmetic.
 */
package com.quatatec.doudouyima.main.bean;

public class ForestWaterTaskBean {

    private String inviteNum;
    private String inviteWaterNum;

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getInviteWaterNum() {
        return inviteWaterNum;
    }

    public void setInviteWaterNum(String inviteWaterNum) {
        this.inviteWaterNum = inviteWaterNum;
    }
}
