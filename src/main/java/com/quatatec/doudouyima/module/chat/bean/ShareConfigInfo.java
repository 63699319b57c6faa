package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * shareConfigId is a String here, while AppActivityInfo keeps its config id as an Integer.
 */
public class ShareConfigInfo implements Serializable {

    //   shareDesc	分享描述
    public String shareDesc;
    //   shareTitle	分享标题
    public String shareTitle;
    //   imageUrl	分享图片
    public String imageUrl;
    //   shareLink	分享链接
    public String shareLink;
    //   shareConfigId	分享配置id
    public String shareConfigId;
}
