/*
 * Holds one chat message and turns its raw string fields into the int view types the chat list
 * uses. getCustomerMessageType first splits sent from received messages by senderIsRobo. It then
 * matches userContentType, or cardType and messageType, against the constants declared here.
 * String flags read as true only when they equal "1". Equality and hashing use messageId alone, so
 * list lookups treat two objects with the same messageId as one message.
 */
package com.quatatec.doudouyima.module.main.bean;

import android.text.TextUtils;

import java.util.Objects;

/**
 * 类描述:聊天消息实体
 */

public class MessageEntity {
    /**
     * Values stored in messageTips; that field starts at normalTips.
     */
    public final static int normalTips = 1;//普通提示
    public final static int robotTips = 2;//打招呼消息

    //发送
    public final static int IMAGE_SENT_TYPE = 1212;
    /**
     * The codes from 1212 to 1219 are the only values getCustomerMessageType returns, each one
     * distinct.
     */
    public final static int TEXT_SENT_TYPE = 1214;

    //接收
    public final static int IMAGE_RECEIVE_TYPE = 1213;
    public final static int TEXT_RECEIVE_TYPE = 1215;
    public final static int PB_RECEIVE_TYPE = 1217;
    public final static int VOICE_RECEIVE_TYPE = 1216;
    public final static int SYSTEM_MESSAGE_TYPE = 1218;
    public static final int TREE_MESSAGE_TYPE = 1219;

    //我发送的
    public static String send_type_text = "1";//文本
    /**
     * Compared against userContentType of a message the user sent.
     */
    public static String send_type_image = "2";//图片


    //接收的
    public static String receive_type_txt = "TXT";
    /**
     * Compared against messageType of received messages. The two private match strings below
     * belong to each instance and can be changed through their setters and the long constructor.
     */
    public static String receive_type_pb = "PB";
    public static String receive_type_image = "BQ";
    public static String receive_type_voice = "YY";
    private String receive_type_system = "CUSTOMER";
    /**
     * Has a getter and a setter but is not read by getCustomerMessageType, which detects these
     * messages by cardType instead.
     */
    private String receive_type_tree = "TREE";

    /**
     * Returned only by getCanPreview; isCanPreview decides from messageType instead.
     */
    private boolean canPreview = true;
    private boolean isShowAnimation = false;
    private String messageId;
    private String sendId;
    private String isShowComment;
    private String messageType;
    private String content;
    private String commentNums;
    private String corpusId;
    private String cycleId;
    private String userContentType;
    private String isShowShare;
    private String senderIsRobo;
    /**
     * Local numeric id, not part of equals or hashCode.
     */
    private Long id;
    private String showTime;
    private String messageInsertTime;
    private String thirdRobot;//第三方机器人编码
    private String starImageCorpusId;
    /**
     * Written by the constructor and the setter but not returned by getCustomerMessageType, which
     * computes its value.
     */
    private int customerMessageType;

    private String composerUserId;//作者id
    private String composerUserType;//作者类型
    private String friendId;//好友id
    private int messageTips = 1;//消息提示类型 1=普通消息 2=打招呼消息
    private String cardType;//卡片类型 1-树洞消息
    public MessageEntity() {
    }

    /**
     * Assigns every field from its parameter. Arguments must follow this order, which differs from
     * the field order, and the two match strings come first.
     */
    public MessageEntity(String receive_type_system, String receive_type_tree, int customerMessageType, String senderIsRobo, Long id, String messageId, String sendId, String isShowComment, String messageType, String content, String commentNums, String corpusId, String cycleId, String userContentType, String isShowShare, String showTime, String messageInsertTime, String thirdRobot, String starImageCorpusId, String composerUserId, String composerUserType, String friendId, int messageTips, String cardType, boolean canPreview, boolean isShowAnimation) {
        this.receive_type_system = receive_type_system;
        this.receive_type_tree = receive_type_tree;
        this.customerMessageType = customerMessageType;
        this.senderIsRobo = senderIsRobo;
        this.id = id;
        this.messageId = messageId;
        this.sendId = sendId;
        this.isShowComment = isShowComment;
        this.messageType = messageType;
        this.content = content;
        this.commentNums = commentNums;
        this.corpusId = corpusId;
        this.cycleId = cycleId;
        this.userContentType = userContentType;
        this.isShowShare = isShowShare;
        this.showTime = showTime;
        this.messageInsertTime = messageInsertTime;
        this.thirdRobot = thirdRobot;
        this.starImageCorpusId = starImageCorpusId;
        this.composerUserId = composerUserId;
        this.composerUserType = composerUserType;
        this.friendId = friendId;
        this.messageTips = messageTips;
        this.cardType = cardType;
        this.canPreview = canPreview;
        this.isShowAnimation = isShowAnimation;
    }

