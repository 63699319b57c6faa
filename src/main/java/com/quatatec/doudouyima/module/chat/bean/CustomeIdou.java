/*
 * Response wrapper around one nested DataBean, with status, msg and an untyped ok field. The outer
 * fields are private and have no accessors, so only reflection can read or fill them. The nested
 * DataBean exposes every field through a plain getter and setter with no logic.
 */
package com.quatatec.doudouyima.module.chat.bean;

public class CustomeIdou {

    private DataBean data;
    private String msg;
    private Object ok;
    private Integer status;

    public static class DataBean {

        /**
         * Boxed Integer: null when unset, and unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer chatId;
        /**
         * Typed as Object, so callers must check its runtime type before casting.
         */
        private Object head;
        private Integer idolId;
        private String nick;
        private String relation;
        private String callHim;
        private String callMe;
        private Integer type;
        /**
         * Gender and age are also Object, so the same runtime check applies.
         */
        private Object gender;
        private Object age;
        /**
         * Boxed Boolean, so it may be null and must not be unboxed without a check.
         */
        private Boolean isFirstChat;

        public Integer getChatId() {
            return chatId;
        }

        public void setChatId(Integer chatId) {
            this.chatId = chatId;
        }

        public Object getHead() {
            return head;
        }

        public void setHead(Object head) {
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

        public Object getGender() {
            return gender;
        }

        public void setGender(Object gender) {
            this.gender = gender;
        }

        public Object getAge() {
            return age;
        }

        public void setAge(Object age) {
            this.age = age;
        }

        /**
         * Named getFirstChat/setFirstChat rather than after the field, so bean introspection sees
         * a property called firstChat.
         */
        public Boolean getFirstChat() {
            return isFirstChat;
        }

        public void setFirstChat(Boolean firstChat) {
            isFirstChat = firstChat;
        }
    }
}
