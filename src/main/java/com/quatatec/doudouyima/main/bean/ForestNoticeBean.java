/*
 * Serializable wrapper around a list of ForestNoticeItemBean entries; the list stays null until
 * setList is called.
 */
package com.quatatec.doudouyima.main.bean;

import java.io.Serializable;
import java.util.List;

public class ForestNoticeBean implements Serializable {
    private List<ForestNoticeItemBean> list;

    public List<ForestNoticeItemBean> getList() {
        return list;
    }

    public void setList(List<ForestNoticeItemBean> list) {
        this.list = list;
    }
}
