/*
 * Plain bean for one news channel. id and name identify the channel, showStyle names the list
 * layout as a string constant, and three ad fields say which ad slots to use and where ads are
 * inserted.
 */
package com.quatatec.doudouyima.module.news;

import java.io.Serializable;

/**
 * 资讯频道（feed/getChannelList）。整个对象经 Bundle/Intent 以 "channel" 传给频道列表页和详情页。
 */
public class ChannelEntity implements Serializable {

    /**
     * 频道 id
     */
    private String id;
    /**
     * 频道名，也是标签页标题，如 "豆子推荐"
     */
    private String name;
    /**
     * 列表样式："ONE_THREE"（单图/三图混排）、"STAGGERED"（瀑布流）等
     */
    private String showStyle;
    /**
     * 列表中广告的广告位
     */
    private String positionId;
    /**
     * 详情页广告的广告位
     */
    private String detailPositionId;
    /**
     * 广告插入规则：一般样式下每隔几条插一条广告；"ONE_THREE" 样式下是第一条广告的位置（之后每 4 条一条）
     */
    private int adShowPosition;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Kept exactly as received. An equals check against "STAGGERED" fails for "staggered", so
     * spelling and case must match.
     */
    public String getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(String showStyle) {
        this.showStyle = showStyle;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getDetailPositionId() {
        return detailPositionId;
    }

    public void setDetailPositionId(String detailPositionId) {
        this.detailPositionId = detailPositionId;
    }

    /**
     * A primitive int, so it reads 0 when the response omits it. Any division or modulo by it
     * throws ArithmeticException at 0.
     */
    public int getAdShowPosition() {
        return adShowPosition;
    }

    public void setAdShowPosition(int adShowPosition) {
        this.adShowPosition = adShowPosition;
    }
}
