/* 替身：代替未能获得的百度内容联盟 SDK（com.baidu.mobads.nativecpu.IBasicCPUData），
 * 只含本项目用到的成员。本构建没有百度 SDK，也就没有谁产出这类数据。 */
package com.baidu.mobads.nativecpu;

import android.view.View;

import java.util.List;

/**
 * 一条内容联盟数据（资讯或广告）
 */
public interface IBasicCPUData {

    /**
     * 类型："news" 资讯、"ad" 广告、"video" 视频、"image" 图集
     */
    String getType();

    String getTitle();

    /**
     * 来源/作者
     */
    String getAuthor();

    /**
     * 更新时间，展示用文字
     */
    String getUpdateTime();

    /**
     * 大图地址
     */
    List<String> getImageUrls();

    /**
     * 小图（三图）地址
     */
    List<String> getSmallImageUrls();

    /**
     * 曝光上报，view 为展示这条数据的容器
     */
    void onImpression(View view);

    /**
     * 点击处理（打开详情或广告落地页）
     */
    void handleClick(View view);
}
