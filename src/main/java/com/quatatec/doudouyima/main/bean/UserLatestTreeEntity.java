/*
 * Points to the user's most recent tree: star id and name, tree id, and a status kept as a string,
 * so callers compare status values as text.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class UserLatestTreeEntity extends BaseBean {
    private String starId;
    private String starName;
    private String treeId;
    private String treeStatus;

    public String getStarId() {
        return starId;
    }

    public String getStarName() {
        return starName;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getTreeStatus() {
        return treeStatus;
    }

}
