/*
 * Response wrapper whose private fields, including every field of the nested DataBean, have no
 * accessors or explicit constructors. Only reflection can read or write them.
 */
package com.quatatec.doudouyima.module.chat.bean;

public class SelectIdouBean {

    private DataBean data;
    private String msg;
    private Object ok;
    private Integer status;

    public static class DataBean {

        private Integer chatId;
        private String head;
        private Integer idolId;
        private String relation;
        private String callHim;
        private String callMe;
        /**
         * Several fields are typed Object, so their runtime type depends on whatever stored them.
         */
        private Object age;
        private Object gender;
        private Object features;
        private Object unreadMsgCount;
        private Object lastContent;
        private Object lastContentTime;
        private Object lastContentType;
        private Object nick;
        /**
         * The boxed Boolean and Integer may be null.
         */
        private Boolean isFirstChat;
        private Integer type;


    }
}
