/*
 * Holds a list of certificates, each with an id, a name and a timestamp kept as a string. Unlike
 * CreateCertificateBean, the entries here have setters, so the list can be built or edited
 * locally.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 用户在某明星下已获得的证书
 */
public class UserCertificateList extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends BaseBean {
        private String id;
        private String certificateName;
        /**
         * Kept as a string, not a number. Sorting by it compares text, which orders correctly only
         * if all values share one fixed-width format.
         */
        private String certificateTimeStamp;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCertificateName() {
            return certificateName;
        }

        public void setCertificateName(String certificateName) {
            this.certificateName = certificateName;
        }

        public String getCertificateTimeStamp() {
            return certificateTimeStamp;
        }

        public void setCertificateTimeStamp(String certificateTimeStamp) {
            this.certificateTimeStamp = certificateTimeStamp;
        }
    }
}
