/*
 * Holds a page of expression items: a count plus a list of ListBean entries, each with an id, an
 * image URL, a status code with its description, and two loosely typed fields. It has only plain
 * getters and setters, with no validation or copying.
 */
package com.quatatec.doudouyima.mine.bean;

import java.util.List;

public class EmoticonBean {

    /**
     * Set independently of list, so nothing here keeps it equal to the list's size.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String id;
        /**
         * Typed as Object, as is starIds, so any value the populating code supplies is accepted
         * and callers must check the runtime type before use.
         */
        private Object expressionName;
        private String expressionUrl;
        private String expStatus;
        private String expStatusDesc;
        private Object starIds;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getExpressionName() {
            return expressionName;
        }

        public void setExpressionName(Object expressionName) {
            this.expressionName = expressionName;
        }

        public String getExpressionUrl() {
            return expressionUrl;
        }

        public void setExpressionUrl(String expressionUrl) {
            this.expressionUrl = expressionUrl;
        }

        public String getExpStatus() {
            return expStatus;
        }

        public void setExpStatus(String expStatus) {
            this.expStatus = expStatus;
        }

        public String getExpStatusDesc() {
            return expStatusDesc;
        }

        public void setExpStatusDesc(String expStatusDesc) {
            this.expStatusDesc = expStatusDesc;
        }

        public Object getStarIds() {
            return starIds;
        }

        public void setStarIds(Object starIds) {
            this.starIds = starIds;
        }
    }
}
