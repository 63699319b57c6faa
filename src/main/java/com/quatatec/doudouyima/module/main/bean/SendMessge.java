/*
 * Response for sending a chat message. status and msg report how the send went, and data holds the
 * reply messages as DataBean entries whose fields match a chat-history message. Every field is a
 * boxed type, String or List, so anything the response leaves out stays null. Callers should check
 * status, then test data for null and emptiness, before reading a reply.
 */
package com.quatatec.doudouyima.module.main.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发送聊天消息（chat/msgReply）的返回：逗逗回复的消息，字段与聊天记录的消息相同
 */
public class SendMessge implements Serializable {

    /**
     * Boxed Integer, so a missing status stays null. Comparing it with == against an int unboxes
     * it and throws NullPointerException on null.
     */
    private Integer status;
    private String msg;
    /**
     * A list, so one response can carry zero, one or several reply messages. Check both null and
     * emptiness before iterating.
     */
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条回复消息
     */
    public static class DataBean implements Serializable {
        /**
         * Held as a String, unlike chatId and idolId next to it, so two ids are compared with
         * equals rather than ==.
         */
        private String msgId; //消息 id
        private Integer chatId; //会话 id
        private Integer idolId; //逗逗 id
        private String content; //消息内容
        private String replyContent; //引用的回复内容
        private String head; //发送方头像
        /**
         * Boxed like every numeric field here. A missing type is null, and switching on it unboxed
         * throws NullPointerException.
         */
        private Integer type; //内容类型：文字、图片、语音、提示、视频
        private Integer source; //来源：0 逗逗，1 自己
        private String linkUrl; //图片、语音、视频或网页的地址
        private String videoCover; //视频封面
        /**
         * Seconds as a boxed Integer. It is null when the response gives no duration, so unbox it
         * only after a null check.
         */
        private Integer fileDuration; //语音、视频时长（秒）
        private String author; //作者
        /**
         * These two flags are Integers, not booleans. Only 1 counts as set, so both null and 0
         * read as not set when tested with Integer.valueOf(1).equals(flag).
         */
        private Integer isLike; //是否点赞 1 是
        private Integer isTooLike; //是否点了“太喜欢” 1 是
        /**
         * Kept as the raw text from the response. Nothing in this class parses or reformats it.
         */
        private String date; //发送时间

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

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
