/*
 * Carries only a list of strings named extra. The list may be null, and it has no setter.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 
 */
public class H5StatisticEntity extends BaseBean {
    private List<String> extra;

    public List<String> getExtra() {
        return extra;
    }

}
