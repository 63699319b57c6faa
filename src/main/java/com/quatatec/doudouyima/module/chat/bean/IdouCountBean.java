/*
 * Stores the two counts from the idol-count reply. Any comparison between idolCount and totalCount
 * is made by callers. Both fields are primitive ints, so a count missing from the reply reads as
 * 0.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * 爱豆个数（idol/getIdolCount）：idolCount 已添加的个数，totalCount 当前允许添加的总数。
 * idolCount ≥ totalCount 时需看广告解锁后才能再添加。
 */
public class IdouCountBean implements Serializable {

    private int totalCount;
    private int idolCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getIdolCount() {
        return idolCount;
    }

    public void setIdolCount(int idolCount) {
        this.idolCount = idolCount;
    }
}