    /**
     * @return 获取本地的消息类型 通过此类型可以判断显示的样式
     */
    public int getCustomerMessageType() {
        if (TextUtils.equals(senderIsRobo, "0")) {
            if (send_type_image.equals(userContentType)) {
                return IMAGE_SENT_TYPE;
            }
            if (send_type_text.equals(userContentType)) {
                return TEXT_SENT_TYPE;
            }
        } else {
            //树洞消息通过卡片类型判断
            if (TextUtils.equals(cardType, "1")) {
                return TREE_MESSAGE_TYPE;
            }
            // These checks run after cardType, in this order; a null messageType matches none and
            // ends at the default below.
            if (receive_type_txt.equals(messageType)) {
                return TEXT_RECEIVE_TYPE;
            }
            if (receive_type_pb.equals(messageType)) {
                return PB_RECEIVE_TYPE;
            }
            if (receive_type_image.equals(messageType)) {
                return IMAGE_RECEIVE_TYPE;
            }
            if (receive_type_voice.equals(messageType)) {
                return VOICE_RECEIVE_TYPE;
            }
            // receive_type_system is an instance field, so the string matched here is "CUSTOMER"
            // unless its setter or the constructor changed it.
            if (receive_type_system.equals(messageType)) {
                return SYSTEM_MESSAGE_TYPE;
            }
        }
        return TEXT_RECEIVE_TYPE;
    }

    /**
     * A null or empty value, or anything other than "1", reads as false.
     */
    public boolean isShowShare() {
        return TextUtils.equals(isShowShare, "1");
    }

    public boolean isShowComment() {
        return TextUtils.equals(isShowComment, "1");
    }

    public String getMessageInsertTime() {
        return messageInsertTime;
    }

    public void setMessageInsertTime(String dtCreated) {
        this.messageInsertTime = dtCreated;
    }

    public String getThirdRobot() {
        return thirdRobot;
    }

    public void setThirdRobot(String thirdRobot) {
        this.thirdRobot = thirdRobot;
    }

    /**
     * 是否能预览
     */
    public boolean isCanPreview() {
        // Decides only by whether messageType equals this literal; the flag set by setCanPreview
        // does not affect it.
        return "1000101".equals(getMessageType());
    }

    public int getMessageTips() {
        return messageTips;
    }

    public void setMessageTips(int messageTips) {
        this.messageTips = messageTips;
    }

    public String getComposerUserType() {
        return composerUserType;
    }

    public void setComposerUserType(String composerUserType) {
        this.composerUserType = composerUserType;
    }

    public void setCanPreview(boolean canPreview) {
        this.canPreview = canPreview;
    }

    public String getComposerUserId() {
        return composerUserId;
    }

    public void setComposerUserId(String composerUserId) {
        this.composerUserId = composerUserId;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setCustomerMessageType(int customerMessageType) {
        this.customerMessageType = customerMessageType;
    }

    public String getStarImageCorpusId() {
        return starImageCorpusId;
    }

    public void setStarImageCorpusId(String starImageCorpusId) {
        this.starImageCorpusId = starImageCorpusId;
    }

    public boolean isShowAnimation() {
        return isShowAnimation;
    }

    /**
     * Writes the same field as setIsShowAnimation.
     */
    public void setShowAnimation(boolean showAnimation) {
        isShowAnimation = showAnimation;
    }

    public String getSenderIsRobo() {
        return senderIsRobo;
    }

    public void setSenderIsRobo(String senderIsRobo) {
        this.senderIsRobo = senderIsRobo;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getIsShowComment() {
        return isShowComment;
    }

    public void setIsShowComment(String isShowComment) {
        this.isShowComment = isShowComment;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(String commentNums) {
        this.commentNums = commentNums;
    }

    public String getCorpusId() {
        return corpusId;
    }

    public void setCorpusId(String corpusId) {
        this.corpusId = corpusId;
    }

    public String getCycleId() {
        return cycleId;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public String getUserContentType() {
        return userContentType;
    }

    public void setUserContentType(String userContentType) {
        this.userContentType = userContentType;
    }

    public String getIsShowShare() {
        return isShowShare;
    }

    public void setIsShowShare(String isShowShare) {
        this.isShowShare = isShowShare;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceive_type_system() {
        return this.receive_type_system;
    }

    public void setReceive_type_system(String receive_type_system) {
        this.receive_type_system = receive_type_system;
    }

    public String getReceive_type_tree() {
        return this.receive_type_tree;
    }

    public void setReceive_type_tree(String receive_type_tree) {
        this.receive_type_tree = receive_type_tree;
    }

    public String getCardType() {
        return this.cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns the stored flag, which can differ from isCanPreview.
     */
    public boolean getCanPreview() {
        return this.canPreview;
    }

    public boolean getIsShowAnimation() {
        return this.isShowAnimation;
    }

    public void setIsShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }

    public String getFriendId() {
        return this.friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageEntity messageEntity = (MessageEntity) o;

        // Only messageId is compared, so two entities that both have a null messageId are equal,
        // and the local id and content are ignored.
        return TextUtils.equals(messageId, messageEntity.messageId);
    }

    @Override
    public int hashCode() {

        // Matches equals by hashing messageId alone, so every entity with a null messageId gets
        // the same hash.
        return Objects.hash(messageId);
    }

    @Override
    public String toString() {
        // Includes only messageId, content and friendId.
        return "MessageEntity{" +
                "messageId=" + messageId +
                ", content='" + content + '\'' +
                ", friendId='" + friendId + '\'' +
                '}';
    }
}
