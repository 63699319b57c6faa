/*
 * Callbacks raised by MidasAdUtils for one ad load; it passes null for every AdData argument.
 */
package com.quatatec.doudouyima.ads;

public interface OnXNAdListener {
    void onError(String errCode, String errMsg);

    void onAdLoaded();

    void onAdShow(AdData adData);

    void onAdClick(AdData adData);

    /**
     * 表示用户需要关闭此广告
     */
    void onAdClose(AdData adData);

    void onReward(AdData adData);
}
