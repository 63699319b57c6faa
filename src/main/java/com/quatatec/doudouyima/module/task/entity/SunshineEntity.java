/*
 * Plain serializable holder of two public int counts, with no logic.
 */
package com.quatatec.doudouyima.module.task.entity;

import java.io.Serializable;

public class SunshineEntity implements Serializable {
    public int accountSunshine; //总阳光
    public int sunshineNum; //本次获得阳光

}
