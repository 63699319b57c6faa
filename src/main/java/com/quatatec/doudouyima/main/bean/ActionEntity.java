/*
 * Holds the chat actions as a three-level tree: each top entry lists second-level entries, and
 * each of those lists third-level items. Every level has its own id, code, name and url. Lower
 * levels link upward through parentCode, and the second level also through parentId. Nothing here
 * fills or checks the tree, so any list may be null, and the links between levels are only as
 * consistent as the data put in.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 星友聊天底部的行为列表（打卡、心情、表白、查岗……），三级：行为 → 子行为 → 内容
 */
public class ActionEntity extends BaseBean {
    /**
     * Null until setData is called or the field is filled from outside, so callers walking the
     * tree must check this list and every child list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一级行为
     */
    public static class DataBean extends BaseBean {
        private String id;
        private String code;
        private String behaviorName;
        private String behaviorUrl;
        /**
         * Kept apart from behaviorUrl; this class never chooses between the two.
         */
        private String noCheckUrl;
        /** 今日剩余可用次数 */
        private int canUserTimes;
        /**
         * Stored independently of canUserTimes; neither value is derived from the other here. It
         * defaults to false, so an entry with no value reads as unusable.
         */
        private boolean canUsed;
        /**
         * Second-level entries under this action; the list may be null or empty.
         */
        private List<ChildBeanX> child;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBehaviorName() {
            return behaviorName;
        }

        public void setBehaviorName(String behaviorName) {
            this.behaviorName = behaviorName;
        }

        public String getBehaviorUrl() {
            return behaviorUrl;
        }

        public void setBehaviorUrl(String behaviorUrl) {
            this.behaviorUrl = behaviorUrl;
        }

        public String getNoCheckUrl() {
            return noCheckUrl;
        }

        public void setNoCheckUrl(String noCheckUrl) {
            this.noCheckUrl = noCheckUrl;
        }

        public int getCanUserTimes() {
            return canUserTimes;
        }

        public void setCanUserTimes(int canUserTimes) {
            this.canUserTimes = canUserTimes;
        }

        public boolean isCanUsed() {
            return canUsed;
        }

        public void setCanUsed(boolean canUsed) {
            this.canUsed = canUsed;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this
         * entry.
         */
        public List<ChildBeanX> getChild() {
            return child;
        }

        public void setChild(List<ChildBeanX> child) {
            this.child = child;
        }

        /**
         * 二级行为
         */
        public static class ChildBeanX extends BaseBean {
            private String id;
            private String code;
            /**
             * The upward links are plain strings; no code here checks that they match any
             * top-level id or code.
             */
            private String parentId;
            private String parentCode;
            private String behaviorName;
            private String behaviorMsg;
            private String behaviorUrl;
            /**
             * A display text kept as given. Unlike the top level, this level has no numeric count.
             */
            private String behaviorTimesDesc;
            /**
             * A separate flag from canUsed. Both are plain booleans that default to false when
             * never set.
             */
            private boolean actionLock;
            private boolean canUsed;
            /**
             * Third-level items; null until set.
             */
            private List<ChildBean> child;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getParentCode() {
                return parentCode;
            }

            public void setParentCode(String parentCode) {
                this.parentCode = parentCode;
            }

            public String getBehaviorName() {
                return behaviorName;
            }

            public void setBehaviorName(String behaviorName) {
                this.behaviorName = behaviorName;
            }

            public String getBehaviorMsg() {
                return behaviorMsg;
            }

            public void setBehaviorMsg(String behaviorMsg) {
                this.behaviorMsg = behaviorMsg;
            }

            public String getBehaviorUrl() {
                return behaviorUrl;
            }

            public void setBehaviorUrl(String behaviorUrl) {
                this.behaviorUrl = behaviorUrl;
            }

            public String getBehaviorTimesDesc() {
                return behaviorTimesDesc;
            }

            public void setBehaviorTimesDesc(String behaviorTimesDesc) {
                this.behaviorTimesDesc = behaviorTimesDesc;
            }

            public boolean isActionLock() {
                return actionLock;
            }

            public void setActionLock(boolean actionLock) {
                this.actionLock = actionLock;
            }

            public boolean isCanUsed() {
                return canUsed;
            }

            public void setCanUsed(boolean canUsed) {
                this.canUsed = canUsed;
            }

            /**
             * Returns the stored list itself, so edits through it change this entry.
             */
            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            /**
             * 三级行为（具体内容）
             */
            public static class ChildBean extends BaseBean {
                private String id;
                private String code;
                /**
                 * Third-level items carry only parentCode and no parentId, so they can be matched
                 * upward by code alone.
                 */
                private String parentCode;
                private String behaviorName;
                private String behaviorMsg;
                private String behaviorUrl;
                /**
                 * Defaults to false, so an item that is never set reads as unusable at every
                 * level.
                 */
                private boolean canUsed;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getParentCode() {
                    return parentCode;
                }

                public void setParentCode(String parentCode) {
                    this.parentCode = parentCode;
                }

                public String getBehaviorName() {
                    return behaviorName;
                }

                public void setBehaviorName(String behaviorName) {
                    this.behaviorName = behaviorName;
                }

                public String getBehaviorMsg() {
                    return behaviorMsg;
                }

                public void setBehaviorMsg(String behaviorMsg) {
                    this.behaviorMsg = behaviorMsg;
                }

                public String getBehaviorUrl() {
                    return behaviorUrl;
                }

                public void setBehaviorUrl(String behaviorUrl) {
                    this.behaviorUrl = behaviorUrl;
                }

                public boolean isCanUsed() {
                    return canUsed;
                }

                public void setCanUsed(boolean canUsed) {
                    this.canUsed = canUsed;
                }
            }
        }
    }
}
