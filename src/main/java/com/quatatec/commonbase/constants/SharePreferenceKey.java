/*
 * String keys under which the app stores small flags and values: device-id consent, login state,
 * first-launch and notification prompts, ad state, period-tracking data, forest watering counts
 * and the last chat star. Each constant's value is the key text itself, so two constants with the
 * same value would read and write the same entry.
 */
package com.quatatec.commonbase.constants;

public interface SharePreferenceKey {

    /**
     * The three consent keys are separate entries, so granted and not-granted IMEI states are each
     * stored under their own key.
     */
    String SP_DATA_IMEI_HAS_SET = "sp_imei_has_set";//IMEI已授权
    String SP_DATA_IMEI_NO_SET = "sp_imei_no_set";//IMEI未授权
    String SP_DATA_OAID_NO_SET = "sp_oaid_no_set";//OAID未授权

    String SP_LAST_LOGIN_CHANNEL="sp_last_login_channel";//上次登录的渠道
    String SP_DAY_LOGIN_TIME = "sp_login_time";//用户当天登录时间

    String SP_TIME_DEVIATION="sp_time_deviation";//时间偏移值

    String SP_FIRST_START="sp_first_start";//是否第一次启动app

    String SP_USER_AGREE_AGREEMENT = "sp_agree_agreement";//用户是否同意《隐私政策》


    String SP_FIRST_NOTIFICATION = "sp_first_notification";//是否第一次发送通知
    String SP_REFUSE_NOTIFICATION = "sp_refuse_notification";//是否弹禁止通知的弹窗

    String SP_LAST_LOGIN_USER_NNICK = "sp_last_login_user_nick";//上一次登录的用户的昵称
    String SP_NOTIFY_PERMISSION = "sp_notify_permission";

    String SP_AD_STATUS="sp_ad_status";//用户参与过的广告位
    String SP_AD_CONFIG ="sp_ad_config";//广告位配置信息

    String SP_BUBBLE_FIRST = "sp_bubble_first_show";//首页气泡是否第一安好状态


    String SP_USER_IS_LOGIN_IN="sp_user_is_login_in";//判断后台是否把app杀死过


    String SP_MENSTRUAL_PERIOD="sp_menstrual_period";//经期
    String SP_NOTIFY_PERIOD="sp_notify_period";//预测下一次经期通知

    String SP_RECORD_DATA="sp_record_data";//经期用户记录的数据

    String SP_HEALTH_TIPS_DATE = "sp_health_tips_date";
    String SP_HEALTH_TIPS = "sp_health_tips";

    String SP_INTERSTITIAL_AD = "sp_interstitial_ad";//穿插广告是否出现

    String  SP_ENVIRONMENT_KEY="sp_environment_flag";

    //森林
    String SP_IS_FIRST_WATRING = "sp_forest_first_watering";//是否第一次浇水
    /**
     * This key holds a running total, unlike the first-watering flag above it, which has its own
     * key.
     */
    String SP_FOREST_EVER_WATER_COUNT = "sp_forest_ever_count";//总浇水次数

    //明星
    String SP_LAST_CHAT_STAT_NICK_NAME = "sp_last_chat_star_nick_name";//上一次聊天星球名称
    String SP_LAST_CHAT_STAT_AVATAR = "sp_last_chat_star_avatar";//上一次聊天星球头像


}
