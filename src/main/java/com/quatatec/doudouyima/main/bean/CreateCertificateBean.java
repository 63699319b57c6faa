/*
 * Read-only record of a created certificate: its name, a timestamp kept as a string, a url and an
 * id. No code here assigns the fields, so they stay null unless filled from outside.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class CreateCertificateBean extends BaseBean {
    private String certificateName;
    private String certificateTimeStamp;
    private String certificateUrl;
    private String id;

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificateTimeStamp() {
        return certificateTimeStamp;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public String getId() {
        return id;
    }

}
