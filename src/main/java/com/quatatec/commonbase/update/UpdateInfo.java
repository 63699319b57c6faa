/*
 * Describes one update check result: whether an update exists, where to download it, whether it is
 * forced, the dialog texts, the expected MD5, and the layouts for the prompt and the progress
 * dialog. Everything is fixed in the constructor except the notification icon, which setLogoIcon
 * changes. The text getters turn null into an empty string, while the URL and MD5 getters return
 * exactly what was passed, null included.
 */
package com.quatatec.commonbase.update;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * 更新信息
 */
public class UpdateInfo {

    /**
     * 是否有更新
     */
    private final boolean isUpdate;
    /**
     * 安装包下载地址
     */
    private final String downloadUrl;
    /**
     * 是否强制更新
     */
    private final boolean isForcedUpdate;
    /**
     * 提示框标题
     */
    private final String changeTitle;
    /**
     * 更新内容
     */
    private final String changeContent;
    /**
     * 安装包 md5，为空时不校验
     */
    private final String md5String;
    /**
     * 提示框布局
     */
    private final int updateLayoutId;
    /**
     * 下载进度框布局
     */
    private final int downloadLayoutId;
    /**
     * 下载通知的图标，0 表示使用应用图标
     */
    private int logoIcon;

    /**
     * logoIcon is not a constructor argument, so it stays 0 (use the app icon) until setLogoIcon
     * is called.
     */
    public UpdateInfo(boolean isUpdate, String downloadUrl, boolean isForcedUpdate, String changeTitle,
                      String changeContent, String md5String, @LayoutRes int updateLayoutId, @LayoutRes int downloadLayoutId) {
        this.isUpdate = isUpdate;
        this.downloadUrl = downloadUrl;
        this.isForcedUpdate = isForcedUpdate;
        this.changeTitle = changeTitle;
        this.changeContent = changeContent;
        this.md5String = md5String;
        this.updateLayoutId = updateLayoutId;
        this.downloadLayoutId = downloadLayoutId;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean getIsForcedUpdate() {
        return isForcedUpdate;
    }

    public String getChangeTitle() {
        return changeTitle == null ? "" : changeTitle;
    }

    /**
     * 更新内容，不为 null
     */
    public String getChangeContent() {
        return changeContent == null ? "" : changeContent;
    }

    /**
     * Returned as passed, possibly null or empty; UpdateUtil.verify returns false for either.
     */
    public String getMd5String() {
        return md5String;
    }

    public int getUpdateLayoutId() {
        return updateLayoutId;
    }

    public int getDownloadLayoutId() {
        return downloadLayoutId;
    }

    public int getLogoIcon() {
        return logoIcon;
    }

    public void setLogoIcon(@DrawableRes int logoIcon) {
        this.logoIcon = logoIcon;
    }
}
