/*
 * Models one chat message, keeping its server codes as raw strings and turning them into display
 * decisions. getCustomerMessageType maps the sender flag, content type, card type and message type
 * to one of the integer type constants, and the is-methods turn "1"-style flags into booleans.
 * Identity depends on messageId alone: equals and hashCode both use only that field, so two
 * entities with the same messageId but different content count as one element in sets, maps and
 * list lookups. The long constructor sets every field in one call, including the two per-instance
 * type strings.
 */
package com.quatatec.doudouyima.main.bean;

import android.text.TextUtils;

import java.util.Objects;

public class MessageEntity {

    /**
     * 为0代表自己发送的消息
     */
    private String senderIsRobo;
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
    private String showTime;
    private String messageInsertTime;
    //分享语料Id
    private String starImageCorpusId;
    private String composerUserId;
    private String composerUserType;
    //当前点击用户Id
    private String friendId;
    //0：信息，1：树种成功
    private String cardType;
    private String thirdRobot;
    //消息tips类型 1：普通消息  2：三方实际发送时间
    private int messageTips = normalTips;
    public final static int normalTips = 1;
    public final static int robotTips = 2;
    /**
     * 消息类型
     */
    private int customerMessageType;
    /**
     * Result codes of getCustomerMessageType, one per kind of message. The values run from 1212 to
     * 1219 with no repeats, so a switch over them cannot be ambiguous.
     */
    public static final int IMAGE_SENT_TYPE = 1212;
    public static final int IMAGE_RECEIVE_TYPE = 1213;
    public static final int TEXT_SENT_TYPE = 1214;
    public static final int TEXT_RECEIVE_TYPE = 1215;
    public static final int VOICE_RECEIVE_TYPE = 1216;
    public static final int PB_RECEIVE_TYPE = 1217;
    public static final int SYSTEM_MESSAGE_TYPE = 1218;
    public static final int TREE_MESSAGE_TYPE =1219;
    /**
     * 消息是否可预览
     */
    private boolean canPreview = true;
    /**
     * Codes compared against userContentType for the user's own messages: "1" is text and "2" is
     * an image.
     */
    public static String send_type_text = "1";
    public static String send_type_image = "2";
    /**
     * Codes compared against messageType for received messages, case-sensitively. These are static
     * but not final, so reassigning one changes matching for every instance at once.
     */
    public static String receive_type_image = "BQ";
    public static String receive_type_txt = "TXT";
    public static String receive_type_voice = "YY";
    /**
     * Unlike the static codes, this is an instance field that the full constructor and
     * setReceive_type_system overwrite. getCustomerMessageType calls equals on it, so it must not
     * be null when that check is reached.
     */
    private String receive_type_system = "CUSTOMER";
    private String receive_type_tree = "TREE";
    public static String receive_type_pb = "PB";
    /**
     * 是否显示文本动画
     */
    private boolean isShowAnimation = false;
    /**
     * A boxed Long, so it can be null, unlike the int and boolean fields.
     */
    private Long id;

    public MessageEntity() {
    }

