/*
 * One check-in target as returned by getTargetList; labelColor starts as a hex string that the row
 * binder passes to Color.parseColor.
 */
package com.quatatec.doudouyima.module.daka;

import java.io.Serializable;

public class DakaInfo implements Serializable {
    public int targetId;
    public int targetStatus;
    public String targetTitle;
    public String targetDesc;
    public int targetCount;
    public boolean todayIsClock;
    public String remindTime;
    public int isRemind;
    public String labelColor = "#B8EEF4";
}
