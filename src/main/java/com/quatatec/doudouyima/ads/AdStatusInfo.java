package com.quatatec.doudouyima.ads;

import java.io.Serializable;

/**
 * 广告的展示状态
 */
public class AdStatusInfo implements Serializable {

    /**
     * 广告位标识
     */
    public String adKey = "";

    /**
     * 广告最近展示时间
     */
    public long adDate = System.currentTimeMillis();

    /**
     * 广告展示次数
     */
    public int adCount = 0;

}
