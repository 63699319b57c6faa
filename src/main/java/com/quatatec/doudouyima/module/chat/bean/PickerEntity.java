/*
 * One option of a scroll picker. It holds the display text, an optional value id, and a type code
 * used only by numeric pickers. toString() returns str, so a widget that renders items through
 * toString() shows the text directly, and a null str yields null.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * 滚动选择器的一项：显示文字 str 和对应的值 id。
 * <p>
 * type 标明数值类选择器的种类：{@link #TYPE_BODY_TEMPERATURE} 体温、{@link #TYPE_WEIGHT} 体重，
 * 其余为 0。体温两列选好后会即时判断是否正常。
 */
public class PickerEntity implements Serializable {

    public static final int TYPE_BODY_TEMPERATURE = 1;
    public static final int TYPE_WEIGHT = 2;

    private String str;
    private String id;
    private int type;

    public PickerEntity() {
    }

    public PickerEntity(String str) {
        this.str = str;
    }

    /**
     * This constructor leaves type at 0, so isBodyTemperature() returns false for options built
     * with it.
     */
    public PickerEntity(String str, String id) {
        this.str = str;
        this.id = id;
    }

    /**
     * Used for numeric pickers. The id stays null, so only str and type carry meaning.
     */
    public PickerEntity(String str, int type) {
        this.str = str;
        this.type = type;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 是否体温选择器的一项
     */
    public boolean isBodyTemperature() {
        return type == TYPE_BODY_TEMPERATURE;
    }

    @Override
    public String toString() {
        return str;
    }
}
