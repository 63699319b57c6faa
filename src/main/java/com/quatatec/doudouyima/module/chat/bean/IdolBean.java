/*
 * Models one page of the idol library reply. The wrapper extends CommonBean and adds data, a
 * DataBean that holds paging counters and a list of ListBean rows. ListBean mixes fields sent by
 * the server with client-only flags. Its isSelect() merges the local flag with the server's
 * chatId, so a screen can mark a row as chosen without asking the server again. All nested types
 * are Serializable, which lets a single ListBean be handed from one screen to another.
 */
package com.quatatec.doudouyima.module.chat.bean;

import com.quatatec.doudouyima.module.mine.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 爱豆库（idol/getList）的返回：一页爱豆。
 * 单个爱豆 {@link DataBean.ListBean} 也是 idol/getInfo 的返回，并作为 "selectIdou" 传给设置头像页。
 */
public class IdolBean extends CommonBean {

    /**
     * The getter returns data exactly as it was stored, so it is null when the reply had none.
     * Only the list inside DataBean has an empty fallback.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 一页爱豆：total 符合条件的总数，list 本页爱豆
     */
    public static class DataBean implements Serializable {

        /**
         * The paging counters are primitive ints copied from the reply. Nothing here checks that
         * total, pages, pageNum and pageSize agree with one another or with the list size, and a
         * missing counter reads as 0.
         */
        private int total;
        private int pageNum;
        private int pageSize;
        private int pages;
        private ArrayList<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * 服务器没给列表时返回空列表
         */
        public ArrayList<ListBean> getList() {
            // The new list is stored back into the field, so every later call returns that same
            // instance. Items that callers add to it therefore stay in the bean, and adapters
            // never receive a null list.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        /**
         * 爱豆库里的一个爱豆。
         * <p>
         * chatId 为 0 表示还没添加；nick/head/relation/callMe/callHim 在已添加时为用户自己设置的值。
         * reserveHead 为备选头像，逗号分隔。isCreatr 为用户自建的爱豆；isSelect 为已添加；
         * isAdd 为本次在选择页点选过（只在本地使用）。
         */
        public static class ListBean implements Serializable {

            private Integer idolId;
            /**
             * chatId is boxed, and isSelect() treats both null and 0 as not yet added.
             */
            private Integer chatId;
            private String name;
            /**
             * name and nick are kept separately and neither falls back to the other here, so
             * display code must pick which one to show.
             */
            private String nick;
            private String head;
            private String reserveHead;
            private String relation;
            private String callMe;
            private String callHim;
            private Integer gender;
            private Integer age;
            private String features;
            /**
             * 分组（friend、lover、star……）
             */
            private String label;
            /**
             * 地区分组（国内、日韩、二次元）
             */
            private String lable;
            /**
             * heat and heatStr are stored independently, and no conversion between the number and
             * the text happens in this class.
             */
            private int heat;
            private String heatStr;
            /**
             * 1 热门推荐的爱豆，0 其他；选择爱豆时原样提交
             */
            public int isRecommend;
            private boolean isCreatr;
            private boolean isSelect;
            private boolean isAdd;
            /**
             * 当前的搜索词，列表里把名字中匹配的部分标出（只在本地使用）
             */
            private String spaneLable;

            public Integer getIdolId() {
                return idolId;
            }

            public void setIdolId(Integer idolId) {
                this.idolId = idolId;
            }

            public Integer getChatId() {
                return chatId;
            }

            public void setChatId(Integer chatId) {
                this.chatId = chatId;
            }

            public String getName() {
                return name;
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

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public String getReserveHead() {
                return reserveHead;
            }

            public void setReserveHead(String reserveHead) {
                this.reserveHead = reserveHead;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public String getCallMe() {
                return callMe;
            }

            public void setCallMe(String callMe) {
                this.callMe = callMe;
            }

            public String getCallHim() {
                return callHim;
            }

            public void setCallHim(String callHim) {
                this.callHim = callHim;
            }

            public Integer getGender() {
                return gender;
            }

            public void setGender(Integer gender) {
                this.gender = gender;
            }

            public Integer getAge() {
                return age;
            }

            public void setAge(Integer age) {
                this.age = age;
            }

            public String getFeatures() {
                return features;
            }

            public void setFeatures(String features) {
                this.features = features;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getLable() {
                return lable;
            }

            public void setLable(String lable) {
                this.lable = lable;
            }

            public int getHeat() {
                return heat;
            }

            public void setHeat(int heat) {
                this.heat = heat;
            }

            public String getHeatStr() {
                return heatStr;
            }

            public void setHeatStr(String heatStr) {
                this.heatStr = heatStr;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public boolean isCreatr() {
                return isCreatr;
            }

            public void setCreatr(boolean creatr) {
                isCreatr = creatr;
            }

            /**
             * 已添加：本地标记过，或服务器给出了聊天 id（已是我的爱豆）
             */
            public boolean isSelect() {
                // Worked example: with chatId 12 this returns true even after setSelect(false).
                // With chatId null or 0 it returns the local flag. So setSelect(false) cannot
                // unmark an idol the server reports as added.
                return isSelect || (chatId != null && chatId > 0);
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean add) {
                isAdd = add;
            }

            public String getSpaneLable() {
                return spaneLable;
            }

            public void setSpaneLable(String spaneLable) {
                this.spaneLable = spaneLable;
            }
        }
    }
}
