/*
 * Groups what one share-panel cell needs. The three-argument constructor sets the icon, label and
 * platform together. The no-argument constructor leaves resId at 0 and the other two fields null
 * until the setters fill them.
 */
package com.quatatec.doudouyima.module.mine.bean;

import com.quatatec.library.model.PlatformType;

import java.io.Serializable;

/**
 * 分享面板的一格：图标资源、显示名称和点击后分享到的平台
 */
public class ShareBean implements Serializable {

    /**
     * 图标的 drawable/mipmap 资源 id，直接 setImageResource
     */
    private int resId;
    private String labelName;
    /**
     * The platform used for the share when this cell is chosen. It is null if the no-argument
     * constructor was used and setPlatformType was never called.
     */
    private PlatformType platformType;

    public ShareBean() {
    }

    public ShareBean(int resId, String labelName, PlatformType platformType) {
        this.resId = resId;
        this.labelName = labelName;
        this.platformType = platformType;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }
}
