/*
 * A serializable ad placement configuration: a position identifier plus a list of candidate ad
 * entries.
 */
package com.quatatec.doudouyima.ads;

import java.io.Serializable;
import java.util.List;

/**
 * 广告配置
 */

public class AdConfigInfo implements Serializable {

    /**
     * 广告位标识
     */
    public String positionId;
    /**
     * The entries are ordered, and AdConfigUtils picks the first one whose count for today is
     * below its daily cap.
     */
    public List<AdInfo> adInfoList;

    /**
     * 广告具体配置
     */
    public static class AdInfo implements Serializable{
        /**
         * 广告位置描述
         */
        public String adName;

        /**
         * 位置标识
         */
        public String adPosition;

        /**
         * 广告类型:1：开屏；2：激励视频；3：全屏视频；4：信息流模板；5：自渲染
         */
        public int adType;

        public String renderingStyle;

        /**
         * 该广告每天展示次数上限
         */
        public int showMaxTimesDay;
    }

}
