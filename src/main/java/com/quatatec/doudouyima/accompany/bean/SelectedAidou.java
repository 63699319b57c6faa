/*
 * Adds a list of DataBean records on top of CommonBean. Each record holds ids, a head value, a
 * nick, naming texts, type, gender, age and two boolean flags. The list lives in the field db:
 * setData writes it and getDb reads it, so the getter and setter names do not make one property
 * pair. RoleAdapter reads nick and head from these records.
 */
package com.quatatec.doudouyima.accompany.bean;

import com.quatatec.doudouyima.module.mine.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

public class SelectedAidou extends CommonBean {


    /**
     * Stays null until setData or reflection fills it, so callers looping over getDb must handle
     * null.
     */
    private List<DataBean> db;

    public List<DataBean> getDb() {
        return db;
    }

    public void setData(List<DataBean> data) {
        this.db = data;
    }

    /**
     * Every field is a primitive, an Integer or a String, so with Serializable a whole record can
     * go through Java serialization, for example as an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        /**
         * These primitive booleans default to false when unset, unlike the boxed isFirstChat in
         * CustomeIdou.DataBean.
         */
        private boolean isSelect;
        private boolean isFirstChat;
        private Integer chatId;
        private String head;
        private Integer idolId;
        private String nick;
        private String relation;
        private String callHim;
        private String callMe;
        private Integer type;
        private Integer gender;
        private Integer age;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isFirstChat() {
            return isFirstChat;
        }

        public void setFirstChat(boolean firstChat) {
            isFirstChat = firstChat;
        }

        public Integer getChatId() {
            return chatId;
        }

        public void setChatId(Integer chatId) {
            this.chatId = chatId;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public Integer getIdolId() {
            return idolId;
        }

        public void setIdolId(Integer idolId) {
            this.idolId = idolId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getCallHim() {
            return callHim;
        }

        public void setCallHim(String callHim) {
            this.callHim = callHim;
        }

        public String getCallMe() {
            return callMe;
        }

        public void setCallMe(String callMe) {
            this.callMe = callMe;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }
    }
}