    /**
     * Assigns every field directly with no defaults or checks, so messageTips and canPreview take
     * the given arguments instead of the field initializers' 1 and true.
     */
    public MessageEntity(
            String receive_type_system,
            String receive_type_tree,
            int customerMessageType,
            String senderIsRobo,
            Long id,
            String messageId,
            String sendId,
            String isShowComment,
            String messageType,
            String content,
            String commentNums,
            String corpusId,
            String cycleId,
            String userContentType,
            String isShowShare,
            String showTime,
            String messageInsertTime,
            String thirdRobot,
            String starImageCorpusId,
            String composerUserId,
            String composerUserType,
            String friendId,
            int messageTips,
            String cardType,
            boolean canPreview,
            boolean isShowAnimation

    ) {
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
     * Own messages (senderIsRobo "0") are classified by userContentType. All other messages are
     * classified first by cardType, then by messageType. Any combination that matches nothing
     * falls through to TEXT_RECEIVE_TYPE, including an own message whose userContentType is
     * neither "1" nor "2". Example: senderIsRobo "0" with userContentType "2" gives
     * IMAGE_SENT_TYPE (1212). senderIsRobo null with cardType "1" and messageType "TXT" gives
     * TREE_MESSAGE_TYPE (1219), because cardType is checked first.
     */
    public int getCustomerMessageType() {
        if (TextUtils.equals(senderIsRobo, "0")) {
            // equals is called on the constant, so a null userContentType simply fails the match
            // instead of throwing.
            if (send_type_image.equals(userContentType)) {
                return IMAGE_SENT_TYPE;
            } else if (send_type_text.equals(userContentType)) {
                return TEXT_SENT_TYPE;
            }
        } else {
            // TextUtils.equals keeps a null cardType from throwing; a null cardType just moves on
            // to the messageType checks.
            if (TextUtils.equals(cardType, "1")) {
                return TREE_MESSAGE_TYPE;
            } else if (receive_type_txt.equals(messageType)) {
                return TEXT_RECEIVE_TYPE;
            } else if (receive_type_pb.equals(messageType)) {
                return PB_RECEIVE_TYPE;
            } else if (receive_type_image.equals(messageType)) {
                return IMAGE_RECEIVE_TYPE;
            } else if (receive_type_voice.equals(messageType)) {
                return VOICE_RECEIVE_TYPE;
            } else if (receive_type_system.equals(messageType)) {
                return SYSTEM_MESSAGE_TYPE;
            }
        }
        // The shared fallback, so an unknown or null messageType is reported as received text
        // rather than failing.
        return TEXT_RECEIVE_TYPE;
    }

    public boolean isShowShare() {
        // This method and isShowComment accept only the exact string "1"; null, "0" or "true" give
        // false.
        return TextUtils.equals(isShowShare, "1");
    }


    public boolean isShowComment() {
        return TextUtils.equals(isShowComment, "1");
    }

    public String getMessageInsertTime() {
        return messageInsertTime;
    }

    public void setMessageInsertTime(String messageInsertTime) {
        this.messageInsertTime = messageInsertTime;
    }

    public String getThirdRobot() {
        return thirdRobot;
    }

    public void setThirdRobot(String thirdRobot) {
        this.thirdRobot = thirdRobot;
    }

    /**
     * 是否可预览
     */
    public boolean isCanPreview() {
        // The answer comes from messageType alone and is false for null or any other code. The
        // stored canPreview flag is read separately through getCanPreview.
        if ("1000101".equals(messageType)) {
            return true;
        }
        return false;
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
     * setShowAnimation and setIsShowAnimation write the same field, and isShowAnimation and
     * getIsShowAnimation read it, so either pair may be used.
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
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceive_type_system() {
        return receive_type_system;
    }

    /**
     * Changes which messageType counts as SYSTEM_MESSAGE_TYPE, for this entity only.
     */
    public void setReceive_type_system(String receive_type_system) {
        this.receive_type_system = receive_type_system;
    }

    public String getReceive_type_tree() {
        return receive_type_tree;
    }

    public void setReceive_type_tree(String receive_type_tree) {
        this.receive_type_tree = receive_type_tree;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Returns the stored flag, which is true under the no-argument constructor; it is independent
     * of isCanPreview's result.
     */
    public boolean getCanPreview() {
        return canPreview;
    }

    public boolean getIsShowAnimation() {
        return isShowAnimation;
    }

    public void setIsShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * 按messageId比较，集合的contains()等方法依赖于此
     */
    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true.
        if (this == o) {
            return true;
        }
        // getClass is compared rather than using instanceof, so a subclass instance never equals a
        // plain MessageEntity and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageEntity that = (MessageEntity) o;
        // Only messageId is compared, and content, friendId and the rest are ignored.
        // TextUtils.equals treats two null ids as equal, so all entities without a messageId equal
        // one another.
        return TextUtils.equals(this.messageId, that.messageId);
    }

    /**
     * 与equals()保持一致，按messageId计算
     */
    @Override
    public int hashCode() {
        // A hash over the single field matches equals: equal messageIds give equal hashes,
        // including null. Changing messageId while the entity is in a HashSet or is a HashMap key
        // leaves it filed under the old hash.
        return Objects.hash(messageId);
    }

    @Override
    public String toString() {
        // Shows only messageId, content and friendId; the other fields are left out.
        return "MessageEntity{" + "messageId=" + messageId + ", content='" + content + '\'' + ", friendId='" + friendId + '\'' + '}';
    }
}
