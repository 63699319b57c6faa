/*
 * One mood option: a label, image resource ids for its normal and selected looks, and an id;
 * isSelected starts false until set.
 */
package com.quatatec.doudouyima.module.record.bean;

import java.io.Serializable;

public class MoodBean implements Serializable {

    public String label;
    public int defaultImgId;
    public int selectedImgId;
    public boolean isSelected;
    public int id;

    public MoodBean(String label, int defaultImgId, int selectedImgId, int id) {
        this.label = label;
        this.defaultImgId = defaultImgId;
        this.selectedImgId = selectedImgId;
        this.id = id;
    }

}
