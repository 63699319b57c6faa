/*
 * A tree of chat scenes. A SceneBean is a root, and ChildsBean nodes nest through their own childs
 * lists to any depth, with no check on depth or cycles. Neither getChilds() substitutes an empty
 * list, so a leaf may return either null or an empty list, and code walking the tree must stop on
 * both.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 聊天场景（chat/getScene）：一级场景（心情、发我照片、饮食、运动、奶茶……）及其下级场景。
 * <p>
 * 下级场景 {@link ChildsBean} 可再有下级（如 饮食 → 早餐 → 面包），最末一级是用户点选的标签。
 */
public class SceneBean implements Serializable {

    /**
     * sceneId is an Integer here, but SetIdouReplyBean.DataBean stores sceneId as a String, so
     * matching the two needs a conversion.
     */
    private Integer sceneId;
    private String sceneName;
    private String icon;
    private ArrayList<ChildsBean> childs;

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<ChildsBean> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<ChildsBean> childs) {
        this.childs = childs;
    }

    /**
     * 下级场景
     */
    public static class ChildsBean implements Serializable {

        private Integer sceneId;
        private String sceneName;
        private String icon;
        /**
         * The list holds ChildsBean itself; that self-reference is what allows scenes to nest more
         * than two levels deep.
         */
        private ArrayList<ChildsBean> childs;

        public Integer getSceneId() {
            return sceneId;
        }

        public void setSceneId(Integer sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public ArrayList<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(ArrayList<ChildsBean> childs) {
            this.childs = childs;
        }
    }
}
