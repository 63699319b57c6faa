/*
 * Serves two roles. As a selectable flow, pain or mood option it is built with the three-argument
 * constructor. As a chat-scene message it starts from the no-argument constructor and is filled
 * field by field before sending. Fields belonging to the other role stay at their defaults (null,
 * 0 or false), so code should read only the group that matches how the object was built.
 */
package com.quatatec.doudouyima.module.record.bean;

import java.io.Serializable;

/**
 * 描述：经期信息（流量、疼痛、心情选项）与聊天场景消息的发送参数。
 * <p>
 * 作为选项时用 type（"flow"/"pain"/"mood"）、name、id（1~5 级）、select、selectedIndex；
 * 作为聊天消息时用 chatId、sceneIds、contents、replyContent、msgId、chatValue、deviceld、head
 * （对应 chat/msgReply 的 chatId、sceneId、contents、replyContents、msgId、chatValue、deviceId）。
 */
public class PeriodInfoEntity implements Serializable {

    /**
     * Fixed at 1, so adding a field does not change the serialization version. Removing a field or
     * changing its type can still break reading data that was serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 选项等级或场景编号
     */
    private int id;
    /**
     * 选项类型：flow 流量，pain 疼痛，mood 心情
     */
    private String type;
    /**
     * 选项名称，如"月经量正常"
     */
    private String name;
    /**
     * 场景名称
     */
    private String scene_name;
    /**
     * 是否选中
     */
    private boolean select;
    /**
     * 当前选中的等级（心情图标用）
     */
    private int selectedIndex;

    /**
     * 场景ID，如运动时长对应的 "79"
     */
    private String sceneIds;
    /**
     * 发送内容
     */
    private String contents;
    /**
     * 聊天ID
     */
    private Integer chatId;
    /**
     * 回复的那条消息内容
     */
    private String replyContent;
    /**
     * 消息ID（客户端毫秒时间戳）
     */
    private String msgId;
    /**
     * 数值（运动个数等）
     */
    private int chatValue;
    /**
     * 设备ID
     */
    private String deviceld;
    /**
     * 发送者头像
     */
    private String head;

    /**
     * Used for the chat-message role. Every field starts as null, 0 or false and is then filled
     * through setters.
     */
    public PeriodInfoEntity() {
    }

    /**
     * @param type 选项类型 flow/pain/mood
     * @param name 选项名称
     * @param id   等级，从 1 开始
     */
    public PeriodInfoEntity(String type, String name, int id) {
        // select and selectedIndex are left at false and 0, so a newly built option shows as
        // unselected until setSelect(true) is called.
        this.type = type;
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Defaults to 0, while option levels start at 1, so 0 can mean no level has been picked yet.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Stays text even when it holds a number such as "79". No conversion happens in this class.
     */
    public String getSceneIds() {
        return sceneIds;
    }

    public void setSceneIds(String sceneIds) {
        this.sceneIds = sceneIds;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * Boxed, so it stays null rather than 0 when no chat has been assigned.
     */
    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * A millisecond timestamp held as text, for example
     * String.valueOf(System.currentTimeMillis()). Comparing two ids as strings only orders them
     * correctly while both have the same number of digits.
     */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from a real count of
     * 0.
     */
    public int getChatValue() {
        return chatValue;
    }

    public void setChatValue(int chatValue) {
        this.chatValue = chatValue;
    }

    public String getDeviceld() {
        return deviceld;
    }

    public void setDeviceld(String deviceld) {
        this.deviceld = deviceld;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Leaves out scene_name, deviceld and head, so log output built from it will not show those
     * three fields.
     */
    @Override
    public String toString() {
        return "PeriodInfoEntity{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", select=" + select +
                ", selectedIndex=" + selectedIndex +
                ", sceneIds='" + sceneIds + '\'' +
                ", contents='" + contents + '\'' +
                ", chatId=" + chatId +
                ", replyContent='" + replyContent + '\'' +
                ", msgId='" + msgId + '\'' +
                ", chatValue=" + chatValue +
                '}';
    }
}
