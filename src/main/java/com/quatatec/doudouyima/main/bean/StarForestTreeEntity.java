/*
 * Holds a list of entries that each carry only a tree name. Both the list and each name may be
 * null.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 明星森林中的树（滚动文字）
 */
public class StarForestTreeEntity extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list show up
     * here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends BaseBean {
        private String treeName;

        public String getTreeName() {
            return treeName;
        }

        public void setTreeName(String treeName) {
            this.treeName = treeName;
        }
    }
}
