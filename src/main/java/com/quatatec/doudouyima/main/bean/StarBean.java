/*
 * Describes one selectable star: ids, name, description, avatar link, and string flags for
 * recommendation and check state. Every field is stored and returned as given except isCheck,
 * whose getter turns the raw string into a boolean. As a result the raw check code cannot be read
 * back, and its getter and setter have different types.
 */
package com.quatatec.doudouyima.main.bean;

import android.text.TextUtils;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 明星选择Bean
 */
public class StarBean extends BaseBean {

    private String identity;
    private String starId;
    private String avatarUrl;
    private String starName;
    private String starDesc;
    private String isRecommend;
    private String classId;
    private String isCheck;

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getStarDesc() {
        return starDesc;
    }

    public void setStarDesc(String starDesc) {
        this.starDesc = starDesc;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    /**
     * Kept as the raw string with no boolean helper, unlike isCheck, so callers compare the code
     * themselves.
     */
    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public boolean getIsCheck() {
        // Only "1" gives true. Example: after setIsCheck("1") this returns true, and after
        // setIsCheck("0") or setIsCheck(null) it returns false.
        return TextUtils.equals("1", isCheck);
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
