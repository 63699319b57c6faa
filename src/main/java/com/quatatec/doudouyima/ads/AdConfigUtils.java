/*
 * Chooses which ad entry to show for a page position and tracks how many times each is shown per
 * day. Configs are read from the static sAdConfigInfos list. Counts are cached in sAdStatusMap and
 * saved through SPUtils under a key built from positionId and adPosition. getTodayAdStatusInfo
 * resets any record dated before today, so addAdCount should be called after each show for
 * getAdInfo to move past capped entries.
 */
package com.quatatec.doudouyima.ads;

import android.text.TextUtils;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdConfigUtils {
   public static List<AdConfigInfo> sAdConfigInfos = new ArrayList<>();
   public static HashMap<String, AdStatusInfo> sAdStatusMap = new HashMap<>();

   /**
    * Returns the first entry, in config order, whose count today is below showMaxTimesDay; caps 2
    * and 5 with counts 2 and 1 give the second. If every entry is capped it returns the last one
    * scanned, not null. It returns null only for an empty id, or when no matching config has
    * entries.
    */
   public static AdConfigInfo.AdInfo getAdInfo(String positionId){
       if (TextUtils.isEmpty(positionId)){
           return null;
       }
       AdConfigInfo.AdInfo adInfo = null;
       for (int i=0; i<sAdConfigInfos.size(); i++){
           AdConfigInfo adConfigInfo = sAdConfigInfos.get(i);
           if (adConfigInfo!=null && positionId.equals(adConfigInfo.positionId)){
               if (adConfigInfo.adInfoList !=null){
                   for (int n=0; n<adConfigInfo.adInfoList.size(); n++){
                       adInfo = adConfigInfo.adInfoList.get(n);
                       int showTimes = getAdCount(positionId, adInfo.adPosition);
                       if (showTimes<adInfo.showMaxTimesDay){
                           return adInfo;
                       }
                   }

               }
           }
       }
       return adInfo;
   }

    /**
     * 获取页面对应的广告位ID
     */
    public static String getAdPosition(String positionId){
        AdConfigInfo.AdInfo adInfo = getAdInfo(positionId);
        if (adInfo!=null){
            return adInfo.adPosition;
        }
        // When no entry is found, the page identifier itself is returned as the ad position.
        return positionId;
    }

    /**
     * 获取对应的广告展现形式
     */
    public static String getAdTypeDesc(String positionId){
        AdConfigInfo.AdInfo adInfo = getAdInfo(positionId);
        if (adInfo!=null){
            switch (adInfo.adType){
                case 1:
                    return "开屏";
                case 2:
                    return "激励视频";
                case 3:
                    return "全屏视频";
                case 4:
                    return "信息流模板";
                case 5:
                    return "自渲染";
            }
        }
        return "";
    }

    public static void addAdCount(String positionId, String adPosition){
        // Reading through getTodayAdStatusInfo first zeroes a record from an earlier day, so the
        // first show on a new day stores 1.
        AdStatusInfo adStatusInfo = getTodayAdStatusInfo(positionId, adPosition);
        if (adStatusInfo!=null){
            adStatusInfo.adCount++;
            adStatusInfo.adDate = System.currentTimeMillis();
            adStatusInfo.adKey = getAdKey(positionId, adPosition);
            SPUtils.put(adStatusInfo.adKey, adStatusInfo);
        }
    }

    /**
     * 获取当天展示次数
     */
    public static int getAdCount(String positionId, String adPosition){
        AdStatusInfo adStatusInfo = getTodayAdStatusInfo(positionId, adPosition);
        if (adStatusInfo!=null){
            return adStatusInfo.adCount;
        }
        return 0;
    }

    public static AdStatusInfo getTodayAdStatusInfo(String positionId, String adPosition) {
        String adKey = getAdKey(positionId, adPosition);
        AdStatusInfo adStatusInfo = sAdStatusMap.get(adKey);
        if (adStatusInfo!=null){
            if (!TimeUtils.isToday(adStatusInfo.adDate)){
                adStatusInfo.adCount = 0;
                adStatusInfo.adDate = System.currentTimeMillis();
            }
        }else {
            adStatusInfo = SPUtils.get(adKey,new AdStatusInfo());
            // 持久化的记录可能来自前一天，需要同样重置
            if (adStatusInfo!=null && !TimeUtils.isToday(adStatusInfo.adDate)){
                adStatusInfo.adCount = 0;
                adStatusInfo.adDate = System.currentTimeMillis();
            }
            // Storage is read once per key, and afterwards this cached object is the one that is
            // changed and saved again.
            sAdStatusMap.put(adKey, adStatusInfo);
        }
        return adStatusInfo;
    }

    /**
     * Plain concatenation: "mine_bottom" and "p1" give "mine_bottomp1", which serves as both the
     * map key and the storage key.
     */
    public static String getAdKey(String positionId, String adPosition){
        return positionId+adPosition;
    }

}
