/*
 * Turns a recorded sport amount into a PeriodInfoEntity holding a scene id and a display text.
 * Each sport method parses the amount, picks one of five ids from fixed bands, and falls back to
 * 0, the lowest band, when parsing fails. Negative and NaN amounts match no band and leave the
 * scene id unset. getEmojiRes separately maps a mood word to its icon.
 */
package com.quatatec.doudouyima.utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SportUtils {
    /**
     * Example: "30" parses to 30, fails the first two bands, fits (20, 180] and gets "79"; the
     * text keeps the raw string, so "abc" gives "77" and "散步:abc分钟".
     */
    public static PeriodInfoEntity getWalkPeriodInfoEntity(String walk) {
        PeriodInfoEntity info = new PeriodInfoEntity();

        float num = 0;
        try {
            num = Float.parseFloat(walk);
        } catch (Exception e) {
        }

        // Bands are checked in order: 1 and 20 both fall in the second band, and 20.5 in the
        // third.
        if (num >= 0 && num < 1) {
            info.setSceneIds("77");
        } else if (num >= 1 && num <= 20) {
            info.setSceneIds("78");
        } else if (num > 20 && num <= 180) {
            info.setSceneIds("79");
        } else if (num > 180 && num <= 360) {
            info.setSceneIds("80");
        } else if (num > 360) {
            info.setSceneIds("81");
        }

        info.setContents("散步:" + walk + "分钟");

        return info;
    }

    /**
     * Same bands as walking with ids 82 to 86; the text also keeps the raw input.
     */
    public static PeriodInfoEntity getRunPeriodInfoEntity(String run) {
        PeriodInfoEntity info = new PeriodInfoEntity();

        float num = 0;
        try {
            num = Float.parseFloat(run);
        } catch (Exception e) {
        }

        if (num >= 0 && num < 1) {
            info.setSceneIds("82");
        } else if (num >= 1 && num <= 20) {
            info.setSceneIds("83");
        } else if (num > 20 && num <= 180) {
            info.setSceneIds("84");
        } else if (num > 180 && num <= 360) {
            info.setSceneIds("85");
        } else if (num > 360) {
            info.setSceneIds("86");
        }

        info.setContents("跑步:" + run + "分钟");

        return info;
    }

    /**
     * Unlike the other methods, a null num returns an empty entity with no id or text; the text
     * uses the parsed float, so "30" shows as 30.0.
     */
    public static PeriodInfoEntity getAerobicPeriodInfoEntity(String value, String num) {
        PeriodInfoEntity info = new PeriodInfoEntity();

        if (num == null) {
            return info;
        }

        float realNum = 0;
        try {
            realNum = Float.parseFloat(num);
        } catch (Exception e) {

        }

        if (realNum >= 0 && realNum < 1) {
            info.setSceneIds("87");
        } else if (realNum >= 1 && realNum <= 20) {
            info.setSceneIds("88");
        } else if (realNum > 20 && realNum <= 180) {
            info.setSceneIds("89");
        } else if (realNum > 180 && realNum <= 360) {
            info.setSceneIds("90");
        } else if (realNum >= 360) {
            info.setSceneIds("91");
        }

        info.setContents("有氧运动:" + realNum + "分钟");

        return info;
    }

    /**
     * The third band stops below 180 and the fourth runs from 180 to 720. A null num makes
     * parseFloat throw, which is caught, giving 0 and id 92.
     */
    public static PeriodInfoEntity getFitPeriodInfoEntity(String value, String num) {
        PeriodInfoEntity info = new PeriodInfoEntity();

        float realNum = 0;
        try {
            realNum = Float.parseFloat(num);
        } catch (Exception e) {

        }
        if (realNum >= 0 && realNum < 1) {
            info.setSceneIds("92");
        } else if (realNum >= 1 && realNum <= 20) {
            info.setSceneIds("93");
        } else if (realNum > 20 && realNum < 180) {
            info.setSceneIds("94");
        } else if (realNum >= 180 && realNum <= 720) {
            info.setSceneIds("95");
        } else if (realNum > 720) {
            info.setSceneIds("96");
        }

        info.setContents("健身:" + realNum + "分钟");

        return info;
    }

    /**
     * Counts parse as whole numbers, so "12.5" fails and lands in the lowest band with id 97; the
     * text keeps the raw string.
     */
    public static PeriodInfoEntity getSitupsPeriodInfoEntity(String num) {
        PeriodInfoEntity info = new PeriodInfoEntity();
        Integer realNum = 0;
        try {
            realNum = Integer.parseInt(num);
        } catch (Exception e) {

        }
        if (realNum >= 0 && realNum < 1) {
            info.setSceneIds("97");
        } else if (realNum >= 1 && realNum <= 12) {
            info.setSceneIds("98");
        } else if (realNum > 12 && realNum <= 200) {
            info.setSceneIds("99");
        } else if (realNum > 200 && realNum <= 500) {
            info.setSceneIds("100");
        } else if (realNum > 500) {
            info.setSceneIds("101");
        }

        info.setContents("仰卧起坐:" + num + "个");

        return info;

    }

    /**
     * The text uses the parsed float, so "20" shows as 20.0 and an unparseable entry as 0.0.
     */
    public static PeriodInfoEntity getSquatPeriodInfoEntity(String num) {
        PeriodInfoEntity info = new PeriodInfoEntity();
        float realNUm = 0;
        try {
            realNUm = Float.parseFloat(num);
        } catch (Exception e) {
        }
        if (realNUm >= 0 && realNUm < 1) {
            info.setSceneIds("102");
        } else if (realNUm >= 1 && realNUm <= 12) {
            info.setSceneIds("103");
        } else if (realNUm > 12 && realNUm <= 150) {
            info.setSceneIds("104");
        } else if (realNUm > 150 && realNUm <= 500) {
            info.setSceneIds("105");
        } else if (realNUm > 500) {
            info.setSceneIds("106");
        }

        info.setContents("蹲起:" + realNUm + "个");

        return info;

    }

    /**
     * Rope skipping has a wider second band, up to 30, than the other count exercises.
     */
    public static PeriodInfoEntity getRopeskippingPeriodInfoEntity(String num) {
        PeriodInfoEntity info = new PeriodInfoEntity();
        float realNUm = 0;
        try {
            realNUm = Float.parseFloat(num);
        } catch (Exception e) {
        }

        if (realNUm >= 0 && realNUm < 1) {
            info.setSceneIds("107");
        } else if (realNUm >= 1 && realNUm <= 30) {
            info.setSceneIds("108");
        } else if (realNUm > 30 && realNUm <= 150) {
            info.setSceneIds("109");
        } else if (realNUm > 150 && realNUm <= 500) {
            info.setSceneIds("110");
        } else if (realNUm > 500) {
            info.setSceneIds("111");
        }

        info.setContents("跳绳:" + realNUm + "个");

        return info;
    }

    /**
     * Example: "101" is above 100 and at most 300, giving id 115.
     */
    public static PeriodInfoEntity getPullUpPeriodInfoEntity(String num) {
        PeriodInfoEntity info = new PeriodInfoEntity();
        float realNUm = 0;
        try {
            realNUm = Float.parseFloat(num);
        } catch (Exception e) {
        }

        if (realNUm >= 0 && realNUm < 1) {
            info.setSceneIds("112");
        } else if (realNUm >= 1 && realNUm <= 12) {
            info.setSceneIds("113");
        } else if (realNUm > 12 && realNUm <= 100) {
            info.setSceneIds("114");
        } else if (realNUm > 100 && realNUm <= 300) {
            info.setSceneIds("115");
        } else if (realNUm > 300) {
            info.setSceneIds("116");
        }

        info.setContents("引体向上:" + realNUm + "个");

        return info;
    }

    /**
     * The two lists are parallel: the word at index i maps to the icon at index i, so a new mood
     * needs an entry in both at the same position. Unknown or null words return -1 rather than a
     * resource id.
     */
    public static int getEmojiRes(String emoji) {
        List<String> strList = new ArrayList<>();
        strList.add("开心");
        strList.add("生气");
        strList.add("无聊");
        strList.add("嘚瑟");
        strList.add("委屈");
        strList.add("疑惑");
        strList.add("难过");

        List<Integer> resList = new ArrayList<>();
        resList.add(R.mipmap.icon_happy);
        resList.add(R.mipmap.icon_angry);
        resList.add(R.mipmap.icon_bored);
        resList.add(R.mipmap.icon_boast);
        resList.add(R.mipmap.icon_chagrin);
        resList.add(R.mipmap.icon_doubt);
        resList.add(R.mipmap.icon_said);

        int index = strList.indexOf(emoji);

        return index == -1 ? -1 : resList.get(index);
    }
}
