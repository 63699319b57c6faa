/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.global.GlobalConstants）。 */
package com.quatatec.unitionadbase.global;

import com.quatatec.unitionadbase.config.AdConfig;

/**
 * 广告 SDK 的全局参数
 */
public final class GlobalConstants {

    /**
     * 广告 SDK 初始化时保存的参数（MidasAdSdk.init 赋值），此前为 null
     */
    public static AdConfig sAdConfig;

    private GlobalConstants() {
    }
}
