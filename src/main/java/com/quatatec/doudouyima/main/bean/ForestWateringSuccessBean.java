/*
 * Describes the outcome of a watering action: two int counts, a star name, message text, and the
 * string flag isStar. getIsStar returns the raw code and isStar() returns its boolean meaning.
 */
package com.quatatec.doudouyima.main.bean;

import android.text.TextUtils;

public class ForestWateringSuccessBean {

    private int waterCount;
    private int waterNow;
    private String waterStar;
    private String isStar;
    private String content;

    public int getWaterCount() {
        return waterCount;
    }

    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }

    public int getWaterNow() {
        return waterNow;
    }

    public void setWaterNow(int waterNow) {
        this.waterNow = waterNow;
    }

    public String getWaterStar() {
        return waterStar;
    }

    public void setWaterStar(String waterStar) {
        this.waterStar = waterStar;
    }

    public String getIsStar() {
        return isStar;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isStar() {
        // Only the exact string "1" counts as true; null, "0", "true" or any other value gives
        // false.
        return TextUtils.equals(isStar, "1");
    }
}
