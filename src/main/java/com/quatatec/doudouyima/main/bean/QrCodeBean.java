/*
 * Wraps a single public fileUrl string, which stays null until assigned.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class QrCodeBean extends BaseBean {
    public String fileUrl;
    public QrCodeBean() {
    }
}
