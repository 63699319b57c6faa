/*
 * Holds the unread notice count, kept as a string, plus the red-dot display flag.
 */
package com.quatatec.doudouyima.mine.bean;

import com.quatatec.commonbase.base.BaseBean;

public class NoticeRedPointBean extends BaseBean {
    public String unReadNum;
    //是否显示小红点  true显示 false不显示
    public boolean isShowRedPoint;
}
