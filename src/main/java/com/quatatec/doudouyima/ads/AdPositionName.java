/*
 * Constant ad placement identifiers for the launch screens, home feed, detail pages and other
 * pages.
 */
package com.quatatec.doudouyima.ads;

public class AdPositionName {
    //闪屏冷启动
    public static final String TAB_AD_SPLASH = "other_openscreencold";
    //闪屏热启动
    public static final String TAB_AD_SPLASH_HOT = "other_openscreenhot";

    //我的底部框
    public static final String TAB_AD_MINE = "mine_bottom";
    //首页列表第一个广告位
    public static final String TAB_AD_FEED_LIST1 = "homepage_information1_1";
    //首页列表第二个广告位
    public static final String TAB_AD_FEED_LIST2 = "homepage_information1_2";
    //首页列表第三个广告位
    public static final String TAB_AD_FEED_LIST3 = "homepage_information1_2";
    // 快手Draw Ad
    public final static String KUISHOU_DRAW_AD1 = "adpos_7070528781";
    /**
     * This has the same value as KUISHOU_DRAW_AD1, and TAB_AD_FEED_LIST3 equals LIST2, so lookups
     * keyed by these strings treat each pair as one placement.
     */
    public final static String KUISHOU_DRAW_AD2 = "adpos_7070528781";

    // 文章详情页底部
    public final static String TAB_AD_FEED_DETAIL_BOTTOM = "homepage_information_details";

    // 文章详情列表
    public final static String TAB_AD_FEED_DETAIL_LIST = "homepage_information_details_recommend";

    /**
     * Each remaining constant's name matches its own value.
     */
    public final static String homepage_homepagetips = "homepage_homepagetips";
    public final static String homepage_popuptips = "homepage_popuptips";
    public final static String other_logout = "other_logout";
    public static final String TAB_AD_ADDROLEPAGE = "contacts_addrolepage";//添加好友页面
    /**
     * This has the same value as TAB_AD_ADDROLEPAGE.
     */
    public final static String contacts_addrolepage = "contacts_addrolepage";
    public final static String homepage_openpopup = "homepage_openpopup";//首页弹窗广告
}
