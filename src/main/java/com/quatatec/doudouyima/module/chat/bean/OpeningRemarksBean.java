/*
 * Wraps the opening-remarks reply: CommonBean's fields plus a list of DataBean messages. Each
 * DataBean is a flat, Serializable set of message fields with plain accessors and no logic. Most
 * numeric fields are boxed Integer and may be null, while dateTime and isFirstChat are primitives
 * that default to 0 and false when absent.
 */
package com.quatatec.doudouyima.module.chat.bean;

import com.quatatec.doudouyima.module.mine.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 爱豆开场白（chat/openingRemarks）的返回。
 * <p>
 * 第一次和爱豆聊天时请求，data 为爱豆发来的开场消息，字段同聊天记录里的一条消息；
 * 服务器同时把它们记入聊天记录。
 */
public class OpeningRemarksBean extends CommonBean {

    /**
     * Unlike IdolBean.DataBean.getList, this getter has no empty-list fallback, so callers must
     * check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条开场白消息
     */
    public static class DataBean implements Serializable {

        /**
         * The message id is a String, so two ids must be compared with equals, not ==.
         */
        private String msgId;
        private Integer chatId;
        private Integer idolId;
        private String content;
        private String head;
        /**
         * type and source are boxed codes and no constants for them are defined here. Unboxing a
         * null one into an int throws NullPointerException.
         */
        private Integer type;
        private Integer source;
        private String linkUrl;
        private String videoCover;
        private Integer fileDuration;
        private String author;
        /**
         * isLike and isTooLike are boxed as well, so an unset like state is null rather than 0.
         */
        private Integer isLike;
        private Integer isTooLike;
        /**
         * dateTime is a primitive long, so a timestamp too large for an int is still held without
         * overflow, and a missing value reads as 0.
         */
        private long dateTime;
        /**
         * The accessors drop the field's "is" prefix: they are isFirstChat() and setFirstChat().
         */
        private boolean isFirstChat;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public Integer getChatId() {
            return chatId;
        }

        public void setChatId(Integer chatId) {
            this.chatId = chatId;
        }

        public Integer getIdolId() {
            return idolId;
        }

        public void setIdolId(Integer idolId) {
            this.idolId = idolId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getSource() {
            return source;
        }

        public void setSource(Integer source) {
            this.source = source;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public Integer getFileDuration() {
            return fileDuration;
        }

        public void setFileDuration(Integer fileDuration) {
            this.fileDuration = fileDuration;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public Integer getIsLike() {
            return isLike;
        }

        public void setIsLike(Integer isLike) {
            this.isLike = isLike;
        }

        public Integer getIsTooLike() {
            return isTooLike;
        }

        public void setIsTooLike(Integer isTooLike) {
            this.isTooLike = isTooLike;
        }

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public boolean isFirstChat() {
            return isFirstChat;
        }

        public void setFirstChat(boolean firstChat) {
            isFirstChat = firstChat;
        }
    }
}
