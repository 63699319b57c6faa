/*
 * Pairs each of ten day numbers with a percentage string, and getRate finds a string by day number
 * with a linear scan.
 */
package com.quatatec.doudouyima.module.home.utils;

/**
 * Maps day 1-10 to a rate; days outside that range fall back to DAY10.
 */
public enum PregnancyRate {
    DAY1(1,"17%"),
    DAY2(2,"20%"),
    DAY3(3,"27%"),
    DAY4(4,"34%"),
    DAY5(5,"36%"),
    DAY6(6,"32%"),
    DAY7(7,"27%"),
    DAY8(8,"22%"),
    DAY9(9,"18%"),
    DAY10(10,"5%");

    private int key;
    private String value;

    PregnancyRate(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    /**
     * The constants are shared program-wide, so changing a key here alters every later getRate
     * lookup; if two constants end up with the same key, the first one declared wins.
     */
    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static String getRate(int key){
        for (PregnancyRate pregnancyRate: PregnancyRate.values()) {
            if(pregnancyRate.key == key){
                return pregnancyRate.value;
            }
        }
        return DAY10.value;
    }
}
