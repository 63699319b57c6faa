/*
 * Declares SharedPreferences key names, adding to those inherited from BaseSharedPreferencesKey.
 * The stored string, not the constant name, is the real key, and several differ from their names;
 * for example, SP_DAY_LOGIN_TIME is saved as sp_login_time. Renaming a constant is harmless, but
 * changing a string orphans values already saved under the old one.
 */
package com.quatatec.commonservice.constants;

import com.quatatec.commonbase.scheme.model.BaseSharedPreferencesKey;

public interface SharePreferenceKey extends BaseSharedPreferencesKey {

    String SP_REFUSE_NOTIFICATION = "sp_refuse_notification";

    String SP_FIRST_NOTIFICATION = "sp_first_notification";

    /**
     * 用户最后一次登录的用户
     */
    String SP_LAST_LOGIN_USER_NNICK = "sp_last_login_user_nick";

    /**
     * 用户最后一次登录的渠道
     */
    String SP_LAST_LOGIN_CHANNEL = "sp_last_login_channel";

    String SP_FOREST_EVER_WATER_COUNT = "sp_forest_ever_count";

    /**
     * 时间偏差
     */
    String SP_TIME_DEVIATION = "sp_time_deviation";

    /**
     * 每日第一次登陆app
     */
    String SP_DAY_LOGIN_TIME = "sp_login_time";

    /**
     * 我对明星说 上次打开好友页的 昵称
     */
    String SP_LAST_CHAT_STAT_NICK_NAME = "sp_last_chat_star_nick_name";

    /**
     * 我对明星说 上次打开好友页的 头像
     */
    String SP_LAST_CHAT_STAT_AVATAR = "sp_last_chat_star_avatar";

    String SP_DATA_IMEI_NO_SET = "sp_imei_no_set";

    String SP_DATA_IMEI_HAS_SET = "sp_imei_has_set";

    String SP_USER_AGREE_AGREEMENT = "sp_agree_agreement";

    String SP_IS_FIRST_WATRING = "sp_forest_first_watering";
}
