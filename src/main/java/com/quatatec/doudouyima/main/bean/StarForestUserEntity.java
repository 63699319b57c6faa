/*
 * Carries one user record as plain mutable state: thirteen private fields, each with a getter that
 * returns it and a setter that stores it unchanged. No accessor validates, converts or derives
 * anything, so callers always read back exactly what was last set. Until a setter runs, the int
 * fields read 0 and the String fields read null.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class StarForestUserEntity extends BaseBean {

    /**
     * Like every int field here, no range is enforced, so negative or overflowed values pass
     * through as given.
     */
    private int rowNum;
    private int treeCount;
    /**
     * Identifiers are kept as Strings, so no numeric parsing happens here and callers compare them
     * with equals.
     */
    private String starId;
    private String nickName;
    private String userUrl;
    private String userId;
    private int needWater;
    private int waterReduce;
    //树的id
    private String treeNowId;
    /**
     * waterNowMax and waterNow are independent fields, and nothing in this class keeps waterNow at
     * or below waterNowMax.
     */
    private int waterNowMax;
    private int waterNow;
    /**
     * The counters are not linked to one another: setting one never updates another, so callers
     * keep them consistent.
     */
    private int accountWaterCount;
    private int welcomeCount;

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public int getTreeCount() {
        return treeCount;
    }

    public void setTreeCount(int treeCount) {
        this.treeCount = treeCount;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWaterReduce() {
        return waterReduce;
    }

    public void setWaterReduce(int waterReduce) {
        this.waterReduce = waterReduce;
    }

    public int getNeedWater() {
        return needWater;
    }

    public void setNeedWater(int needWater) {
        this.needWater = needWater;
    }

    public String getTreeNowId() {
        return treeNowId;
    }

    public void setTreeNowId(String treeNowId) {
        this.treeNowId = treeNowId;
    }

    public int getWaterNowMax() {
        return waterNowMax;
    }

    public void setWaterNowMax(int waterNowMax) {
        this.waterNowMax = waterNowMax;
    }

    public int getWaterNow() {
        return waterNow;
    }

    public void setWaterNow(int waterNow) {
        this.waterNow = waterNow;
    }

    public int getAccountWaterCount() {
        return accountWaterCount;
    }

    public void setAccountWaterCount(int accountWaterCount) {
        this.accountWaterCount = accountWaterCount;
    }

    public int getWelcomeCount() {
        return welcomeCount;
    }

    public void setWelcomeCount(int welcomeCount) {
        this.welcomeCount = welcomeCount;
    }
}
