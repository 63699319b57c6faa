/*
 * Holds one water-drop entry: an int type code, a name, a total kept as text and a list of id
 * strings. It is a plain bean without Serializable.
 */
package com.quatatec.doudouyima.main.bean;

import java.util.List;

public class ForestHomeWaterDropBean {
    /**
     * Possible waterType values; this class never compares waterType with them, so any int is
     * accepted.
     */
    public static final int TYPE_LOGIN = 3;
    public static final int TYPE_LOGIN_DOWN=9;
    private int waterType;
    private String waterName;
    private String waterTotal;
    private List<String> waterIds;


    public int getWaterType() {
        return waterType;
    }

    public void setWaterType(int waterType) {
        this.waterType = waterType;
    }

    public String getWaterName() {
        return waterName;
    }

    public void setWaterName(String waterName) {
        this.waterName = waterName;
    }

    public String getWaterTotal() {
        return waterTotal;
    }

    public void setWaterTotal(String waterTotal) {
        this.waterTotal = waterTotal;
    }

    public List<String> getWaterIds() {
        return waterIds;
    }

    public void setWaterIds(List<String> waterIds) {
        this.waterIds = waterIds;
    }
}
