/*
 * Serializable holder of a tip's title and content, both null until their setters run; only the
 * implicit no-argument constructor exists.
 */
package com.quatatec.doudouyima.module.record.bean;

import java.io.Serializable;

public class TipsBean implements Serializable {

    private String tipsTittle;

    private String tipsContent;

    public String getTipsTittle() {
        return tipsTittle;
    }

    public void setTipsTittle(String tipsTittle) {
        this.tipsTittle = tipsTittle;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }
}
