/*
 * Holds one notice message as public string fields, including web and app link fields, creation
 * time and status.
 */
package com.quatatec.doudouyima.mine.bean;

import com.quatatec.commonbase.base.BaseBean;

public class NoticeMessageBean extends BaseBean {
    public String id;
    public String title;
    public String msgContent;
    public String msgUrl;
    public String msgAppUrl;
    public String createTime;
    //消息的状态
    public String messageStatus;

}
