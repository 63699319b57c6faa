/*
 * A fixed catalogue of statistics events. Each constant pairs an event code with a display name
 * and may carry a JSON object of extra fields. Every constant is one shared instance, so
 * setEventCode, setEventName, setExtension and putExtension change the constant itself and return
 * it for chaining. Extra fields stay attached until clearExtension resets them to null, and code
 * and name changes last for the rest of the process. The empty constant starts with blank code and
 * name, ready to be filled just before a report.
 */
package com.quatatec.commonbase.utils.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通（点击、曝光）统计事件：事件编码就是常量名，事件名称是中文描述。
 * 每个常量只有一份，putExtension 等设置的扩展字段挂在常量上，
 * 由 {@link TalkingDataUtils#onEvent(NormalStatisticsEvent)} 上报后清掉，不会带到下一次上报。
 */
public enum NormalStatisticsEvent {

    /**
     * 空事件：H5 上报时现设编码、名称和扩展字段
     */
    empty("", ""),

    //======================广告=======================
    ad_request("ad_request", "广告请求"),
    /**
     * As with every constant here, the code string repeats the constant name, so
     * valueOf(getEventCode()) returns the same constant unless setEventCode has changed it.
     */
    ad_show("ad_show", "广告展示"),
    ad_click("ad_click", "广告点击"),

    //======================协议弹窗=======================
    agreement_page1_click1("agreement_page1_click1", "协议弹窗_同意"),
    /**
     * The click numbers mean different choices on the two agreement dialogs: on page1, click1
     * carries the agree name, but on page2, click1 carries the disagree name.
     */
    agreement_page1_click2("agreement_page1_click2", "协议弹窗_不同意"),
    agreement_page2_click1("agreement_page2_click1", "协议挽留弹窗_不同意"),
    agreement_page2_click2("agreement_page2_click2", "协议挽留弹窗_同意"),

    //======================登录=======================
    own_number_view_page("own_number_view_page", "本机号码一键登录页"),
    /**
     * Each login method has its own constant, so counts for one are never merged with another's.
     */
    own_number_click("own_number_click", "本机号码一键登录"),
    own_message_phone_click("own_message_phone_click", "验证码登录_输入手机号"),
    own_message_getcaptcha_click("own_message_getcaptcha_click", "验证码登录_获取验证码"),
    own_message_log_click("own_message_log_click", "验证码登录_登录"),
    own_weixin_click("own_weixin_click", "微信登录"),
    own_qq_click("own_qq_click", "QQ登录"),
    own_weibo_click("own_weibo_click", "微博登录"),
    /**
     * own_sina_click and own_weibo_click are separate constants with different names, so reporting
     * one does not count as the other.
     */
    own_sina_click("own_sina_click", "新浪微博登录"),

    //======================首页、经期日历=======================
    home_page1_view_page("home_page1_view_page", "首页_未设置经期"),
    /**
     * home_page1 and home_page2 split the same home view by whether a period has been set, as
     * their names show.
     */
    home_page2_view_page("home_page2_view_page", "首页_已设置经期"),
    feed_back_click("feed_back_click", "信息流_返回"),
    feed_toptimes_click("feed_toptimes_click", "信息流_置顶"),
    explanation_view_page("explanation_view_page", "规则引导页"),
    been_set_period_calendar_view_page("been_set_period_calendar_view_page", "已设置经期日历页"),
    notset_period_calendar_view_page("notset_period_calendar_view_page", "未设置经期日历页"),
    /**
     * The five calendar_bottom constants are numbered 1 to 5. The digit is fixed in each code and
     * is not filled in at runtime.
     */
    calendar_bottom_1_click("calendar_bottom_1_click", "日历底部_大姨妈开关"),
    calendar_bottom_2_click("calendar_bottom_2_click", "日历底部_爱爱开关"),
    calendar_bottom_3_click("calendar_bottom_3_click", "日历底部_体温"),
    calendar_bottom_4_click("calendar_bottom_4_click", "日历底部_症状"),
    calendar_bottom_5_click("calendar_bottom_5_click", "日历底部_心情"),
    periodset_entrance_click("periodset_entrance_click", "经期设置入口"),
    periodset_calendar_click("periodset_calendar_click", "点击日历事项"),
    periodset_click1("periodset_click1", "未设置经期提示_暂时不用"),
    /**
     * periodset_click1 is the "not now" answer and periodset_click2 is "set now", matching their
     * names.
     */
    periodset_click2("periodset_click2", "未设置经期提示_立即设置"),
    backups_period_custom("backups_period_custom", "经期备份提示"),
    periodbackups_click1("periodbackups_click1", "经期备份提示_取消"),
    /**
     * The backup prompt follows the same pattern: click1 is cancel and click2 is go to login.
     */
    periodbackups_click2("periodbackups_click2", "经期备份提示_去登录"),

    //======================经期设置、症状=======================
    first_period_click("first_period_click", "经期设置_最近一次经期"),
    period_day_click("period_day_click", "经期设置_经期天数"),
    period_cycle_click("period_cycle_click", "经期设置_周期天数"),
    period_remind_click("period_remind_click", "经期设置_经期提醒"),
    period_skip_click("period_skip_click", "经期设置_跳过"),
    period_save("period_save", "经期设置_保存"),
    symptom_view_page("symptom_view_page", "症状页"),
    /**
     * There is one constant for every symptom choice. Telling which symptom was picked needs an
     * extension field added with putExtension before the report.
     */
    symptom_A_click("symptom_A_click", "症状选择"),

    //======================打卡=======================
    daka_list_1_click("daka_list_1_click", "打卡列表_打卡项"),
    /**
     * daka_list_1_click above has a fixed "1" in its code. A different list position is reported
     * with the same code unless the caller changes it or adds an extension field.
     */
    daka_list_daka_button_click("daka_list_daka_button_click", "打卡列表_打卡按钮"),
    daka_list_quxiaodaka_button_click("daka_list_quxiaodaka_button_click", "打卡列表_取消打卡按钮"),
    /**
     * Confirm and cancel on the same dialog are separate constants, told apart by their event
     * names.
     */
    daka_list_quxiaoqueren_button_click("daka_list_quxiaoqueren_button_click", "打卡列表_取消打卡确定"),
    daka_list_quxiaoquxiao_button_click("daka_list_quxiaoquxiao_button_click", "打卡列表_取消打卡取消"),
    daka_list_delete_click("daka_list_delete_click", "打卡列表_删除"),
    daka_list_deletequeren_click("daka_list_deletequeren_click", "打卡列表_删除确定"),
    daka_list_deletequxiao_click("daka_list_deletequxiao_click", "打卡列表_删除取消"),
    daka_list_fabu_button_click("daka_list_fabu_button_click", "打卡列表_发布按钮"),
    daka_list_touxiang_click("daka_list_touxiang_click", "打卡列表_头像"),
    daka_list_wozhidaole_click("daka_list_wozhidaole_click", "打卡成功_我知道了"),
    daka_list_xiaoyouxi_click("daka_list_xiaoyouxi_click", "打卡列表_小游戏"),
    daka_tianjia_baocun_click("daka_tianjia_baocun_click", "添加打卡_保存"),
    daka_tianjia_wufanhui_click("daka_tianjia_wufanhui_click", "添加打卡_无修改返回"),
    daka_tianjia_youfanhui_click("daka_tianjia_youfanhui_click", "添加打卡_有修改返回"),
    /**
     * Only the "has changes" return path has a confirm/cancel pair, since only that return shows a
     * dialog, as the names indicate.
     */
    daka_tianjia_youfanhuiqr_click("daka_tianjia_youfanhuiqr_click", "添加打卡_有修改返回确定"),
    daka_tianjia_youfanhuiqx_click("daka_tianjia_youfanhuiqx_click", "添加打卡_有修改返回取消"),
    daka_xiangqing_baocun_click("daka_xiangqing_baocun_click", "打卡详情_保存"),
    daka_xiangqing_wufanhui_click("daka_xiangqing_wufanhui_click", "打卡详情_无修改返回"),
    daka_xiangqing_youfanhui_click("daka_xiangqing_youfanhui_click", "打卡详情_有修改返回"),
    daka_xiangqing_youfanhuiqr_click("daka_xiangqing_youfanhuiqr_click", "打卡详情_有修改返回确定"),
    daka_xiangqing_youfanhuiqx_click("daka_xiangqing_youfanhuiqx_click", "打卡详情_有修改返回取消"),

    //======================星球（资讯）=======================
    information_tab_click("information_tab_click", "资讯频道tab"),
    /**
     * These tab constants are separate from information_tab_click, so a channel-tab tap and a tap
     * on one of its tabs are counted independently.
     */
    xingqiu_douzituijian_tab_click("xingqiu_douzituijian_tab_click", "星球_豆子推荐tab"),
    xingqiu_tangfenshequ_tab_click("xingqiu_tangfenshequ_tab_click", "星球_糖分摄取tab"),
    xingqiu_ciyuanxingqiu_tab_click("xingqiu_ciyuanxingqiu_tab_click", "星球_次元星球tab"),
    xingqiu_chiguajidi_tab_click("xingqiu_chiguajidi_tab_click", "星球_吃瓜基地tab"),
    xingqiu_xiaoshipin_tab_click("xingqiu_xiaoshipin_tab_click", "星球_视频专区tab"),
    /**
     * position_1 is a literal part of the code. Every banner or article slot reports the same code
     * unless setEventCode or an extension field adds the slot.
     */
    douzituijian_banner_position_1_click("douzituijian_banner_position_1_click", "豆子推荐_banner"),
    douzituijian_wenzhang_position_1_click("douzituijian_wenzhang_position_1_click", "豆子推荐_文章"),
    /**
     * Each content tab has its own refresh and load-more pair, so paging activity is counted per
     * tab.
     */
    douzituijian_xialashuaxin_click("douzituijian_xialashuaxin_click", "豆子推荐_下拉刷新"),
    douzituijian_shanglajiazai_click("douzituijian_shanglajiazai_click", "豆子推荐_上拉加载"),
    tangfenshequ_pcwenzhang_position_1_click("tangfenshequ_pcwenzhang_position_1_click", "糖分摄取_文章"),
    tangfenshequ_xialashuaxin_click("tangfenshequ_xialashuaxin_click", "糖分摄取_下拉刷新"),
    tangfenshequ_shanglajiazai_click("tangfenshequ_shanglajiazai_click", "糖分摄取_上拉加载"),
    ciyuanxingqiu_wenzhang_position_1_click("ciyuanxingqiu_wenzhang_position_1_click", "次元星球_文章"),
    ciyuanxingqiu_xialashuaxin_click("ciyuanxingqiu_xialashuaxin_click", "次元星球_下拉刷新"),
    ciyuanxingqiu_shanglajiazai_click("ciyuanxingqiu_shanglajiazai_click", "次元星球_上拉加载"),
    chiguajidi_wenzhang_position_1_click("chiguajidi_wenzhang_position_1_click", "吃瓜基地_文章"),
    chiguajidi_xialashuaxin_click("chiguajidi_xialashuaxin_click", "吃瓜基地_下拉刷新"),
    chiguajidi_shanglajiazai_click("chiguajidi_shanglajiazai_click", "吃瓜基地_上拉加载"),
    xiaoshipin_dianzan_click("xiaoshipin_dianzan_click", "小视频_点赞"),
    xiaoshipin_xialashuaxin_click("xiaoshipin_xialashuaxin_click", "小视频_下拉刷新"),
    xiaoshipin_shanglajiazai_click("xiaoshipin_shanglajiazai_click", "小视频_上拉加载"),

    //======================文章详情=======================
    dzwzxiangqing_xiangqing_dianzan_click("dzwzxiangqing_xiangqing_dianzan_click", "豆子推荐文章详情_点赞"),
    dzwzxiangqing_xiangqing_fanhui_click("dzwzxiangqing_xiangqing_fanhui_click", "豆子推荐文章详情_返回"),
    dzwzxiangqing_xiangqing_tuijian_click("dzwzxiangqing_xiangqing_tuijian_click", "豆子推荐文章详情_推荐文章"),
    dzwzxiangqing_xiangqingtuijian_fanhui_click("dzwzxiangqing_xiangqingtuijian_fanhui_click", "豆子推荐推荐文章详情_返回"),
    tfwzxiangqing_xiangqing_dianzan_click("tfwzxiangqing_xiangqing_dianzan_click", "糖分摄取文章详情_点赞"),
    tfwzxiangqing_xiangqing_fanhui_click("tfwzxiangqing_xiangqing_fanhui_click", "糖分摄取文章详情_返回"),
    tfwzxiangqing_xiangqing_tuijian_click("tfwzxiangqing_xiangqing_tuijian_click", "糖分摄取文章详情_推荐文章"),
    /**
     * Of the article-detail groups, only this one has an image-click constant.
     */
    tfwzxiangqing_xiangqing_tupian_click("tfwzxiangqing_xiangqing_tupian_click", "糖分摄取文章详情_图片"),
    tfwzxiangqing_xiangqingtuijian_fanhui_click("tfwzxiangqing_xiangqingtuijian_fanhui_click", "糖分摄取推荐文章详情_返回"),
    cywzxiangqing_xiangqing_dianzan_click("cywzxiangqing_xiangqing_dianzan_click", "次元星球文章详情_点赞"),
    cywzxiangqing_xiangqing_fanhui_click("cywzxiangqing_xiangqing_fanhui_click", "次元星球文章详情_返回"),
    cywzxiangqing_xiangqing_tuijian_click("cywzxiangqing_xiangqing_tuijian_click", "次元星球文章详情_推荐文章"),
    cywzxiangqing_xiangqingtuijian_fanhui_click("cywzxiangqing_xiangqingtuijian_fanhui_click", "次元星球推荐文章详情_返回"),
    cgwzxiangqing_xiangqing_dianzan_click("cgwzxiangqing_xiangqing_dianzan_click", "吃瓜基地文章详情_点赞"),
    cgwzxiangqing_xiangqing_fanhui_click("cgwzxiangqing_xiangqing_fanhui_click", "吃瓜基地文章详情_返回"),
    cgwzxiangqing_xiangqing_tuijian_click("cgwzxiangqing_xiangqing_tuijian_click", "吃瓜基地文章详情_推荐文章"),
    cgwzxiangqing_xiangqingtuijian_fanhui_click("cgwzxiangqing_xiangqingtuijian_fanhui_click", "吃瓜基地推荐文章详情_返回"),

    //======================添加角色=======================
    tianjiajuese_fanhui_click("tianjiajuese_fanhui_click", "添加角色_返回"),
    /**
     * tianjiajuese_juesefenlei_tab_1_click keeps a fixed "1" in its code, like the other numbered
     * constants.
     */
    tianjiajuese_chuangjian_click("tianjiajuese_chuangjian_click", "添加角色_创建"),
    tianjiajuese_sousuokuang_click("tianjiajuese_sousuokuang_click", "添加角色_搜索框"),
    tianjiajuese_shuruneirong_click("tianjiajuese_shuruneirong_click", "添加角色_输入内容"),
    tianjiajuese_juesefenlei_tab_1_click("tianjiajuese_juesefenlei_tab_1_click", "添加角色_角色分类tab"),
    tianjiajuese_faxiaoxi_button_1_click("tianjiajuese_faxiaoxi_button_1_click", "添加角色_发消息"),
    tianjiajuese_jiahaoyou_button_1_click("tianjiajuese_jiahaoyou_button_1_click", "添加角色_加好友"),
    weitianjia_tuijian_button_click("weitianjia_tuijian_button_click", "未添加角色_推荐"),

    //======================创建预设角色=======================
    cjyushejuese_fanhui_click("cjyushejuese_fanhui_click", "创建预设角色_返回"),
    /**
     * Each dialog choice, confirm and cancel, is a separate constant, told apart by its event
     * name.
     */
    cjyushejuese_fanhuideleteqr_click("cjyushejuese_fanhuideleteqr_click", "创建预设角色_返回放弃确定"),
    cjyushejuese_fanhuideleteqx_click("cjyushejuese_fanhuideleteqx_click", "创建预设角色_返回放弃取消"),
    cjyushejuese_baocun_click("cjyushejuese_baocun_click", "创建预设角色_保存"),
    cjyushejuese_shangchuan_click("cjyushejuese_shangchuan_click", "创建预设角色_上传头像"),
    cjyushejuese_touxiang_1_click("cjyushejuese_touxiang_1_click", "创建预设角色_选择头像"),
    cjyushejuese_tashiwode_click("cjyushejuese_tashiwode_click", "创建预设角色_TA是我的"),
    cjyushejuese_tashiwodesf_click("cjyushejuese_tashiwodesf_click", "创建预设角色_TA是我的身份"),
    cjyushejuese_jiaotashenme_click("cjyushejuese_jiaotashenme_click", "创建预设角色_我叫TA什么"),
    cjyushejuese_jiaotashenmetcsrk_click("cjyushejuese_jiaotashenmetcsrk_click", "创建预设角色_我叫TA什么弹窗输入框"),
    cjyushejuese_jiaotashenmetcqr_click("cjyushejuese_jiaotashenmetcqr_click", "创建预设角色_我叫TA什么弹窗确定"),
    cjyushejuese_jiaotashenmetcqx_click("cjyushejuese_jiaotashenmetcqx_click", "创建预设角色_我叫TA什么弹窗取消"),
    cjyushejuese_jiaowoshenme_click("cjyushejuese_jiaowoshenme_click", "创建预设角色_TA叫我什么"),
    cjyushejuese_jiaowoshenmetcsrk_click("cjyushejuese_jiaowoshenmetcsrk_click", "创建预设角色_TA叫我什么弹窗输入框"),
    cjyushejuese_jiaowoshenmetcqr_click("cjyushejuese_jiaowoshenmetcqr_click", "创建预设角色_TA叫我什么弹窗确定"),
    cjyushejuese_jiaowoshenmetcqx_click("cjyushejuese_jiaowoshenmetcqx_click", "创建预设角色_TA叫我什么弹窗取消"),

    //======================创建自定义角色=======================
    cjzidingyijuese_fanhui_click("cjzidingyijuese_fanhui_click", "创建自定义角色_返回"),
    /**
     * This group mirrors the preset-role group suffix for suffix, 16 constants each. Only the
     * prefix and the name prefix differ, so the two creation flows are reported separately.
     */
    cjzidingyijuese_fanhuideleteqr_click("cjzidingyijuese_fanhuideleteqr_click", "创建自定义角色_返回放弃确定"),
    cjzidingyijuese_fanhuideleteqx_click("cjzidingyijuese_fanhuideleteqx_click", "创建自定义角色_返回放弃取消"),
    cjzidingyijuese_baocun_click("cjzidingyijuese_baocun_click", "创建自定义角色_保存"),
    cjzidingyijuese_shangchuan_click("cjzidingyijuese_shangchuan_click", "创建自定义角色_上传头像"),
    cjzidingyijuese_touxiang_1_click("cjzidingyijuese_touxiang_1_click", "创建自定义角色_选择头像"),
    cjzidingyijuese_tashiwode_click("cjzidingyijuese_tashiwode_click", "创建自定义角色_TA是我的"),
    cjzidingyijuese_tashiwodesf_click("cjzidingyijuese_tashiwodesf_click", "创建自定义角色_TA是我的身份"),
    cjzidingyijuese_jiaotashenme_click("cjzidingyijuese_jiaotashenme_click", "创建自定义角色_我叫TA什么"),
    cjzidingyijuese_jiaotashenmetcsrk_click("cjzidingyijuese_jiaotashenmetcsrk_click", "创建自定义角色_我叫TA什么弹窗输入框"),
    cjzidingyijuese_jiaotashenmetcqr_click("cjzidingyijuese_jiaotashenmetcqr_click", "创建自定义角色_我叫TA什么弹窗确定"),
    cjzidingyijuese_jiaotashenmetcqx_click("cjzidingyijuese_jiaotashenmetcqx_click", "创建自定义角色_我叫TA什么弹窗取消"),
    cjzidingyijuese_jiaowoshenme_click("cjzidingyijuese_jiaowoshenme_click", "创建自定义角色_TA叫我什么"),
    cjzidingyijuese_jiaowoshenmetcsrk_click("cjzidingyijuese_jiaowoshenmetcsrk_click", "创建自定义角色_TA叫我什么弹窗输入框"),
    cjzidingyijuese_jiaowoshenmetcqr_click("cjzidingyijuese_jiaowoshenmetcqr_click", "创建自定义角色_TA叫我什么弹窗确定"),
    cjzidingyijuese_jiaowoshenmetcqx_click("cjzidingyijuese_jiaowoshenmetcqx_click", "创建自定义角色_TA叫我什么弹窗取消"),

    //======================角色设置、联系人=======================
    jueseshezhi_fanhui_click("jueseshezhi_fanhui_click", "角色设置_返回"),
    /**
     * Role settings reuse the tashiwode and tashiwodesf suffixes from the creation groups under
     * their own prefix, so counts from settings and from creation stay apart.
     */
    jueseshezhi_baocun_click("jueseshezhi_baocun_click", "角色设置_保存"),
    jueseshezhi_delete_click("jueseshezhi_delete_click", "角色设置_删除"),
    jueseshezhi_touxiang_click("jueseshezhi_touxiang_click", "角色设置_头像"),
    jueseshezhi_tashiwode_click("jueseshezhi_tashiwode_click", "角色设置_TA是我的"),
    jueseshezhi_tashiwodesf_click("jueseshezhi_tashiwodesf_click", "角色设置_TA是我的身份"),
    lianxirenliebiao_deletejuesetcqx_click("lianxirenliebiao_deletejuesetcqx_click", "联系人列表_删除角色弹窗取消"),

    //======================聊天详情=======================
    liaotianxiangqing_fanhui_click("liaotianxiangqing_fanhui_click", "聊天详情_返回"),
    /**
     * The four tab constants below each name one chat tab, so tab switches in chat detail are
     * counted per tab.
     */
    liaotianxiangqing_shezhi_click("liaotianxiangqing_shezhi_click", "聊天详情_设置"),
    liaotianxiangqing_shurukuang_click("liaotianxiangqing_shurukuang_click", "聊天详情_输入框"),
    liaotianxiangqing_shurukuangnrfs_click("liaotianxiangqing_shurukuangnrfs_click", "聊天详情_输入框内容发送"),
    liaotianxiangqing_shanchuxiaoxi_click("liaotianxiangqing_shanchuxiaoxi_click", "聊天详情_删除消息"),
    liaotianxiangqing_xiaoxitousu_click("liaotianxiangqing_xiaoxitousu_click", "聊天详情_消息投诉"),
    liaotianxiangqing_xinqingtab_click("liaotianxiangqing_xinqingtab_click", "聊天详情_心情tab"),
    liaotianxiangqing_yinshitab_click("liaotianxiangqing_yinshitab_click", "聊天详情_饮食tab"),
    liaotianxiangqing_yundongtab_click("liaotianxiangqing_yundongtab_click", "聊天详情_运动tab"),
    liaotianxiangqing_zhaopiantab_click("liaotianxiangqing_zhaopiantab_click", "聊天详情_照片tab"),
    liaotianxiangqing_naicha_click("liaotianxiangqing_naicha_click", "聊天详情_奶茶"),
    /**
     * These two constants do not use the liaotianxiangqing prefix, so grouping reports by code
     * prefix would leave them out of the chat-detail set.
     */
    longpress_message_content_click("longpress_message_content_click", "长按消息内容"),
    text_input_box_click("text_input_box_click", "文字输入框"),

    //======================我的=======================
    mine_page_fanhui_click("mine_page_fanhui_click", "我的_返回"),
    /**
     * Each entry on the "mine" page has its own constant under the shared mine_page prefix.
     */
    mine_page_touxiang_click("mine_page_touxiang_click", "我的_头像"),
    mine_page_wodesun_click("mine_page_wodesun_click", "我的_我的阳光"),
    mine_page_biaoqingbao_click("mine_page_biaoqingbao_click", "我的_表情包"),
    mine_page_fenxianghaoyou_click("mine_page_fenxianghaoyou_click", "我的_分享好友"),
    mine_page_woyaoshensu_click("mine_page_woyaoshensu_click", "我的_我要申诉"),
    mine_page_lianxi_click("mine_page_lianxi_click", "我的_联系我们"),
    mine_page_guanyu_click("mine_page_guanyu_click", "我的_关于我们"),
    mine_page_shezhi_click("mine_page_shezhi_click", "我的_设置"),

    //======================我的阳光、明星榜单=======================
    wodeyangguang_fanhui_click("wodeyangguang_fanhui_click", "我的阳光_返回"),
    /**
     * rwtab1 to rwtab3 are three fixed tab indexes. Their names tie each one to a task tab, so
     * reordering the tabs on screen would need the mapping updated here.
     */
    wodeyangguang_rwtab1_click("wodeyangguang_rwtab1_click", "我的阳光_打卡小任务tab"),
    wodeyangguang_rwtab2_click("wodeyangguang_rwtab2_click", "我的阳光_聊天小任务tab"),
    wodeyangguang_rwtab3_click("wodeyangguang_rwtab3_click", "我的阳光_星球小任务tab"),
    mingxingbangdan_fanhui_click("mingxingbangdan_fanhui_click", "明星榜单_返回"),
    mingxingbangdan_fltab1_click("mingxingbangdan_fltab1_click", "明星榜单_国内tab"),
    mingxingbangdan_fltab2_click("mingxingbangdan_fltab2_click", "明星榜单_日韩tab"),
    mingxingbangdan_fltab3_click("mingxingbangdan_fltab3_click", "明星榜单_二次元tab"),
    mingxingbangdan_shouhubang_click("mingxingbangdan_shouhubang_click", "明星榜单_守护榜"),
    mingxingbangdan_weitazhuli_click("mingxingbangdan_weitazhuli_click", "明星榜单_为TA助力"),
    mingxingbangdan_weishangbangkk_click("mingxingbangdan_weishangbangkk_click", "明星榜单_未上榜看看"),
    mingxingbangdan_zhulizengsong_click("mingxingbangdan_zhulizengsong_click", "明星榜单_助力赠送"),
    mingxingbangdan_zdyzhulizengsong_click("mingxingbangdan_zdyzhulizengsong_click", "明星榜单_自定义助力赠送"),
    mingxingbangdan_yehuoquyangguang_click("mingxingbangdan_yehuoquyangguang_click", "明星榜单_去获取阳光"),
    /**
     * The lone semicolon ends the list. The trailing comma before it lets a new constant be
     * appended without editing the previous line.
     */
    ;

    /**
     * Not final, because setEventCode and setEventName overwrite these fields on the shared
     * constant.
     */
    private String eventCode;
    private String eventName;
    /**
     * 扩展字段，上报后由 TalkingDataUtils 清掉
     */
    private JSONObject extension;

    /**
     * Enum constructors can only run while the constants are being created, once per constant.
     */
    NormalStatisticsEvent(String eventCode, String eventName) {
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the stored object itself, so edits made through it change what the next report
     * sends.
     */
    public JSONObject getExtension() {
        return extension;
    }

    /**
     * 改事件编码（H5 上报用 {@link #empty}）
     */
    public NormalStatisticsEvent setEventCode(String eventCode) {
        // A null code is stored as "". Since every constructor argument is a literal, getEventCode
        // never returns null.
        this.eventCode = eventCode == null ? "" : eventCode;
        return this;
    }

    /**
     * 改事件名称（H5 上报用 {@link #empty}）
     */
    public NormalStatisticsEvent setEventName(String eventName) {
        this.eventName = eventName == null ? "" : eventName;
        return this;
    }

    /**
     * 整体替换扩展字段，传 null 即不带扩展字段
     */
    public NormalStatisticsEvent setExtension(JSONObject extension) {
        // The object passed in is kept as is, so later putExtension calls write into the caller's
        // own JSONObject.
        this.extension = extension;
        return this;
    }

    /**
     * 追加一个扩展字段，可链式调用；同名 key 取最后一次的值
     */
    public NormalStatisticsEvent putExtension(String key, String value) {
        // A null key is ignored, and the same constant is still returned so a chain keeps going.
        if (key == null) {
            return this;
        }
        if (extension == null) {
            // The object is created lazily, so a constant that never had extras reports a null
            // extension.
            extension = new JSONObject();
        }
        try {
            // A null value is stored as "". Putting "a"="1" and then "a"="2" leaves only "a"="2".
            extension.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 上报后清掉扩展字段
     */
    void clearExtension() {
        // Package-private, so only code in the statistics package can reset the extras.
        extension = null;
    }
}
