/*
 * Mutable model of one scene category: a local id, a server id, a display name and a selection
 * flag, each with a getter and setter.
 */
package com.quatatec.doudouyima.module.chat.bean;

public class SceneClassificationBean {
    private int srcId; //本地使用
    private int srcSelectId; //服务器使用
    private String sceneName;   //展示名
    /**
     * Changed only through setSelected; nothing here clears the flag on other instances, so any
     * single-choice rule must live in the calling code.
     */
    private boolean selected;   //是否选中

    public int getSrcSelectId() {
        return srcSelectId;
    }

    public void setSrcSelectId(int srcSelectId) {
        this.srcSelectId = srcSelectId;
    }

    /**
     * The only constructor takes both ids and the name, so selected always starts false and no
     * instance exists without ids.
     */
    public SceneClassificationBean(int srcId, int srcSelectId, String sceneName) {
        this.srcId = srcId;
        this.srcSelectId = srcSelectId;
        this.sceneName = sceneName;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
