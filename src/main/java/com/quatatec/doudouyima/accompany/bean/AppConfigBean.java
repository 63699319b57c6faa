/*
 * Holds a response made of a status, a message, an untyped ok value and a nested DataBean of
 * display texts, a default head value and several flags. The outer class has getters only, so its
 * fields can be set only from inside the class or by reflection. DataBean has a getter and a
 * setter for each of its fields.
 */
package com.quatatec.doudouyima.accompany.bean;

public class AppConfigBean {


    private Integer status;
    private String msg;
    private DataBean data;
    /**
     * Typed as Object, so this class does not fix its shape.
     */
    private Object ok;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public Object getOk() {
        return ok;
    }

    public static class DataBean {

        /**
         * This is a primitive boolean, so an unset value reads as false, unlike the three Boolean
         * chat flags below.
         */
        private boolean advertisement_flag;
        private String user_default_head;
        private String user_center_text;
        private String idol_select_text;
        /**
         * These Boolean flags stay null when unset. Unboxing one directly, as in a plain if test,
         * would throw a NullPointerException, so callers need a null check first.
         */
        private Boolean chat_period_flag;
        private Boolean chat_chat_flag;
        private Boolean chat_motion_flag;
        private String idol_head;

        public boolean isAdvertisement_flag() {
            return advertisement_flag;
        }

        public void setAdvertisement_flag(boolean advertisement_flag) {
            this.advertisement_flag = advertisement_flag;
        }

        public String getUser_default_head() {
            return user_default_head;
        }

        public void setUser_default_head(String user_default_head) {
            this.user_default_head = user_default_head;
        }

        public String getUser_center_text() {
            return user_center_text;
        }

        public void setUser_center_text(String user_center_text) {
            this.user_center_text = user_center_text;
        }

        public String getIdol_select_text() {
            return idol_select_text;
        }

        public void setIdol_select_text(String idol_select_text) {
            this.idol_select_text = idol_select_text;
        }

        public Boolean getChat_period_flag() {
            return chat_period_flag;
        }

        public void setChat_period_flag(Boolean chat_period_flag) {
            this.chat_period_flag = chat_period_flag;
        }

        public Boolean getChat_chat_flag() {
            return chat_chat_flag;
        }

        public void setChat_chat_flag(Boolean chat_chat_flag) {
            this.chat_chat_flag = chat_chat_flag;
        }

        public Boolean getChat_motion_flag() {
            return chat_motion_flag;
        }

        public void setChat_motion_flag(Boolean chat_motion_flag) {
            this.chat_motion_flag = chat_motion_flag;
        }

        public String getIdol_head() {
            return idol_head;
        }

        public void setIdol_head(String idol_head) {
            this.idol_head = idol_head;
        }
    }
}
