/*
 * Response model that extends a shared common base and holds a list of nested DataBean records.
 * Each record carries chat and idol ids, nick, relation and form-of-address text, type, gender,
 * age and features. It also holds selection and first-chat flags, an unread count, the last
 * message and that message's time. The ids are read in two forms: the plain getters, and string
 * forms that turn a null id into an empty string. getIdolId alone maps null to 0.
 */
package com.quatatec.doudouyima.module.chat.bean;

import com.quatatec.doudouyima.module.mine.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

public class SelectedAidou extends CommonBean {
    /**
     * Written by setData and read by getDb; both use this one field.
     */
    private List<DataBean> db;

    public List<DataBean> getDb() {
        return db;
    }

    /**
     * Stores the list passed in, not a copy, so later changes to that list show through getDb.
     */
    public void setData(List<DataBean> db) {
        this.db = db;
    }

    public static class DataBean implements Serializable {

        /**
         * The boxed Integer fields here are null when unset, and unboxing a null throws
         * NullPointerException.
         */
        private Integer chatId;
        private String head;
        private Integer idolId;
        private String nick;
        private String relation;
        private String callHim;
        private String callMe;
        private Integer type; //1 自己创建的豆豆
        private Integer gender; //0 是女  1是 男
        private Integer age;
        private String features;
        private boolean isSelect; //是否选中
        /**
         * Primitive flags and the count default to false and 0 when no value is stored.
         */
        private boolean isFirstChat;
        private int count;   //未读消息
        /**
         * Plain flag with its own accessors; nothing in this class derives it from other fields.
         */
        private boolean isMoreSix;
        private String lastContent;
        /**
         * Boxed Long, so it may be null; its unit is not fixed by this class.
         */
        private Long lastContentTime;

        public String getLastContent() {
            return lastContent;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        public Long getLastContentTime() {
            return lastContentTime;
        }

        public void setLastContentTime(Long lastContentTime) {
            this.lastContentTime = lastContentTime;
        }

        public String getFeatures() {
            return features;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public boolean isMoreSix() {
            return isMoreSix;
        }

        public void setMoreSix(boolean moreSix) {
            isMoreSix = moreSix;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Accessors named isFirstChat/setFirstChat expose a bean property called firstChat.
         */
        public boolean isFirstChat() {
            return isFirstChat;
        }

        public void setFirstChat(boolean firstChat) {
            isFirstChat = firstChat;
        }

        public Integer getChatId() {
            return chatId;
        }
        /**
         * Example: chatId 42 gives "42". A null gives an empty string instead of the text "null"
         * that concatenation alone would produce.
         */
        public String getChatIdStr(){
            if(chatId != null)
                return chatId+"";
            else
                return "";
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

        /**
         * Unlike getChatId, this maps a null idolId to 0, so a caller cannot tell an absent id
         * from a stored 0.
         */
        public Integer getIdolId() {
            if(idolId==null) return 0;
            return idolId;
        }
        /**
         * Reads the field directly rather than through getIdolId, so a null yields an empty
         * string, not "0".
         */
        public String getIdolIdStr(){
            if(idolId != null)
                return idolId+"";
            else
                return "";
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

        /**
         * Returns the boxed value, so a null gender reaches the caller and must be checked before
         * unboxing.
         */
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
