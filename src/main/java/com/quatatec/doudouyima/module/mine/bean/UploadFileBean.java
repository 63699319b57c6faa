/*
 * Response-shaped holder with an integer status, a message, an untyped ok value and a list of
 * DataBean entries, each holding one image URL and its ids. The outer class declares no getters or
 * setters.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.util.List;

public class UploadFileBean {
    private Integer status;
    private String msg;
    /**
     * Declared as Object, so any JSON value type can land here and a reader must cast it.
     */
    private Object ok;
    private List<DataBean> data;

    /**
     * Each entry pairs an image URL with emoticon, user and idol ids. The ids are boxed Integers,
     * so an absent value stays null rather than 0.
     */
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
