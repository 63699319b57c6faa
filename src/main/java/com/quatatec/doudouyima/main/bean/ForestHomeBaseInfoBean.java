/*
 * Holds the forest home state for one user and one star: avatars and names, the current tree's id,
 * name and experience, counts of trees and water, and several flags. Only treeCurExp and
 * waterCount have setters, so those two can change in place while the other fields keep their
 * loaded values.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class ForestHomeBaseInfoBean extends BaseBean {
    private String avatarUrl;
    private String nickName;
    private String starAvatarUrl;
    private String starId;
    private String starName;
    /**
     * The current and maximum experience are separate ints with no check between them; nothing
     * here keeps the current value at or below the maximum.
     */
    private int treeCurExp;
    private String treeId;
    private int treeMaxExp;
    private String treeName;
    private int treeNum;
    /**
     * The setter takes any int, so this class places no bound on the count.
     */
    private int waterCount;
    private boolean dynamic;
    /**
     * Booleans read false when absent or unset.
     */
    private boolean ok;
    private boolean photo;
    private boolean starBoy;
    private boolean userBoy;
    private boolean withered;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStarAvatarUrl() {
        return starAvatarUrl;
    }

    public String getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName;
    }

    public int getTreeCurExp() {
        return treeCurExp;
    }

    public String getTreeId() {
        return treeId;
    }

    public int getTreeMaxExp() {
        return treeMaxExp;
    }

    public String getTreeName() {
        return treeName;
    }

    public int getTreeNum() {
        return treeNum;
    }

    public int getWaterCount() {
        return waterCount;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isPhoto() {
        return photo;
    }

    public boolean isStarBoy() {
        return starBoy;
    }

    public boolean isUserBoy() {
        return userBoy;
    }

    public boolean isWithered() {
        return withered;
    }

    public void setTreeCurExp(int treeCurExp) {
        this.treeCurExp = treeCurExp;
    }

    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }

}
