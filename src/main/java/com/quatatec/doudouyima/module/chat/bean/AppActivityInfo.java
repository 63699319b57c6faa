/*
 * Serializable holder for one in-app activity: config id, title, description, images, link,
 * status, start and end times and type. Every field is a public boxed type or string, so any of
 * them can be null.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

public class AppActivityInfo implements Serializable{
    // 活动配置id
    public Integer activityConfigId;
    // 活动标题
    public String activityTitle;
    // 活动描述
    public String activityDesc;
    // 活动图片
    public String activityCover;
    // 活动连接
    public String linkUrl;
    // 页面悬浮-入口图标
    public String suspensionUrl;
    // 活动状态
    public Integer status;
    // 活动开始时间
    public Long startTime;
    // 活动结束时间
    public Long endTime;
    // 活动类型
    public String activityType;
}
