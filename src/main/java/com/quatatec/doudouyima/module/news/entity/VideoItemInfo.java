/*
 * Holds one video entry's play and poster URLs, author, idol, description, counts, duration and
 * size as public serializable fields.
 */
package com.quatatec.doudouyima.module.news.entity;

import java.io.Serializable;

public class VideoItemInfo implements Serializable {

    //是否是正在播放的
    public boolean isplay;
    public String playUrl;
    public String userName;
    public String userAvatar;
    public String idolName;
    public int idolId;
    public String picUrl;
    public String contentDesc;
    public String douyinContentId;
    public int likeCount;
    public int duration;
    public int width;
    public int height;

    /**
     * Starts at 0; nothing in this class interprets the value.
     */
    public int isLike = 0;

}
