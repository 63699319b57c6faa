/*
 * Holds a list of bullet comments, each with its text, a type number and a user image url.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 明星森林的弹幕
 */
public class StarForestDanmuEntity extends BaseBean {
    /**
     * Null until setList is called or the field is filled from outside, so a caller adding local
     * entries must supply a list first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条弹幕；type 1 为自己刚发的
     */
    public static class ListBean extends BaseBean {
        private String commentDesc;
        /**
         * Defaults to 0, so an entry built locally without setType does not count as type 1.
         */
        private int type;
        private String userUrl;

        public String getCommentDesc() {
            return commentDesc;
        }

        public void setCommentDesc(String commentDesc) {
            this.commentDesc = commentDesc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public void setUserUrl(String userUrl) {
            this.userUrl = userUrl;
        }
    }
}
