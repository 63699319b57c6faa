/*
 * Serializable description of one bottom tab. The constants hold the tab names, and the fields
 * carry its id, colors, icons, texts, link and count.
 */
package com.quatatec.doudouyima.module.main.bean;

import java.io.Serializable;

/**
 * 底部Tab信息
 */
public class BottomTabInfo implements Serializable {

    /**
     * TAB_CHAT equals the literal that MainTabAdapter checks at position 2.
     */
    public static final String TAB_HOME = "首页";
    public static final String TAB_NEWS = "星球";
    public static final String TAB_CHAT = "聊天";
    public static final String TAB_RECORD = "记录";
    public static final String TAB_MINE = "我的";
    public static final String TAB_DAKA = "打卡";

    public String tabId;//底部tab栏id
    public int position;//底部tab栏位置
    public int normalColor;//底部没选中的文字颜色
    public int selectedColor;//底部选中的文字颜色
    public int defaultNormalIcon;//底部没选中的图标
    public int defaultSelectedIcon;//底部选中的图标
    public String preIconName;//底部tab栏前面显示文字
    public String aftIconName;//底部tab栏后面显示文字
    public String preIconImg;//底部tab栏前面显示图片
    public String aftIconImg;//底部tab栏后面显示图片
    public String linkUrl;//跳转链接
    public int count;//底部tab栏数据量
    public String remark;//备注

    public BottomTabInfo() {
    }

    /**
     * Fills only the id and the two icon texts; colors, icons, position and count stay 0 and the
     * other strings stay null.
     */
    public BottomTabInfo(String tabId, String preIconName, String aftIconName) {
        this.tabId = tabId;
        this.preIconName = preIconName;
        this.aftIconName = aftIconName;
    }
}
