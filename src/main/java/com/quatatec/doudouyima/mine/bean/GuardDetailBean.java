/*
 * Holds one guard (album) detail record: the star's name, a message list whose element type comes
 * from CorpusDetailBean, an update time, an album status code with its display text, and comment,
 * send and zan counts. It has only plain get/set pairs and no logic. The counts default to 0 and
 * the other fields to null when nothing sets them.
 */
package com.quatatec.doudouyima.mine.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 守护（相册）详情
 */
public class GuardDetailBean extends BaseBean {
    private String id;
    private String starName;
    /**
     * Uses CorpusDetailBean's item type, so the same message objects can be held by both beans;
     * null until set, not an empty list.
     */
    private List<CorpusDetailBean.MessageVoListBean> messageVoList;
    private String updateTime;
    /**
     * The status code and albumStatusDesc are set independently, and nothing here keeps the two
     * consistent.
     */
    private String albumStatus;
    private String albumStatusDesc;
    /**
     * Counts are primitive ints, so an unset count reads as 0 rather than null.
     */
    private int commentCount;
    private int sendCount;
    private int zanCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public List<CorpusDetailBean.MessageVoListBean> getMessageVoList() {
        return messageVoList;
    }

    public void setMessageVoList(List<CorpusDetailBean.MessageVoListBean> messageVoList) {
        this.messageVoList = messageVoList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAlbumStatus() {
        return albumStatus;
    }

    public void setAlbumStatus(String albumStatus) {
        this.albumStatus = albumStatus;
    }

    public String getAlbumStatusDesc() {
        return albumStatusDesc;
    }

    public void setAlbumStatusDesc(String albumStatusDesc) {
        this.albumStatusDesc = albumStatusDesc;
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

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }
}
