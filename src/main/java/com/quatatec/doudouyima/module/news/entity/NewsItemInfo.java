/*
 * Holds one news feed item: title, source, author and avatar, image URLs, link, channel, publish
 * time, ad position, like text and a public banner list. Most of it is plain getter and setter
 * pairs, but getPublishTime changes the stored value when read.
 */
package com.quatatec.doudouyima.module.news.entity;

import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.doudouyima.module.main.bean.BannerInfo;
import com.quatatec.doudouyima.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsItemInfo {

    /**
     * 标题
     */
    private String newsTitle;
    /**
     * 来源
     */
    private String newsOrigin;
    /**
     * 图片布局类型
     */
    private String picLayoutType;
    /**
     * 作者
     */
    private String newsAuthor;

    /**
     * 作者头像
     */
    private String authorPicUrl;

    /**
     * 图片URL
     */
    private List<String> picUrlList;
    /**
     * 新闻链接
     */
    private String newsLink;

    /**
     * 频道名称
     */
    private String channelName;

    /**
     * 发布时间
     */
    private String publishTime;

    private String adPosition;

    private String likeDesc;

    /**
     * banner列表数据
     */
    public ArrayList<BannerInfo> bannerList;

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsOrigin() {
        return newsOrigin;
    }

    public void setNewsOrigin(String newsOrigin) {
        this.newsOrigin = newsOrigin;
    }

    public String getPicLayoutType() {
        return picLayoutType;
    }

    public void setPicLayoutType(String picLayoutType) {
        this.picLayoutType = picLayoutType;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    public String getAuthorPicUrl() {
        return authorPicUrl;
    }

    public void setAuthorPicUrl(String authorPicUrl) {
        this.authorPicUrl = authorPicUrl;
    }

    /**
     * Returns the stored list itself, so changes made by a caller also change this item.
     */
    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPublishTime() {
        // The stored string must match "yyyy-MM-dd HH:mm:ss" to be shown as a relative time.
        Date date = DateUtils.stringToDate(publishTime, "yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            // The span is measured from the current time, so the same item reads differently on
            // later calls.
            return TimeUtils.getFriendlyTimeSpanByNow(date.getTime());
        }
        // When parsing gives null, the raw string comes back unchanged, so the getter can return
        // exactly what setPublishTime stored.
        return publishTime;
    }

    /**
     * Keeps the raw server string; formatting happens only in the getter.
     */
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getLikeDesc() {
        return likeDesc;
    }

    public void setLikeDesc(String likeDesc) {
        this.likeDesc = likeDesc;
    }
}
