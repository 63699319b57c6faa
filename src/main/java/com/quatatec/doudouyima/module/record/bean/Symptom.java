/*
 * One row of the symptom list: viewType picks whether the row shows a group heading from titleName
 * or a grid built from data, the SymptomEntity items for that group. All three values are set
 * together through the constructor and can be replaced later through setters. The class itself
 * checks none of them.
 */
package com.quatatec.doudouyima.module.record.bean;

import java.util.List;

/**
 * 描述：症状列表的一行。viewType 0 为分组标题行（titleName），1 为该组症状的网格行（data）。
 */
public class Symptom {

    private String titleName;
    /**
     * Held by reference, not copied, so changes the caller makes to the list show up in this row.
     */
    private List<SymptomEntity> data;
    private int viewType;

    public Symptom(String titleName, List<SymptomEntity> data, int viewType) {
        this.titleName = titleName;
        this.data = data;
        this.viewType = viewType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<SymptomEntity> getData() {
        return data;
    }

    public void setData(List<SymptomEntity> data) {
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "Symptom{" +
                "titleName='" + titleName + '\'' +
                ", data=" + data +
                ", viewType=" + viewType +
                '}';
    }
}
