/*
 * Wraps the reply for one scene's custom answer: the answer text plus the idols it applies to,
 * each carrying a selection flag. IdolListBean.getName() falls back to nick, so rows built from
 * either server shape show a name without callers checking both fields.
 */
package com.quatatec.doudouyima.module.chat.bean;

import com.quatatec.doudouyima.module.mine.bean.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 某场景下用户设置的回复（chat/customSceneIdol）：回复内容和使用这条回复的爱豆
 */
public class SetIdouReplyBean extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Kept as a String, unlike the Integer scene ids in SceneBean.
         */
        private String sceneId;
        /**
         * 回复内容，未设置过为 null
         */
        private String content;
        /**
         * No empty-list fallback here, so the getter returns null when the reply carried no idols.
         */
        private List<IdolListBean> idolList;

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<IdolListBean> getIdolList() {
            return idolList;
        }

        public void setIdolList(List<IdolListBean> idolList) {
            this.idolList = idolList;
        }

        /**
         * 一个爱豆：头像、名字、id 和是否选中
         */
        public static class IdolListBean implements Serializable {

            private Integer idolId;
            private String head;
            private String name;
            /**
             * 服务器以我的爱豆的形式返回时名字在 nick 里
             */
            private String nick;
            /**
             * The flag is a primitive boolean, so an idol that comes without it shows as
             * unselected.
             */
            private boolean isSelect;

            public Integer getIdolId() {
                return idolId;
            }

            public void setIdolId(Integer idolId) {
                this.idolId = idolId;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            /**
             * 名字，没有 name 时取 nick
             */
            public String getName() {
                // Worked example: with name null and nick "A", this returns "A". A non-null name
                // always wins, even an empty one, and then nick is hidden.
                return name != null ? name : nick;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
