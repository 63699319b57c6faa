/*
 * Response for the label list. It has the usual status, msg and ok fields plus data, which holds
 * two separate lists of label entries. Each entry carries an id and name from the response and a
 * local select flag that the picking screen toggles. That flag is false on every newly parsed or
 * constructed entry because it is a primitive boolean. The chosen entries are the type that
 * UserEntity.DataBean holds in its characters and interests lists.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 标签列表（label/getList）：性格标签 character 和兴趣标签 interest。
 * 两种标签字段相同，分成两个类是为了在同一个适配器里用 instanceof 区分；select 只在本地记录是否选中。
 */
public class LableBean implements Serializable {

    /**
     * These envelope fields repeat CommonBean's instead of inheriting them, so a variable typed as
     * CommonBean cannot hold a LableBean.
     */
    private Integer status;
    private String msg;
    private Object ok;
    private DataBean data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getOk() {
        return ok;
    }

    public void setOk(Object ok) {
        this.ok = ok;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either list is null when the response omits it, so check it before iterating.
     */
    public static class DataBean implements Serializable {

        /**
         * 性格标签
         */
        private List<CharacterBean> character;
        /**
         * 兴趣标签
         */
        private List<InterestBean> interest;

        public List<CharacterBean> getCharacter() {
            return character;
        }

        public void setCharacter(List<CharacterBean> character) {
            this.character = character;
        }

        public List<InterestBean> getInterest() {
            return interest;
        }

        public void setInterest(List<InterestBean> interest) {
            this.interest = interest;
        }

        /**
         * 性格标签
         */
        public static class CharacterBean implements Serializable {
            /**
             * The label id is kept as text. Selected ids end up in UserEntity's charas list and
             * its comma-joined characterIds string.
             */
            private String id;
            private String labelName;
            /**
             * Primitive, so it is false until setSelect(true) is called. Clearing a choice means
             * calling setSelect(false) on the same entry object.
             */
            private boolean select; //是否选中

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * 兴趣标签
         */
        public static class InterestBean implements Serializable {
            /**
             * Same field layout as CharacterBean, but it is a distinct type. A List<InterestBean>
             * cannot be passed where a List<CharacterBean> is expected, even though the entries
             * look alike.
             */
            private String id;
            private String labelName;
            /**
             * Starts false just like CharacterBean's flag. Toggling one kind of label never
             * affects the other kind's entries.
             */
            private boolean select; //是否选中

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
