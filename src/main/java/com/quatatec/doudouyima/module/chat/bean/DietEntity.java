/*
 * Holds one diet or exercise grid item: icon resource, name, scene id and selected flag. The
 * two-argument constructor leaves id at 0 and select at false, so the scene id must be set
 * separately with setId. All the numeric fields are primitives and cannot be null.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * 饮食 / 运动格子的一项：图标资源、名称和场景 id
 */
public class DietEntity implements Serializable {

    /**
     * 图标资源 id（R.mipmap.*）
     */
    private int resID;
    private String name;
    /**
     * 对应的聊天场景 id
     */
    private int id;
    private boolean select;

    public DietEntity() {
    }

    /**
     * id is not a parameter here and stays 0 until setId is called.
     */
    public DietEntity(int resID, String name) {
        this.resID = resID;
        this.name = name;
    }

    public int getResID() {
        return resID;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Defaults to false; nothing in this class clears the other items when one is selected.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
