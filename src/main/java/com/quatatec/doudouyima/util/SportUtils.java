/*
 * Maps a sport amount typed as text to a PeriodInfoEntity. Each method sets a scene ID chosen by
 * which band the parsed value falls in, plus a display string. Every method uses five half-open
 * bands with its own ID range. A value outside all bands leaves the scene ID unset but still sets
 * the contents. Non-numeric text makes Float.parseFloat or Integer.parseInt throw
 * NumberFormatException. getEmojiRes maps a mood name to an icon resource.
 */
package com.quatatec.doudouyima.util;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;

import java.util.ArrayList;

/**
 * 转换成场景ID
 */
public class SportUtils {
    /**
     * Distance in km picks IDs 77–81. For example, "0.3" lies in [0.1, 0.6) and gets "78".
     * Negative values, or 1000 and above, get no scene ID.
     */
    public static PeriodInfoEntity getWalkPeriodInfoEntity(String mile) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        float miles = Float.parseFloat(mile);
        if (miles >= 0 && miles < 0.1) {
            periodInfoEntity.setSceneIds("77");
        } else if (miles >= 0.1 && miles < 0.6) {
            periodInfoEntity.setSceneIds("78");
        } else if (miles >= 0.6 && miles < 6) {
            periodInfoEntity.setSceneIds("79");
        } else if (miles >= 6 && miles < 30) {
            periodInfoEntity.setSceneIds("80");
        } else if (miles >= 30 && miles < 1000) {
            periodInfoEntity.setSceneIds("81");
        }
        // The contents echo the input string as typed, not the parsed float.
        periodInfoEntity.setContents("散步:" + mile + "km");
        return periodInfoEntity;
    }

    /**
     * Uses the same scheme as walking with IDs 82–86, but with its own cut points at 0.1, 0.5, 10
     * and 30. For example, "12" lies in [10, 30) and gets "85".
     */
    public static PeriodInfoEntity getRunPeriodInfoEntity(String mile) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        float miles = Float.parseFloat(mile);
        if (miles >= 0 && miles < 0.1) {
            periodInfoEntity.setSceneIds("82");
        } else if (miles >= 0.1 && miles < 0.5) {
            periodInfoEntity.setSceneIds("83");
        } else if (miles >= 0.5 && miles < 10) {
            periodInfoEntity.setSceneIds("84");
        } else if (miles >= 10 && miles < 30) {
            periodInfoEntity.setSceneIds("85");
        } else if (miles >= 30 && miles < 1000) {
            periodInfoEntity.setSceneIds("86");
        }
        periodInfoEntity.setContents("跑步:" + mile + "km");
        return periodInfoEntity;
    }

    /**
     * Scene IDs 87–91 by the total in minutes (hours times 60 plus minutes). A total below 0, or 1400 and up, leaves
     * the scene ID unset.
     */
    public static PeriodInfoEntity getAerobicPeriodInfoEntity(String hour, String min) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        float mHour = Float.parseFloat(hour);
        float mMin = Float.parseFloat(min);
        // Despite its name, miles holds total minutes. For example, hour "1" and min "30" give 90,
        // which lies in [20, 180) and gets "89". Fractional inputs are accepted because both parts
        // are parsed as floats.
        float miles = mHour * 60 + mMin;
        if (miles >= 0 && miles < 1) {
            periodInfoEntity.setSceneIds("87");
        } else if (miles >= 1 && miles < 20) {
            periodInfoEntity.setSceneIds("88");
        } else if (miles >= 20 && miles < 180) {
            periodInfoEntity.setSceneIds("89");
        } else if (miles >= 180 && miles < 720) {
            periodInfoEntity.setSceneIds("90");
        } else if (miles >= 720 && miles < 1400) {
            periodInfoEntity.setSceneIds("91");
        }
        // The parsed floats print with a decimal part, so the example above shows "1.0小时30.0分钟".
        periodInfoEntity.setContents("有氧运动:" + mHour + "小时" + mMin + "分钟");
        return periodInfoEntity;
    }

    /**
     * Uses the same minute bands as the aerobic method, mapped to IDs 92–96.
     */
    public static PeriodInfoEntity getFitPeriodInfoEntity(String hour, String min) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        float mHour = Float.parseFloat(hour);
        float mMin = Float.parseFloat(min);
        float miles = mHour * 60 + mMin;
        if (miles >= 0 && miles < 1) {
            periodInfoEntity.setSceneIds("92");
        } else if (miles >= 1 && miles < 20) {
            periodInfoEntity.setSceneIds("93");
        } else if (miles >= 20 && miles < 180) {
            periodInfoEntity.setSceneIds("94");
        } else if (miles >= 180 && miles < 720) {
            periodInfoEntity.setSceneIds("95");
        } else if (miles >= 720 && miles < 1400) {
            periodInfoEntity.setSceneIds("96");
        }
        periodInfoEntity.setContents("健身:" + mHour + "小时" + mMin + "分钟");
        return periodInfoEntity;
    }

    public static PeriodInfoEntity getSitupsPeriodInfoEntity(String number) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        // parseInt accepts only whole numbers, so "30.5" throws NumberFormatException. The bands
        // reuse the cut points 1, 20, 180, 720 and 1400 for IDs 97–101.
        Integer mNumber = Integer.parseInt(number);
        if (mNumber >= 0 && mNumber < 1) {
            periodInfoEntity.setSceneIds("97");
        } else if (mNumber >= 1 && mNumber < 20) {
            periodInfoEntity.setSceneIds("98");
        } else if (mNumber >= 20 && mNumber < 180) {
            periodInfoEntity.setSceneIds("99");
        } else if (mNumber >= 180 && mNumber < 720) {
            periodInfoEntity.setSceneIds("100");
        } else if (mNumber >= 720 && mNumber < 1400) {
            periodInfoEntity.setSceneIds("101");
        }
        // The count prints as an integer here, e.g. "30个", unlike the float-based count methods
        // below.
        periodInfoEntity.setContents("仰卧起坐:" + mNumber + "个");
        return periodInfoEntity;
    }

    public static PeriodInfoEntity getSquatPeriodInfoEntity(String number) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        // Parsed as a float, so "20" is shown as "20.0个". The bands at 1, 12, 150, 500 and 10000
        // give IDs 102–106.
        float mNumber = Float.parseFloat(number);
        if (mNumber >= 0 && mNumber < 1) {
            periodInfoEntity.setSceneIds("102");
        } else if (mNumber >= 1 && mNumber < 12) {
            periodInfoEntity.setSceneIds("103");
        } else if (mNumber >= 12 && mNumber < 150) {
            periodInfoEntity.setSceneIds("104");
        } else if (mNumber >= 150 && mNumber < 500) {
            periodInfoEntity.setSceneIds("105");
        } else if (mNumber >= 500 && mNumber < 10000) {
            periodInfoEntity.setSceneIds("106");
        }
        periodInfoEntity.setContents("蹲起:" + mNumber + "个");
        return periodInfoEntity;
    }

    public static PeriodInfoEntity getRopeskippingPeriodInfoEntity(String number) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        // The lower bounds are 1, 13, 151 and 501, so 12 gets "108" while 13 gets "109". Values of
        // 10000 and up get no ID.
        float mNumber = Float.parseFloat(number);
        if (mNumber >= 0 && mNumber < 1) {
            periodInfoEntity.setSceneIds("107");
        } else if (mNumber >= 1 && mNumber < 13) {
            periodInfoEntity.setSceneIds("108");
        } else if (mNumber >= 13 && mNumber < 151) {
            periodInfoEntity.setSceneIds("109");
        } else if (mNumber >= 151 && mNumber < 501) {
            periodInfoEntity.setSceneIds("110");
        } else if (mNumber >= 501 && mNumber < 10000) {
            periodInfoEntity.setSceneIds("111");
        }
        periodInfoEntity.setContents("跳绳:" + mNumber + "个");
        return periodInfoEntity;
    }

    public static PeriodInfoEntity getPullUpPeriodInfoEntity(String number) {
        PeriodInfoEntity periodInfoEntity = new PeriodInfoEntity();
        // IDs 112–116 use lower bounds 1, 13, 111 and 301, with the same float parsing and ".0"
        // display as the other count methods.
        float mNumber = Float.parseFloat(number);
        if (mNumber >= 0 && mNumber < 1) {
            periodInfoEntity.setSceneIds("112");
        } else if (mNumber >= 1 && mNumber < 13) {
            periodInfoEntity.setSceneIds("113");
        } else if (mNumber >= 13 && mNumber < 111) {
            periodInfoEntity.setSceneIds("114");
        } else if (mNumber >= 111 && mNumber < 301) {
            periodInfoEntity.setSceneIds("115");
        } else if (mNumber >= 301 && mNumber < 10000) {
            periodInfoEntity.setSceneIds("116");
        }
        periodInfoEntity.setContents("引体向上:" + mNumber + "个");
        return periodInfoEntity;
    }

    /**
     * Returns the mipmap resource ID for one of seven mood names, or -1 for any other name. Both
     * lists are rebuilt on each call.
     */
    public static int getEmojiRes(String emoji) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("开心");
        arrayList.add("生气");
        arrayList.add("无聊");
        arrayList.add("嘚瑟");
        arrayList.add("委屈");
        arrayList.add("疑惑");
        arrayList.add("难过");

        // 与上面的心情名称按位置一一对应
        ArrayList<Integer> ares = new ArrayList<>();
        ares.add(R.mipmap.icon_happy);
        ares.add(R.mipmap.icon_angry);
        ares.add(R.mipmap.icon_bored);
        ares.add(R.mipmap.icon_boast);
        ares.add(R.mipmap.icon_chagrin);
        ares.add(R.mipmap.icon_doubt);
        ares.add(R.mipmap.icon_sad);


        // The lookup works by index, so the two lists must keep the same length and order. indexOf
        // compares with equals, so null or unknown text gives -1.
        int position = arrayList.indexOf(emoji);
        if (position == -1) {
            return -1;
        }

        return ares.get(position);
    }

}
