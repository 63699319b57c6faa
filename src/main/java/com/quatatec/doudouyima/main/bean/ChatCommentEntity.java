/*
 * Holds one chat subject's data as a serializable object graph: subject and action identifiers, a
 * corpus author, emoji vote counts, a list of messages, a list of comments with a comment count,
 * and friend ids. Each nested bean is itself Serializable, which Java serialization needs for
 * every object reached from the top. Two nested classes carry logic. MessageInfosBean turns its
 * star flag and message code into a list item type number. CommentsBean derives reply and praise
 * flags from its raw fields.
 */
package com.quatatec.doudouyima.main.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ChatCommentEntity implements Serializable {

    private String subjectType;
    private int subjectId;
    private String actionId;
    private String topActionId;
    private String actionCode;
    private String actionMsg;
    private CorpusInfoBean corpusInfo;
    private EmojiVotingBean emojiVoting;
    /**
     * Stored on its own; nothing here keeps it equal to comments.size(), so the two can differ.
     */
    private int commentCount;
    /**
     * Each entry's item type comes from MessageInfosBean.getCustomerMessageType, which returns -1
     * for codes it does not know.
     */
    private List<MessageInfosBean> messageInfos;
    private List<CommentsBean> comments;
    /**
     * Id strings are kept as given; neither duplicates nor order are checked.
     */
    private List<String> friendIds;

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getTopActionId() {
        return topActionId;
    }

    public void setTopActionId(String topActionId) {
        this.topActionId = topActionId;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionMsg() {
        return actionMsg;
    }

    public void setActionMsg(String actionMsg) {
        this.actionMsg = actionMsg;
    }

    public CorpusInfoBean getCorpusInfo() {
        return corpusInfo;
    }

    public void setCorpusInfo(CorpusInfoBean corpusInfo) {
        this.corpusInfo = corpusInfo;
    }

    public EmojiVotingBean getEmojiVoting() {
        return emojiVoting;
    }

    public void setEmojiVoting(EmojiVotingBean emojiVoting) {
        this.emojiVoting = emojiVoting;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<MessageInfosBean> getMessageInfos() {
        return messageInfos;
    }

    public void setMessageInfos(List<MessageInfosBean> messageInfos) {
        this.messageInfos = messageInfos;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }

    public static class CorpusInfoBean implements Serializable {

        private String corpusUserName;
        private String corpusAvatarUrl;

        public String getCorpusUserName() {
            return corpusUserName;
        }

        public void setCorpusUserName(String corpusUserName) {
            this.corpusUserName = corpusUserName;
        }

        public String getCorpusAvatarUrl() {
            return corpusAvatarUrl;
        }

        public void setCorpusAvatarUrl(String corpusAvatarUrl) {
            this.corpusAvatarUrl = corpusAvatarUrl;
        }
    }

    public static class EmojiVotingBean implements Serializable {

        /**
         * Candidate values for votedType; nothing in this class compares votedType against them,
         * so any string is stored as given.
         */
        public static final String TYPE_LAUGH = "laugh";
        public static final String TYPE_LOVE = "love";
        public static final String TYPE_OOC = "ooc";
        public static final String TYPE_HATE = "hate";
        /**
         * Each count is a separate int with no link to votedType; setting votedType does not
         * change any count.
         */
        private int laughNums;
        private int loveNums;
        private int oocNums;
        private int hateNums;
        private String votedType;

        public int getLaughNums() {
            return laughNums;
        }

        public void setLaughNums(int laughNums) {
            this.laughNums = laughNums;
        }

        public int getLoveNums() {
            return loveNums;
        }

        public void setLoveNums(int loveNums) {
            this.loveNums = loveNums;
        }

        public int getOocNums() {
            return oocNums;
        }

        public void setOocNums(int oocNums) {
            this.oocNums = oocNums;
        }

        public int getHateNums() {
            return hateNums;
        }

        public void setHateNums(int hateNums) {
            this.hateNums = hateNums;
        }

        public String getVotedType() {
            return votedType;
        }

        public void setVotedType(String votedType) {
            this.votedType = votedType;
        }
    }

    public static class MessageInfosBean implements Serializable {

        /**
         * Codes matched against messageCode in getCustomerMessageType. They are static and not
         * final, so reassigning one changes the mapping for every instance. As static fields, they
         * are not written when an instance is serialized.
         */
        public static String receive_type_txt = "TXT";
        public static String receive_type_image = "BQ";
        public static String receive_type_voice = "YY";
        public static String receive_type_pb = "PB";

        private String avatarUrl;
        /**
         * Compared only with the text "0"; any other value, including null, is handled as the
         * other kind of message.
         */
        private String isStarMessage;
        private String messageContent;
        private String messageCode;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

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

        // 按 isStarMessage 与 messageCode 映射为列表条目类型，未匹配时返回 -1
        public int getCustomerMessageType() {

            // TextUtils.equals accepts null, so a missing isStarMessage falls to the else branch
            // instead of throwing.
            if (TextUtils.equals(isStarMessage, "0")) {
                // Calling equals on the constant keeps a null messageCode from throwing; it
                // matches nothing and the method ends at -1.
                if (receive_type_image.equals(messageCode)) {
                    return 1212;
                }
                // Only the image and text codes map in this branch; isStarMessage "0" with code
                // "YY" or "PB" returns -1.
                if (receive_type_txt.equals(messageCode)) {
                    return 1214;
                }
            } else {
                // The codes are distinct, so the order of checks does not change the result. For
                // example, isStarMessage "1" with "BQ" gives 1213, while "0" with "BQ" gives 1212.
                if (receive_type_txt.equals(messageCode)) {
                    return 1215;
                }
                if (receive_type_pb.equals(messageCode)) {
                    return 1217;
                }
                if (receive_type_image.equals(messageCode)) {
                    return 1213;
                }
                if (receive_type_voice.equals(messageCode)) {
                    return 1216;
                }
            }
            // Fallback for every combination not matched above, including a null messageCode.
            return -1;
        }
    }

    public static class CommentsBean implements Serializable{

        private String commentId;
        private int subjectId;
        private String starId;
        private int messageId;
        /**
         * Typed as Object, so callers must check its runtime type before using it.
         */
        private Object relatedUser;
        private String userId;
        private String userNickName;
        private String avatarUrl;
        private String commentContent;
        private String commentType;
        private String beRepliedUserName;
        private String beRepliedContent;
        private String beRepliedUserId;
        private String beRepliedCommentId;
        private int doLikeNum;
        private long timestamp;
        /**
         * Kept as the raw int; only the value 1 counts as praised, as getIsPraise shows.
         */
        private int isPraise;


        /**
         * True only for the exact lowercase text "reply"; a null or differently cased commentType
         * gives false.
         */
        public boolean isReplyComment(){
            return "reply".equals(commentType);
        }

        /**
         * Starts at 1 for each comment built by the constructor and changes only through
         * setItemType.
         */
        private int itemType = 1;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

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

        public Object getRelatedUser() {
            return relatedUser;
        }

        public void setRelatedUser(Object relatedUser) {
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

        /**
         * Returns a boolean although setIsPraise takes an int: 1 gives true, while 0, 2 or -1 all
         * give false.
         */
        public boolean getIsPraise() {
            return isPraise == 1;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }
    }
}
