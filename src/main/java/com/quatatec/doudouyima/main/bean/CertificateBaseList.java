/*
 * Models a list of certificate records. The outer class extends BaseBean and holds a list of
 * ListBean entries. Each entry is a serializable record of star, growth and certificate fields
 * kept as strings, plus gender, a state code and dynamic-certificate data. ListBean can be copied
 * with clone, which rebuilds an entry through its ten-argument constructor.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CertificateBaseList extends BaseBean {
    /**
     * Stays null until setList is called; getList returns this same list object, so changes made
     * through either side affect the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable{
        private String starId;
        private String starName;
        private String growIntoCount;
        private String growIntoTime;
        private String id;
        private String certificateName;
        private String treeNum;
        private String certificateUrl;
        private String certificateTime;
        private String certificateTimeStamp;

        public String getCertificateTimeStamp() {
            return certificateTimeStamp;
        }

        /**
         * Leaves every field null, except certificateState at 0 and isCustomCertificate at false,
         * until setters fill them.
         */
        public ListBean() {
        }

        /**
         * Arguments are positional and all of type String, so clone must pass them in exactly this
         * order; swapping two of them still compiles but stores values in the wrong fields.
         */
        public ListBean(String starId, String starName, String growIntoCount, String growIntoTime, String id, String certificateName, String treeNum, String certificateUrl, String certificateTime,String certificateTimeStamp) {
            this.starId = starId;
            this.starName = starName;
            this.growIntoCount = growIntoCount;
            this.growIntoTime = growIntoTime;
            this.id = id;
            this.certificateName = certificateName;
            this.treeNum = treeNum;
            this.certificateUrl = certificateUrl;
            this.certificateTime=certificateTime;
            this.certificateTimeStamp=certificateTimeStamp;
        }

        // 复制时不包含 gender、certificateState 及动态证书字段
        @Override
        public ListBean clone(){
            // Overrides Object.clone with a public method returning ListBean. It never calls
            // super.clone, so ListBean needs no Cloneable and no CloneNotSupportedException can
            // arise. In the copy, certificateState reads 0, isCustomCertificate false, and gender
            // and dimCertificateUrl null, whatever the source held. The ten String fields are
            // shared with the source, which is harmless because strings are immutable.
            return new ListBean( starId, starName, growIntoCount, growIntoTime, id, certificateName, treeNum, certificateUrl, certificateTime, certificateTimeStamp);
        }


        public void setCertificateTimeStamp(String certificateTimeStamp) {
            this.certificateTimeStamp = certificateTimeStamp;
        }

        private String gender;
        /**
         * Defaults to 0; the setter enforces no range.
         */
        private int certificateState;

        //是否是动态证书
        private boolean isCustomCertificate;
        //动态证书url
        private String dimCertificateUrl;

        /**
         * Plain flag with no link to dimCertificateUrl; setting it true does not check that a URL
         * is present.
         */
        public boolean isCustomCertificate() {
            return isCustomCertificate;
        }

        public void setCustomCertificate(boolean customCertificate) {
            isCustomCertificate = customCertificate;
        }

        public String getDimCertificateUrl() {
            return dimCertificateUrl;
        }

        public void setDimCertificateUrl(String dimCertificateUrl) {
            this.dimCertificateUrl = dimCertificateUrl;
        }

        public String getCertificateTime() {
            return certificateTime;
        }

        public void setCertificateTime(String certificateTime) {
            this.certificateTime = certificateTime;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getCertificateState() {
            return certificateState;
        }

        public void setCertificateState(int certificateState) {
            this.certificateState = certificateState;
        }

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

        public String getTreeNum() {
            return treeNum;
        }

        public void setTreeNum(String treeNum) {
            this.treeNum = treeNum;
        }

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }

        public String getStarId() {
            return starId;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getGrowIntoCount() {
            return growIntoCount;
        }

        public void setGrowIntoCount(String growIntoCount) {
            this.growIntoCount = growIntoCount;
        }

        public String getGrowIntoTime() {
            return growIntoTime;
        }

        public void setGrowIntoTime(String growIntoTime) {
            this.growIntoTime = growIntoTime;
        }
    }
}
