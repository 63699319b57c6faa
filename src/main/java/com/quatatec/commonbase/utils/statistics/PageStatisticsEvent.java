/*
 * Lists the pages whose visibility is reported to analytics; each constant holds a code string,
 * used as both the event code and the page id, plus a display name. Apart from `empty` and the
 * four upper-case legacy constants, every constant's name is the same as its code. The legacy
 * constants carry lower-case codes. `empty` carries empty strings, and
 * `TalkingDataUtils.onPageStart`/`onPageEnd` return early on an empty page id, so a page using it
 * reports nothing.
 */
package com.quatatec.commonbase.utils.statistics;

/**
 * 页面统计事件：页面 id 就是事件编码（常量名），事件名称是中文页面名。
 * 页面基类在可见时 onPageStart、不可见时 onPageEnd；{@link #empty} 表示不统计。
 */
public enum PageStatisticsEvent {

    /**
     * 不统计的页面
     */
    empty("", ""),

    agreement_page1("agreement_page1", "协议弹窗"),
    agreement_page2("agreement_page2", "协议挽留弹窗"),
    own_message_view_page("own_message_view_page", "验证码登录页"),

    home_page("home_page", "首页"),
    red_calendar_page("red_calendar_page", "经期日历"),
    periodset_page("periodset_page", "经期设置"),
    symptom_view_page("symptom_view_page", "症状页"),
    daka_list_page("daka_list_page", "打卡列表"),
    mine_page("mine_page", "我的"),
    wodeyangguang_page_view("wodeyangguang_page_view", "我的阳光"),
    mingxingbangdan_view_page("mingxingbangdan_view_page", "明星榜单"),

    douzituijian_view_page("douzituijian_view_page", "豆子推荐"),
    tangfenshequ_view_page("tangfenshequ_view_page", "糖分摄取"),
    ciyuanxingqiu_view_page("ciyuanxingqiu_view_page", "次元星球"),
    chiguajidi_view_page("chiguajidi_view_page", "吃瓜基地"),
    xiaoshipin_view_page("xiaoshipin_view_page", "视频专区"),

    /**
     * Each channel above has two detail-page entries here: a `xiangqing` one for the article
     * detail and a `xiangqingtuijian` one for the recommended-article detail, as their display
     * names show.
     */
    dzwzxiangqing_xiangqing_view_page("dzwzxiangqing_xiangqing_view_page", "豆子推荐文章详情"),
    dzwzxiangqing_xiangqingtuijian_view_page("dzwzxiangqing_xiangqingtuijian_view_page", "豆子推荐推荐文章详情"),
    tfwzxiangqing_xiangqing_view_page("tfwzxiangqing_xiangqing_view_page", "糖分摄取文章详情"),
    tfwzxiangqing_xiangqingtuijian_view_page("tfwzxiangqing_xiangqingtuijian_view_page", "糖分摄取推荐文章详情"),
    cywzxiangqing_xiangqing_view_page("cywzxiangqing_xiangqing_view_page", "次元星球文章详情"),
    cywzxiangqing_xiangqingtuijian_view_page("cywzxiangqing_xiangqingtuijian_view_page", "次元星球推荐文章详情"),
    cgwzxiangqing_xiangqing_view_page("cgwzxiangqing_xiangqing_view_page", "吃瓜基地文章详情"),
    cgwzxiangqing_xiangqingtuijian_view_page("cgwzxiangqing_xiangqingtuijian_view_page", "吃瓜基地推荐文章详情"),

    tianjiajuese_view_page("tianjiajuese_view_page", "添加角色"),
    cjyushejuese_view_page("cjyushejuese_view_page", "创建预设角色"),
    cjzidingyijuese_view_page("cjzidingyijuese_view_page", "创建自定义角色"),
    jueseshezhi_view_page("jueseshezhi_view_page", "角色设置"),
    liaotianxiangqing_view_page("liaotianxiangqing_view_page", "聊天详情"),
    // 旧版（星友聊天、星球森林）页面
    AIDOU_PAGE("aidou_page", "星友聊天"),
    STAR_FOREST_PAGE("star_forest_page", "星球森林"),
    FOREST_HOME_PAGE("forest_home_page", "森林主页"),
    LOGIN_REGISTRATION_PAGE("login_registration_page", "登录注册页"),
    ;

    /**
     * The code doubles as the page id returned by `getCurPageId`, so changing a code string
     * changes the id under which both events and page views are recorded.
     */
    private final String eventCode;
    private final String eventName;

    PageStatisticsEvent(String eventCode, String eventName) {
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    /**
     * 页面 id（与事件编码相同）
     */
    public String getCurPageId() {
        // Returns the same field as `getEventCode`; the two getters differ only in name.
        return eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventName() {
        return eventName;
    }
}
