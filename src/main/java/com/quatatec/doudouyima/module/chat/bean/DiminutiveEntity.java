/*
 * Serializable selectable option with role id, name and heat text, plus a selection flag that is
 * public and also wrapped by accessors.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * 风格实体
 */

public class DiminutiveEntity implements Serializable {
    public String roleId;
    public String roleName;
    public String heatStr;
    public boolean isSelect;

    /**
     * Sets only the name; id and heat stay null and the flag is false.
     */
    public DiminutiveEntity(String value) {
        roleName = value;
    }

    public DiminutiveEntity() {

    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
