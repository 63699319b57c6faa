/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.model.AdInfoModel）。
 * 广告服务不重建，MidasAdSdk 替身从不交出广告，所以应用实际拿不到这个对象；这里只保留应用读写的成员。 */
package com.quatatec.unitionadbase.model;

import android.view.View;
import android.view.ViewGroup;

import com.quatatec.unitionadbase.config.NativeCustomStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条已加载的广告
 */
public class AdInfoModel {

    /**
     * 广告类型，取值见 {@link AdType#adType}
     */
    public String adType;
    /**
     * 素材样式（自渲染时用）
     */
    public AdPatternType adPatternType;
    /**
     * 广告联盟标识，如 chuanshanjia、youlianghui
     */
    public String adUnion;
    /**
     * SDK 渲染好的广告视图（开屏、模板信息流）
     */
    public View view;
    /**
     * 视频素材的播放视图（自渲染视频广告）
     */
    public View videoView;
    public String title;
    public String description;
    /**
     * 广告来源
     */
    public String source;
    /**
     * 单张图片地址
     */
    public String imageUrl;
    /**
     * 多张图片地址
     */
    public List<String> imageUrlList;

    private NativeCustomStyle nativeStyle;
    private ViewGroup boundContainer;
    private final List<View> clickViews = new ArrayList<>();

    public NativeCustomStyle getNativeStyle() {
        return nativeStyle;
    }

    /**
     * 模板信息流渲染前设置样式
     */
    public void setNativeStyle(NativeCustomStyle nativeStyle) {
        this.nativeStyle = nativeStyle;
    }

    /**
     * 把 SDK 渲染好的广告视图放进容器（先从原父容器移出）
     */
    public void addInContainer(ViewGroup container) {
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * 自渲染时登记广告容器与可点击的视图
     */
    public void bindAdToView(ViewGroup container, List<View> views) {
        boundContainer = container;
        clickViews.clear();
        if (views != null) {
            clickViews.addAll(views);
        }
    }

    /**
     * 宿主页面恢复时调用
     */
    public void onResume() {
    }

    /**
     * 宿主页面销毁时调用，释放登记的视图
     */
    public void onDestroy() {
        boundContainer = null;
        clickViews.clear();
    }
}
