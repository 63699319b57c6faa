/*
 * Plain holder for a tip's title and body text; both stay null until set through their setters.
 */
package com.quatatec.doudouyima.module.home.bean;

public class Tips {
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
