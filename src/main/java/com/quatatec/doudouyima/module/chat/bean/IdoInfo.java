/*
 * Holds the parameters sent when editing an idol and also receives the reply. It has no logic:
 * every getter and setter reads or writes its field directly, with no checks, defaults or copying.
 * The id, gender and age fields are boxed Integer and start as null, so a value that was never set
 * stays distinct from a real 0. The class is Serializable, and every field is a String or an
 * Integer, so a whole instance can be put into an Intent or a Bundle.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * 爱豆资料：修改爱豆（idol/updateIdolInfo）时提交的参数，也用来接收其返回。
 * <p>
 * token、deviceld 为请求参数；其余为爱豆资料，为 null 的字段不提交。
 */
public class IdoInfo implements Serializable {

    private String token;
    /**
     * 设备号（沿用 SP 键名 deviceld 的拼写）
     */
    private String deviceld;
    /**
     * These are two separate ids: idolId names the idol, and chatId names the user's chat with
     * that idol. Setting one never fills in the other.
     */
    private Integer idolId;
    private Integer chatId;
    private String head;
    private String nick;
    /**
     * 0 女，1 男
     */
    private Integer gender;
    /**
     * Age is boxed like gender, so an age that was never set reads back as null, not 0.
     */
    private Integer age;
    /**
     * 关系（男朋友、闺蜜……）
     */
    private String relation;
    /**
     * 我对 TA 的称呼
     */
    private String callHim;
    /**
     * TA 对我的称呼
     */
    private String callMe;
    /**
     * 性格标签，逗号分隔
     */
    private String features;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceld() {
        return deviceld;
    }

    public void setDeviceld(String deviceld) {
        this.deviceld = deviceld;
    }

    public Integer getIdolId() {
        return idolId;
    }

    public void setIdolId(Integer idolId) {
        this.idolId = idolId;
    }

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCallHim() {
        return callHim;
    }

    public void setCallHim(String callHim) {
        this.callHim = callHim;
    }

    public String getCallMe() {
        return callMe;
    }

    public void setCallMe(String callMe) {
        this.callMe = callMe;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }
}
