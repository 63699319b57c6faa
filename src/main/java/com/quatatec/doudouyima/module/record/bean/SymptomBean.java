/*
 * One symptom group: a heading tag and the names under it. Serializable, so it can be put into a
 * Bundle or Intent. getSymptoms lazily replaces a missing list with an empty one, so callers can
 * iterate without null checks.
 */
package com.quatatec.doudouyima.module.record.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：症状分组（/period/querySymptomInfo 的一项）：分组标题与该组下的症状名称。
 */
public class SymptomBean implements Serializable {

    /**
     * 分组标题，如"身体"
     */
    private String symptomTag;
    /**
     * 该组的症状名称
     */
    private List<String> symptoms;

    public String getSymptomTag() {
        return symptomTag;
    }

    public void setSymptomTag(String symptomTag) {
        this.symptomTag = symptomTag;
    }

    /**
     * 服务端没有给出时返回空列表，不返回 null。
     */
    public List<String> getSymptoms() {
        if (symptoms == null) {
            // The new list is stored in the field, so items added to the returned list stay in
            // this bean.
            symptoms = new ArrayList<>();
        }
        return symptoms;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

    @Override
    public String toString() {
        return "SymptomBean{" +
                "symptomTag='" + symptomTag + '\'' +
                ", symptoms=" + symptoms +
                '}';
    }
}
