/*
 * Mutable selection flag for one category button. A new instance starts unselected, setSelect
 * changes the state, and isSelect reads it back when the button is redrawn.
 */
package com.quatatec.doudouyima.module.main.bean;

import java.io.Serializable;

/**
 * 快捷记录弹窗顶部的分类按钮（记录 / 心情 / 饮食运动，见 HeadAdapter），只记是否选中
 */
public class RecodeEntity implements Serializable {

    /**
     * 是否选中，默认未选中
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
