/*
 * Read-only holder for five counts (abu, comment, cor, exp, zan) stored as strings. The class
 * never assigns the fields itself, and each getter returns null until something else fills them.
 */
package com.quatatec.doudouyima.mine.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class LanguageCountBean extends BaseBean {
    private String abuCount;
    private String commentCount;
    private String corCount;
    private String expCount;
    private String zanCount;

    public String getAbuCount() {
        return abuCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCorCount() {
        return corCount;
    }

    public String getExpCount() {
        return expCount;
    }

    public String getZanCount() {
        return zanCount;
    }

}
