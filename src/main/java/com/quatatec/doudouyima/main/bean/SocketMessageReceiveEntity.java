/*
 * Holds one incoming payload as plain fields: a bizType string, a bizContentText string, a
 * targetUserId and two long timestamps. Nothing is parsed here, so any structure inside
 * bizContentText has to be decoded by the caller, which can use bizType to decide how.
 */
package com.quatatec.doudouyima.main.bean;

public class SocketMessageReceiveEntity {

    private String bizContentText;
    private String bizType;
    private String targetUserId;
    /**
     * Both timestamps are primitive longs, so an absent value reads as 0 rather than null.
     */
    private long timeStamp;
    private long requestTimeStamp;

    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public String getBizContentText() {
        return bizContentText;
    }

    public void setBizContentText(String bizContentText) {
        this.bizContentText = bizContentText;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
