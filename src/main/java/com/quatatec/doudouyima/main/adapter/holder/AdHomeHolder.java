/*
 * Fills an ad slot in a feed list row. When bound at one of three fixed list positions, it asks
 * MidasAdUtils to render a native template ad into the row's FrameLayout; at any other position it
 * leaves the row as it is. Ad results come back through an OnXNAdListener that only logs load,
 * close and error events.
 */
package com.quatatec.doudouyima.main.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.AdPosition;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.ads.XNAdType;
import com.quatatec.doudouyima.main.bean.FeedContent;
import com.zhangke.websocket.util.LogUtil;

public class AdHomeHolder extends CommonViewHolder {
    /**
     * Must be an Activity at bind time, because bindData casts it before showing the ad; any other
     * Context throws ClassCastException there.
     */
    private final Context mContext;

    public AdHomeHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }

    public void bindData(FeedContent.DataBeanX.DataBean itemData,int postion) {
        // Only positions 3, 8 and 11 load an ad; position 4, for example, returns before the ad
        // container is even looked up.
        if (postion==3||postion==8||postion==11){
        }else {
            return;
        }
        FrameLayout flAd = (FrameLayout) getView(R.id.flAd);
        MidasAdUtils.showMidasAd(((Activity) mContext), XNAdType.NATIVE_TEMPLATE, AdPosition.getTabAdByPosition(postion), flAd, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.e("===","onAdLoaded");
            }

            @Override
            public void onAdShow(AdData data) {
            }

            @Override
            public void onAdClick(AdData data) {
            }

            @Override
            public void onAdClose(AdData data) {
                LogUtil.e("===","onAdClose");
            }

            @Override
            public void onError(String errorMsg, String t) {
                LogUtil.e("===","onError"+t);
            }

            @Override
            public void onReward(AdData data) {
            }
        });

    }
}
