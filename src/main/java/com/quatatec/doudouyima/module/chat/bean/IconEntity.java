/*
 * Holds one mood icon: icon resource, name, scene id and selected flag. The three-argument
 * constructor boxes the int id. The no-argument constructor leaves id null, so, unlike
 * DietEntity's primitive id, getId() can return null.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * 情绪图标：图标资源、名称和对应的聊天场景 id（设置回复时作为 sceneId）
 */
public class IconEntity implements Serializable {

    /**
     * 图标资源 id（R.mipmap.*）
     */
    private int resId;
    private String name;
    /**
     * Integer, so it stays null after the no-argument constructor, and unboxing it then throws.
     */
    private Integer id;
    private boolean select;

    public IconEntity() {
    }

    /**
     * The int id is boxed into the Integer field; select still starts as false.
     */
    public IconEntity(int resId, String name, int id) {
        this.resId = resId;
        this.name = name;
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Defaults to false; the class does not keep the selection to a single item across a list.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
