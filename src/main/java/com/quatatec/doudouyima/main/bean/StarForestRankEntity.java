/*
 * Ranking list for the star forest. Each row has a rank number, user and star ids, nickname,
 * avatar url, tree count and current tree id, plus two water values. Only needWater and
 * waterReduce can change after loading.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 
 */
public class StarForestRankEntity extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {

        public void setWaterReduce(String waterReduce) {
            this.waterReduce = waterReduce;
        }

        /**
         * needWater is an int but waterReduce is a string, so the two water values cannot be
         * combined without parsing. rowNum and needWater read 0 when absent.
         */
        private int needWater;
        private String nickName;
        private int rowNum;
        private String starId;
        private String treeCount;
        private String treeNowId;
        private String userId;
        private String userUrl;
        private String waterReduce;

        public int getNeedWater() {
            return needWater;
        }

        public String getNickName() {
            return nickName;
        }

        public int getRowNum() {
            return rowNum;
        }

        public String getStarId() {
            return starId;
        }

        public String getTreeCount() {
            return treeCount;
        }

        public String getTreeNowId() {
            return treeNowId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public String getWaterReduce() {
            return waterReduce;
        }

        public void setNeedWater(int needWater) {
            this.needWater = needWater;
        }

    }
}
