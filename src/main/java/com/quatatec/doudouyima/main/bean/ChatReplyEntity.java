/*
 * Holds one reply as a serializable flat record. It uses the same field names as
 * ChatCommentEntity.CommentsBean, but types relatedUser and isPraise as String and has no item
 * type or reply-check helpers.
 */
package com.quatatec.doudouyima.main.bean;

import java.io.Serializable;

public class ChatReplyEntity implements Serializable {

    private String commentId;
    private int subjectId;
    private String starId;
    private int messageId;
    /**
     * A String here, where CommentsBean uses Object, so converting between the two beans needs an
     * explicit mapping for this field.
     */
    private String relatedUser;
    private String userId;
    private String userNickName;
    private String avatarUrl;
    private String commentContent;
    /**
     * This class has no isReplyComment helper; callers compare commentType themselves.
     */
    private String commentType;
    private String beRepliedUserName;
    private String beRepliedContent;
    private String beRepliedUserId;
    private String beRepliedCommentId;
    private int doLikeNum;
    /**
     * A long, unlike the int ids, so it can hold values beyond the int range.
     */
    private long timestamp;
    /**
     * Kept as text and returned unchanged. Unlike CommentsBean.getIsPraise, there is no conversion
     * to boolean, so callers must interpret the text themselves.
     */
    private String isPraise;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(String relatedUser) {
        this.relatedUser = relatedUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getBeRepliedUserName() {
        return beRepliedUserName;
    }

    public void setBeRepliedUserName(String beRepliedUserName) {
        this.beRepliedUserName = beRepliedUserName;
    }

    public String getBeRepliedContent() {
        return beRepliedContent;
    }

    public void setBeRepliedContent(String beRepliedContent) {
        this.beRepliedContent = beRepliedContent;
    }

    public String getBeRepliedUserId() {
        return beRepliedUserId;
    }

    public void setBeRepliedUserId(String beRepliedUserId) {
        this.beRepliedUserId = beRepliedUserId;
    }

    public String getBeRepliedCommentId() {
        return beRepliedCommentId;
    }

    public void setBeRepliedCommentId(String beRepliedCommentId) {
        this.beRepliedCommentId = beRepliedCommentId;
    }

    public int getDoLikeNum() {
        return doLikeNum;
    }

    public void setDoLikeNum(int doLikeNum) {
        this.doLikeNum = doLikeNum;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }
}
