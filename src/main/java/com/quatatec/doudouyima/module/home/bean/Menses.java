/*
 * Carries four phase flags for a day, as noted on each field. They are independent booleans with
 * plain getters and setters, so nothing here stops several from being true at once, or all from
 * being false.
 */
package com.quatatec.doudouyima.module.home.bean;

public class Menses {
    boolean menses;//是否处于月经期
    boolean safe;//是否处安全期
    boolean to_pregnancy;//是否处于好孕期
    boolean normal;//是否处于普通期

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public boolean isMenses() {
        return menses;
    }

    public void setMenses(boolean menses) {
        this.menses = menses;
    }

    public boolean isSafe() {
        return safe;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }

    public boolean isTo_pregnancy() {
        return to_pregnancy;
    }

    public void setTo_pregnancy(boolean to_pregnancy) {
        this.to_pregnancy = to_pregnancy;
    }
}
