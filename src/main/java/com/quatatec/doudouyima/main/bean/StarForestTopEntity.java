/*
 * Describes one star's row in a list: identity, gender code, picture link, row position, a
 * declaration text, and weekly and total tree counts. rowNum is an int, while both tree counts are
 * strings that need parsing before comparison or arithmetic. Compared as strings they order "10"
 * before "9".
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class StarForestTopEntity extends BaseBean {
    private String starId;
    private String starName;
    private String starGender;
    private String starUrl;
    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int rowNum;
    private String treeDeclaration;
    private String treeWeekCount;
    private String treeTotalCount;

    public String getStarGender() {
        return starGender;
    }

    public void setStarGender(String starGender) {
        this.starGender = starGender;
    }

    /**
     * True only for the exact code "1". Null, "0", an unset value or any other code gives false,
     * so an unknown gender reads as not male.
     */
    public boolean isMale() {
        return "1".equals(starGender);
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public String getTreeDeclaration() {
        return treeDeclaration;
    }

    public void setTreeDeclaration(String treeDeclaration) {
        this.treeDeclaration = treeDeclaration;
    }

    public String getTreeWeekCount() {
        return treeWeekCount;
    }

    public void setTreeWeekCount(String treeWeekCount) {
        this.treeWeekCount = treeWeekCount;
    }

    public String getStarUrl() {
        return starUrl;
    }

    public void setStarUrl(String starUrl) {
        this.starUrl = starUrl;
    }

    public String getTreeTotalCount() {
        return treeTotalCount;
    }

    public void setTreeTotalCount(String treeTotalCount) {
        this.treeTotalCount = treeTotalCount;
    }
}
