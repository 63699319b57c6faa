/*
 * Shows an ad inside the item's flAd container, identified by a string key. bindData first looks
 * in a map of ad views that were shown recently. On a hit, it detaches that view from its old
 * parent and makes it flAd's only child. On a miss, the ad utility renders into flAd using the
 * layout resource the subclass passed in. The listener then stores flAd's first child under the
 * key once the ad shows, and drops it 10,000 ms later on the UI thread. Closing the ad hides flAd.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.zhangke.websocket.util.LogUtil;

import java.util.HashMap;

public class AdStyleBaseHolder extends CommonViewHolder {

    /**
     * Each holder instance has its own map; an entry lives from onAdShow until the delayed removal
     * runs.
     */
    private HashMap<String, View> sAdViewHashMap = new HashMap<>();
    private final Context mContext;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int mLayResId;
    private boolean mCanRefresh = true;
    private FrameLayout flAd;

    public AdStyleBaseHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        flAd = (FrameLayout) getView(R.id.flAd);
    }

    public AdStyleBaseHolder(View itemView, Context context, int layResId) {
        super(itemView);
        this.mContext = context;
        flAd = (FrameLayout) getView(R.id.flAd);
        this.mLayResId = layResId;
    }

    public void bindData(final String key){
        // Visibility is reset on every bind because onAdClose may have set the container to GONE.
        flAd.setVisibility(View.VISIBLE);
        //展示过的广告视图缓存10秒，命中缓存时直接复用
        final View adView = sAdViewHashMap.get(key);
        if (adView != null) {
            // A View can have only one parent, and addView throws if the cached view is still
            // attached elsewhere.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            flAd.removeAllViews();
            flAd.addView(adView);
            return;
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        MidasAdUtils.showMidasAd((Activity) mContext, key, flAd, true, mLayResId, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                //加载成功
                LogUtil.e("===", "onAdLoaded");
            }

            @Override
            public void onError(String code, String msg) {
                //广告加载或展示出错
                LogUtil.e("===", "onError" + msg);
            }

            @Override
            public void onAdShow(AdData data) {
                // If flAd has no child, null is stored, and later lookups miss and reload the ad.
                sAdViewHashMap.put(key, flAd.getChildAt(0));
                // Example: the ad shows at 0 s, a bind at 5 s reuses the view, and a bind at 11 s
                // loads a new ad.
                ThreadUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        sAdViewHashMap.remove(key);
                    }
                }, 10 *1000L);
            }

            @Override
            public void onAdClose(AdData data) {
                //广告被关闭了
                LogUtil.e("===", "onAdClose");
                if (flAd != null) {
                    flAd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClick(AdData data) {
                //广告被点击了
            }

            @Override
            public void onReward(AdData data){
                //激励广告奖励
            }
        });
    }

}
