/*
 * Wraps a single total held as a String, so no numeric parsing or formatting happens here.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class StarNumberEntity extends BaseBean {

    private String aidouTotal;

    public String getAidouTotal() {
        return aidouTotal;
    }

    public void setAidouTotal(String aidouTotal) {
        this.aidouTotal = aidouTotal;
    }
}
