/*
 * Holds the persistent notification-bar settings and their list of jump entries, exposed through
 * getters only. Nothing in the class assigns the fields, so each getter returns null, or false for
 * isOpen, unless the value was filled in from outside.
 */
package com.quatatec.unitionadaction.notification.bean;

import java.util.List;

/**
 * 常驻通知栏配置：接口 pizarroadsenseapi/notice 的 data
 */
public class NotifyBean {

    /**
     * 是否开启常驻通知栏
     */
    private boolean open;
    private String title;
    private String content;
    /**
     * 左侧图标地址
     */
    private String logo;
    /**
     * 通知栏里的跳转入口
     */
    private List<NoticeUrlListBean> noticeUrlList;

    public boolean isOpen() {
        return open;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * This is null when no entries were supplied, so check it before iterating.
     */
    public List<NoticeUrlListBean> getNoticeUrlList() {
        return noticeUrlList;
    }

    /**
     * 一个跳转入口
     */
    public static class NoticeUrlListBean {
        /**
         * The id defaults to 0 and the strings default to null when they are not supplied.
         */
        private int id;
        private String urlName;
        private String icon;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrlName() {
            return urlName;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
