/*
 * Process-wide static holders for share configs, the app switch dictionary and feed ad settings.
 * The switch getters return false whenever appDict is null, and requestAppConfig in ConfigUtils
 * replaces appDict.
 */
package com.quatatec.doudouyima.utils;

import com.quatatec.doudouyima.module.chat.bean.ShareConfigInfo;
import com.quatatec.doudouyima.module.chat.bean.SwitchInfo;

public class GlobalInfoHeleper {

    public static ShareConfigInfo sRedShareConfigInfo;
    public static ShareConfigInfo sRecordShareConfigInfo;
    public static ShareConfigInfo sAppShareConfigInfo;
    public static SwitchInfo appDict = new SwitchInfo();//应用级开关配置
    public static final String SP_KEY_START_DATE = "sp_key_start_date"; //开始日期
    public static int feedAdRule = 3;
    public static boolean hasNewVersion = false;

    public static boolean getAdSwitch(){
       return appDict!=null? appDict.adFlag:false;
    }

    public static boolean getFeedSwitch(){
        return appDict!=null? appDict.feedFlag:false;
    }

    public static boolean getGameSwitch(){
        return appDict!=null? appDict.gameFlag:false;
    }

    /**
     * A feedAdRule of 0 is treated as unset and reported as the default 3.
     */
    public static int getFeedAdRule() { return feedAdRule == 0 ? 3 : feedAdRule; }
}
