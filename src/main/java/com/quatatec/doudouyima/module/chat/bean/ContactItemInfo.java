/*
 * Serializable row model with an int type tag set only through a constructor, plus public fields
 * for a title, two item records and one selected record.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

public class ContactItemInfo implements Serializable {

    /**
     * No setter exists, so the tag cannot change after construction.
     */
    private int mType;

    public ContactItemInfo(int type, String title) {
        mType = type;
        this.title = title;
    }

    /**
     * Leaves title null, as it does every public field.
     */
    public ContactItemInfo(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public String title;
    public RecommendAidoInfo.AidoItemInfo recommond;
    public RecommendAidoInfo.AidoItemInfo friend;
    public SelectedAidou.DataBean dataBean;
}
