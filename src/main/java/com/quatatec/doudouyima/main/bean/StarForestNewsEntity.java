/*
 * Read-only feed of forest activity entries: who did what, when, and to which tree, with a count
 * and urls. Every field, createTime and dynamicNum included, is kept as a string, so callers parse
 * numbers or dates themselves.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 
 */
public class StarForestNewsEntity extends BaseBean {
    /**
     * There is no setter; the list and each entry stay as filled from outside and may be null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String createTime;
        private String dynamicNum;
        private String dynamicType;
        private String dynamicUrl;
        private String linkName;
        private String treeName;
        private String userName;
        private String userUrl;

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicNum() {
            return dynamicNum;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getDynamicUrl() {
            return dynamicUrl;
        }

        public String getLinkName() {
            return linkName;
        }

        public String getTreeName() {
            return treeName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserUrl() {
            return userUrl;
        }

    }
}
