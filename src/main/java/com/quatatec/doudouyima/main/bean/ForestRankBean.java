/*
 * Carries a ranking snapshot: the current star's name, picture link, rank, tree and water figures,
 * plus a list of per-star rows in starRanks. Only getters and setters exist, with no sorting or
 * validation, so the list keeps whatever order it was set in and may be null. The figures come in
 * mixed types: rank and weekly tree count are ints, while the totals are strings that callers must
 * parse before doing arithmetic.
 */
package com.quatatec.doudouyima.main.bean;

import java.util.List;

public class ForestRankBean {

    private String curStarName;
    private String curStarUrl;
    /**
     * A primitive int, so a missing value reads back as 0, not null.
     */
    private int curRank;
    private String curTree;
    private String curWater;

    /**
     * Null until set. The getter returns the same list reference that was set, so changes made
     * through either side are shared.
     */
    private List<StarRanksBean> starRanks;

    public String getCurStarName() {
        return curStarName;
    }

    public void setCurStarName(String curStarName) {
        this.curStarName = curStarName;
    }

    public String getCurStarUrl() {
        return curStarUrl;
    }

    public void setCurStarUrl(String curStarUrl) {
        this.curStarUrl = curStarUrl;
    }

    public int getCurRank() {
        return curRank;
    }

    public void setCurRank(int curRank) {
        this.curRank = curRank;
    }

    public String getCurTree() {
        return curTree;
    }

    public void setCurTree(String curTree) {
        this.curTree = curTree;
    }

    public String getCurWater() {
        return curWater;
    }

    public void setCurWater(String curWater) {
        this.curWater = curWater;
    }

    public List<StarRanksBean> getStarRanks() {
        return starRanks;
    }

    public void setStarRanks(List<StarRanksBean> starRanks) {
        this.starRanks = starRanks;
    }

    /**
     * One row of the ranking. rankNum is stored as supplied and is not recomputed here from the
     * tree or water figures.
     */
    public static class StarRanksBean {
        private String starId;
        private String starName;
        private String starUrl;
        /**
         * The int fields default to 0 when unset, while treeTotalCount and waterTotal are strings
         * and default to null.
         */
        private int rankNum;
        private int treeWeekCount;
        private String treeTotalCount;
        private String waterTotal;

        public String getStarId() {
            return starId;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public int getTreeWeekCount() {
            return treeWeekCount;
        }

        public void setTreeWeekCount(int treeWeekCount) {
            this.treeWeekCount = treeWeekCount;
        }

        public String getStarUrl() {
            return starUrl;
        }

        public void setStarUrl(String starUrl) {
            this.starUrl = starUrl;
        }

        public String getTreeTotalCount() {
            return treeTotalCount;
        }

        public void setTreeTotalCount(String treeTotalCount) {
            this.treeTotalCount = treeTotalCount;
        }

        public String getWaterTotal() {
            return waterTotal;
        }

        public void setWaterTotal(String waterTotal) {
            this.waterTotal = waterTotal;
        }

        public int getRankNum() {
            return rankNum;
        }

        public void setRankNum(int rankNum) {
            this.rankNum = rankNum;
        }
    }
}
