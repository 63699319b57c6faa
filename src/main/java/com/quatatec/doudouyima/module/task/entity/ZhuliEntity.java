/*
 * Serializable option with a sunshine amount, icon, config id, status, description and a selection
 * flag.
 */
package com.quatatec.doudouyima.module.task.entity;

import java.io.Serializable;

public class ZhuliEntity implements Serializable {
    public int sunshineNum;//阳光数量
    public String sunshineIcon;//阳光图标
    public String sunshineConfigId;
    public int status;
    public String sunshineDesc;
    public boolean isSelected;//选中状态
}
