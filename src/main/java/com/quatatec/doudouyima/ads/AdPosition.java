/*
 * Holds ad slot id strings and maps a list position to the tab ad slot shown there.
 */
package com.quatatec.doudouyima.ads;

public class AdPosition {

    public static final String  TAB_AD_AD3 = "adpos_5561351861";        //第3个广告位
    public static final String  TAB_AD_AD8 = "adpos_7006870261";        //第8个广告位
    public static final String  TAB_AD_AD11 = "adpos_8263490461";       //其余位置的广告位
    public static final String  KUISHOU_DRAW_AD1 = "adpos_7070528781";  //快手 广告位
    public static final String  KUISHOU_DRAW_AD2 = "adpos_7070528781";  //快手 广告位
    public static final String  TAB_AD_DETAL = "adpos_4512095161";      //详情页广告
    /**
     * Only positions 3 and 8 get their own slot ids; every other value, including 0 and negatives,
     * falls back to TAB_AD_AD11. For example, position 5 returns TAB_AD_AD11.
     */
    public static String getTabAdByPosition(int position) {
        if (position == 3) {
            return TAB_AD_AD3;
        } else if (position == 8) {
            return TAB_AD_AD8;
        }
        return TAB_AD_AD11;
    }

}
