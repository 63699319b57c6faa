/*
 * Mutable model of one scene chat message: message text, reply text, avatar, chat-page icon, a
 * scene id held as a string, and scene names at a general, first and second level. Every field is
 * a private String with a matching getter and setter and no logic, so each stays null until set.
 * Nothing here keeps the three names consistent or derives one from another.
 */
package com.quatatec.doudouyima.module.chat.bean;

/**
 * 场景消息
 */
public class SceneMessage {
    private String message;//消息文本
    private String head;//头像
    private String replyContent;//回复内容
    private String sceneName;//场景名称
    private String twoSceneName;//二级场景
    /**
     * Spelled scenceId in the field and in both accessors, so renaming any of them changes the
     * property name that reflection-based tools see.
     */
    private String scenceId; //场景value
    private String sceneIcon;//聊天页图标
    private String oneSceneName;//一级场景

    public String getOneSceneName() {
        return oneSceneName;
    }

    public void setOneSceneName(String oneSceneName) {
        this.oneSceneName = oneSceneName;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public String getScenceId() {
        return scenceId;
    }

    public void setScenceId(String scenceId) {
        this.scenceId = scenceId;
    }

    public String getTwoSceneName() {
        return twoSceneName;
    }

    public void setTwoSceneName(String twoSceneName) {
        this.twoSceneName = twoSceneName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
