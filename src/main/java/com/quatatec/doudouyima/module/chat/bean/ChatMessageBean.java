/*
 * Wraps one page of chat records: DataBean carries total, page number, page size and the message
 * list, and Data describes one message with its ids, content, media fields, zan flags and
 * timestamps, plus local-only fields for dividers, placeholders and voice playback. The getters
 * for type, source, fileDuration and isTooLike turn null into 0, so callers can unbox them without
 * a null check. The list getter creates and stores an empty list on first access, so it never
 * returns null. Both nested classes are Serializable, which lets a page or a single message go
 * into a Bundle or Intent.
 */
package com.quatatec.doudouyima.module.chat.bean;

import com.quatatec.doudouyima.module.mine.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天记录（chat/getChatRecord）的返回。
 * <p>
 * data 为一页聊天记录：total 总条数，pageNum/pageSize 当前页，data 为按时间升序的消息列表。
 * 列表里的 {@link DataBean.Data} 同时用作聊天页本地显示的消息（自己发的消息、时间分隔、占位动画）。
 */
public class ChatMessageBean extends CommonBean {

    /**
     * Null when the response has no data; unlike the inner list, it gets no default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 一页聊天记录
     */
    public static class DataBean implements Serializable {

        /**
         * Count across all pages; with pageSize it gives the page count, for example 45 records at
         * pageSize 20 span 3 pages.
         */
        private int total;
        private int pageNum;
        private int pageSize;
        private ArrayList<Data> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * 服务器没给列表时返回空列表，调用方可直接取 size()
         */
        public ArrayList<Data> getData() {
            // The new list is stored, so later calls return the same instance and items added
            // through it stay in the bean.
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }

        /**
         * Accepts null; the next getData() then replaces it with a fresh empty list.
         */
        public void setData(ArrayList<Data> data) {
            this.data = data;
        }

        /**
         * 一条消息。
         * <p>
         * source：0 爱豆发的，1 自己发的；type：0 文字、1 图片、2 语音、3 提示、4 视频。
         * date 只用于本地插入的时间分隔行；isadd 为本地插入的“正在输入”占位行；
         * isPlayVoice 为语音是否正在播放（只在本地使用）。
         */
        public static class Data implements Serializable {

            private String msgId;
            private Integer chatId;
            private Integer idolId;
            private String content;
            private String replyContent;
            private String head;
            /**
             * Starts at 0 for new objects, but setType(null) can still make it null; getType()
             * covers that case.
             */
            private Integer type = 0;
            private Integer source = 0;
            private String linkUrl;
            private String videoCover;
            /**
             * Starts at 0; like type, it can be set back to null, and the getter maps that to 0.
             */
            private Integer fileDuration = 0;
            private String author;
            /**
             * 1 可点赞（爱豆的消息），为空或其他值不显示点赞
             */
            private Integer isLike;
            /**
             * 1 已点赞，0 未点赞
             */
            private Integer isTooLike = 0;
            /**
             * 消息时间（毫秒）。本地新建的消息取创建时的时间，服务器返回的消息由其覆盖
             */
            private long dateTime = System.currentTimeMillis();
            /**
             * Kept separately from dateTime; nothing in this class keeps the two consistent.
             */
            private String createTime;
            private Integer corpusId;
            /**
             * 所属爱豆 id（设置回复时带给 ReplySettingActivity）
             */
            private Integer aidold;
            /**
             * 本地时间分隔行的文字
             */
            private String date;
            /**
             * Defaults to false; since it is not transient, it is serialized along with the
             * message.
             */
            private boolean isadd;
            /**
             * A public field with no accessor; a serialized copy keeps whatever playing state it
             * had at the time of serialization.
             */
            public boolean isPlayVoice;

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

            /**
             * 未给出时按文字（0）处理
             */
            public Integer getType() {
                // Null becomes 0, so getType() == 1 and similar checks cannot throw on unboxing.
                return type == null ? 0 : type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            /**
             * 未给出时按爱豆消息（0）处理
             */
            public Integer getSource() {
                // Null becomes 0, so a missing source counts as a message from the aido side.
                return source == null ? 0 : source;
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

            /**
             * 语音 / 视频时长（秒），未给出时为 0
             */
            public Integer getFileDuration() {
                // Null becomes 0, so duration maths never has to handle null.
                return fileDuration == null ? 0 : fileDuration;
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

            /**
             * Can return null, so unboxing this result directly throws a NullPointerException when
             * the value was never given.
             */
            public Integer getIsLike() {
                return isLike;
            }

            public void setIsLike(Integer isLike) {
                this.isLike = isLike;
            }

            /**
             * 未给出时按未点赞（0）处理
             */
            public Integer getIsTooLike() {
                // Null becomes 0, so a missing value reads as not zan'd.
                return isTooLike == null ? 0 : isTooLike;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Integer getCorpusId() {
                return corpusId;
            }

            public void setCorpusId(Integer corpusId) {
                this.corpusId = corpusId;
            }

            public Integer getAidold() {
                return aidold;
            }

            public void setAidold(Integer aidold) {
                this.aidold = aidold;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            /**
             * The getter name follows the field name isadd as it stands.
             */
            public boolean isIsadd() {
                return isadd;
            }

            public void setIsadd(boolean isadd) {
                this.isadd = isadd;
            }
        }
    }
}
