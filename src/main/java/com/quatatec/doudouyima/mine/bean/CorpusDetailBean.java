/*
 * Holds one corpus detail as received: its text, author, linked behaviors, status, star
 * information, counts and a list of messages. The getters and setters pass each field through
 * unchanged. Only the nested message bean adds logic, turning its string star flag into a boolean.
 */
package com.quatatec.doudouyima.mine.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 语料详情
 */
public class CorpusDetailBean {
    /**
     * Ids and statuses stay as strings exactly as received. Nothing here splits behaviorIds or
     * behaviorItemIds or checks corpusStatus values.
     */
    private String behaviorIds;
    private String behaviorItemIds;
    private String starIdentity;
    private String corpusId;
    private String corpusText;
    private String createBy;
    private String corpusStatus;
    private String corpusStatusDesc;
    private String updateTime;
    private String behaviorName;
    private String starName;
    /**
     * The three counts are primitive ints, so a count that is never set reads as 0 rather than
     * null.
     */
    private int zanCount;
    private int commentCount;
    private int sendCount;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<MessageVoListBean> messageVoList;

    public String getCorpusId() {
        return corpusId;
    }

    public void setCorpusId(String corpusId) {
        this.corpusId = corpusId;
    }

    public String getCorpusText() {
        return corpusText;
    }

    public void setCorpusText(String corpusText) {
        this.corpusText = corpusText;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getStarIdentity() {
        return starIdentity;
    }

    public void setStarIdentity(String starIdentity) {
        this.starIdentity = starIdentity;
    }

    public String getBehaviorIds() {
        return behaviorIds;
    }

    public void setBehaviorIds(String behaviorIds) {
        this.behaviorIds = behaviorIds;
    }

    public String getBehaviorItemIds() {
        return behaviorItemIds;
    }

    public void setBehaviorItemIds(String behaviorItemIds) {
        this.behaviorItemIds = behaviorItemIds;
    }

    public String getCorpusStatus() {
        return corpusStatus;
    }

    public void setCorpusStatus(String corpusStatus) {
        this.corpusStatus = corpusStatus;
    }

    public String getCorpusStatusDesc() {
        return corpusStatusDesc;
    }

    public void setCorpusStatusDesc(String corpusStatusDesc) {
        this.corpusStatusDesc = corpusStatusDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getBehaviorName() {
        return behaviorName;
    }

    public void setBehaviorName(String behaviorName) {
        this.behaviorName = behaviorName;
    }

    public List<MessageVoListBean> getMessageVoList() {
        return messageVoList;
    }

    /**
     * Stores the passed list itself, so later changes to that list show through this bean.
     */
    public void setMessageVoList(List<MessageVoListBean> messageVoList) {
        this.messageVoList = messageVoList;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    /**
     * One message in the corpus detail, carrying an avatar URL, content, a code and the star flag
     * as a string.
     */
    public static class MessageVoListBean {
        private String avatarUrl;
        private String isStarMessage;
        private String messageContent;
        private String messageCode;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * Returns the raw flag. Use getIsStar for the boolean test so the "1" rule is kept in one
         * place.
         */
        public String getIsStarMessage() {
            return isStarMessage;
        }

        public void setIsStarMessage(String isStarMessage) {
            this.isStarMessage = isStarMessage;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getMessageCode() {
            return messageCode;
        }

        public void setMessageCode(String messageCode) {
            this.messageCode = messageCode;
        }

        /**
         * True only when isStarMessage is exactly "1". Null, "0" or any other text gives false,
         * because TextUtils.equals treats a null and "1" as not equal.
         */
        public boolean getIsStar(){
            return TextUtils.equals(isStarMessage, "1");
        }
    }
}
