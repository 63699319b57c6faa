/*
 * Describes one star entry together with statistics for items made for that star: a list of corpus
 * entries, a list of expressions and a list of album images, each with its own counts and status.
 * The outer bean and its three nested types are plain data holders whose getters return fields
 * unchanged. The exception is the two getZanCount methods declared to return Object, which hand
 * back the int boxed as an Integer. The album and expression types implement Serializable, while
 * the outer bean and the corpus type do not.
 */
package com.quatatec.doudouyima.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, so unlike its album and expression items it cannot be put whole into a Bundle
 * or Intent as a Serializable extra.
 */
public class CorpusItemBean {
    /**
     * 明星的id
     */
    private String starId;


    /**
     * 明星身份标识
     */
    private String starIdentity;

    /**
     * callMe and callRobot are stored and returned as given, with no defaults, and both stay null
     * until set.
     */
    private String callMe;

    private String callRobot;

    private String starName;
    private String avatarUrl;
    private String friendId;
    /**
     * delFlag is a string flag that this bean never interprets, so compare it as text.
     */
    private String delFlag;
    /**
     * The counts are primitive ints, so an unset count reads as 0 and never as null.
     */
    private int zanCount;
    private int commentCount;
    private int count;
    /**
     * The three statistic lists stay null until set. The getters return the same list objects, so
     * edits to a returned list change this bean's data.
     */
    private List<YcCorpusStatisticsRspListBean> ycCorpusStatisticsRspList;
    private List<YcExpStatisticsRspList> ycExpStatisticsRspList;
    private List<YcAlbumStatisticsRspList> ycAlbumStatisticsRspList;

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getStarIdentity() {
        return starIdentity;
    }

    public void setStarIdentity(String starIdentity) {
        this.starIdentity = starIdentity;
    }

    public String getCallMe() {
        return callMe;
    }

    public void setCallMe(String callMe) {
        this.callMe = callMe;
    }

    public String getCallRobot() {
        return callRobot;
    }

    public void setCallRobot(String callRobot) {
        this.callRobot = callRobot;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Declared as Object although the field is an int. The value is autoboxed to Integer, so
     * callers must cast it to Integer or use toString to read it, while getCommentCount returns a
     * plain int.
     */
    public Object getZanCount() {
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

    /**
     * count is a separate total from the three lists. Nothing here derives it from their sizes, so
     * it can differ from them.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<YcCorpusStatisticsRspListBean> getYcCorpusStatisticsRspList() {
        return ycCorpusStatisticsRspList;
    }

    public void setYcCorpusStatisticsRspList(List<YcCorpusStatisticsRspListBean> ycCorpusStatisticsRspList) {
        this.ycCorpusStatisticsRspList = ycCorpusStatisticsRspList;
    }

    public List<YcExpStatisticsRspList> getYcExpStatisticsRspList() {
        return ycExpStatisticsRspList;
    }

    public void setYcExpStatisticsRspList(List<YcExpStatisticsRspList> ycExpStatisticsRspList) {
        this.ycExpStatisticsRspList = ycExpStatisticsRspList;
    }

    public List<YcAlbumStatisticsRspList> getYcAlbumStatisticsRspList() {
        return ycAlbumStatisticsRspList;
    }

    public void setYcAlbumStatisticsRspList(List<YcAlbumStatisticsRspList> ycAlbumStatisticsRspList) {
        this.ycAlbumStatisticsRspList = ycAlbumStatisticsRspList;
    }

    /**
     * One album image with its source, status and counts. It is Serializable so it can travel in
     * an Intent or Bundle, which needs every field to be serializable too; here all fields are
     * String or int.
     */
    public static class YcAlbumStatisticsRspList implements Serializable {

        private String id;
        private String starId;
        private String albumUrl;
        /**
         * albumSource, albumStatus and albumStatusDesc are raw strings, and no code here maps them
         * to other values.
         */
        private String albumSource;
        private String albumStatus;
        private String albumStatusDesc;

        private String remark;
        private String albumTitle;
        private String createBy;
        private String updateTime;
        /**
         * Counts here work as in the outer bean: an unset count reads as 0.
         */
        private int zanCount;
        private int commentCount;
        private int sendCount;

        /**
         * An album keeps both its own id and starId, so each album row carries which star it
         * belongs to.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStarId() {
            return starId;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }

        public String getAlbumUrl() {
            return albumUrl;
        }

        public void setAlbumUrl(String albumUrl) {
            this.albumUrl = albumUrl;
        }

        public String getAlbumSource() {
            return albumSource;
        }

        public void setAlbumSource(String albumSource) {
            this.albumSource = albumSource;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public void setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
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

    }

    /**
     * One expression image with its name, URL, status and user count. It is Serializable for the
     * same reason as the album type and likewise has only String and int fields.
     */
    public static class YcExpStatisticsRspList implements Serializable {
        private String id;
        private String expressionName;
        private String expressionUrl;
        private String expStatus;
        private String expStatusDesc;
        /**
         * userCount is the only count this type keeps; it has no zan, comment or send counts.
         */
        private int userCount;

        private String createBy;
        private String updateTime;
        /**
         * This delFlag is separate from the outer bean's delFlag and is likewise kept as text.
         */
        private String delFlag;

        /**
         * Expression entries carry their own id but, unlike album entries, have no starId field.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
        public String getExpressionName() {
            return expressionName;
        }

        public void setExpressionName(String expressionName) {
            this.expressionName = expressionName;
        }

        public String getExpressionUrl() {
            return expressionUrl;
        }

        public void setExpressionUrl(String expressionUrl) {
            this.expressionUrl = expressionUrl;
        }

        public String getExpStatus() {
            return expStatus;
        }

        public void setExpStatus(String expStatus) {
            this.expStatus = expStatus;
        }

        public String getExpStatusDesc() {
            return expStatusDesc;
        }

        public void setExpStatusDesc(String expStatusDesc) {
            this.expStatusDesc = expStatusDesc;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }
    }

    /**
     * One corpus entry. Unlike the album and expression types it does not implement Serializable,
     * so a list of these cannot be passed as a Serializable extra as it stands.
     */
    public static class YcCorpusStatisticsRspListBean {


        /**
         * 语料id
         */
        private String corpusId;
        /**
         * 语料信息
         */
        private String corpusText;
        /**
         * 作者用户id
         */
        private String createBy;

        /**
         * 明星作者身份标识
         */
        private String starIdentity;

        /**
         * 关联行为ids
         */
        private String behaviorIds;
        /**
         * 关联行为选项ids(子项)
         */
        private String behaviorItemIds;
        /**
         * 语料状态
         */
        private String corpusStatus;
        /**
         * 语料状态描述
         */
        private String corpusStatusDesc;
        /**
         * 更新时间
         */
        private String updateTime;

        /**
         * behaviorName sits next to behaviorIds, but nothing here keeps the two in step; each is
         * set on its own.
         */
        private String behaviorName;

        /**
         * zanCount, commentCount and sendCount are ints, so a missing one reads as 0.
         */
        private int zanCount;
        private int commentCount;
        private int sendCount;

        /**
         * corpusId has the same name as the field in CorpusDetailBean, but nothing in this code
         * links the two beans.
         */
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

        /**
         * Like the outer getZanCount, this boxes the int into an Integer and returns it as Object,
         * so reading it as a number needs a cast.
         */
        public Object getZanCount() {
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


    }
}
