/*
 * Holds the result of a file upload: an ok value, a message, a status and a list of DataBean
 * entries linking an image URL to emoticon, user and idol ids.
 */
package com.quatatec.doudouyima.mine.bean;

import java.util.List;

public class UploadFileBean {

    private Object ok;
    private String msg;
    /**
     * Boxed Integer here and in DataBean, so an unset value stays null and unboxing it throws
     * NullPointerException.
     */
    private Integer status;
    private List<DataBean> data;

    public static class DataBean {

        private String imgUrl;
        private Integer emoticonId;
        private Integer userId;
        private Integer idolId;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Integer getEmoticonId() {
            return emoticonId;
        }

        public void setEmoticonId(Integer emoticonId) {
            this.emoticonId = emoticonId;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Integer getIdolId() {
            return idolId;
        }

        public void setIdolId(Integer idolId) {
            this.idolId = idolId;
        }
    }
}
