package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 浇水弹框中的一项：固定数量（type 0），“全部”（type 1）或“自定义”（type 2）
 */
public class WaterDialogEntity extends BaseBean {
    /** 0：固定数量，1：全部，2：自定义 */
    private int type;
    /** 浇水数量（type 0 时有效） */
    private int number;
    /** 显示的名称（type 1、2） */
    private String name;

    /**
     * Fixed-amount option: name stays null and the number is shown instead. For example, new
     * WaterDialogEntity(10) gives type 0 and number 10.
     */
    public WaterDialogEntity(int number) {
        this.type = 0;
        this.number = number;
    }

    /**
     * type is taken as given without a check, and number stays 0, so this form is for the named
     * options.
     */
    public WaterDialogEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
