/*
 * Holds the page addresses the app opens: two agreement pages packaged as local assets and a set
 * of pages under the configured H5 host, grouped by feature. All are constant strings that callers
 * read and extend with query parameters.
 */
package com.quatatec.doudouyima.api;

import com.quatatec.commonbase.config.AppConfig;

public interface H5Api {
    /**
     * These two point at HTML files packaged in the app's assets, so they load without network
     * access and ignore the host setting.
     */
    String USER_AGREEMENT_NATIVE = "file:////android_asset/user_agreement.html";
    String USER_PRIVATE_POLICY_NATIVE = "file:////android_asset/user_private_policy.html";

    /**
     * Host-based entries are concatenated once when the interface is initialized, so a later
     * change to AppConfig.sH5Host is not reflected in them.
     */
    String USER_AGREEMENT = AppConfig.sH5Host+"/useragreement";
    String USER_PRIVATE_POLICY = AppConfig.sH5Host+"/intimacyagreement";
    String chatStatistics = AppConfig.sH5Host+"/chatStatistics.html";

    /**
     * 官网（分享二维码）
     */
    String OFFICIAL_URL = AppConfig.sH5Host + "/official";

    // 星球森林
    /** 森林分享页，?treeId= */
    String FOREST_SHARE_INDEX = AppConfig.sH5Host + "/forest/share";
    /** 浇水页，?treeId=&source= */
    String FOREST_WALTER_URL = AppConfig.sH5Host + "/forest/water";
    /** 森林规则 */
    String FOREST_RULE_URL = AppConfig.sH5Host + "/forest/rule";
    /** 收藏馆 */
    String FOREST_ALBUM_URL = AppConfig.sH5Host + "/forest/album";
    /** 动态（浇水记录） */
    String FOREST_ACTION_HISTORY_URL = AppConfig.sH5Host + "/forest/actionHistory";
    /** 排行榜福利 */
    String FOREST_WELFARE_URL = AppConfig.sH5Host + "/forest/welfare";
    /** 邀请记录 */
    String FOREST_INVITE_HISTORY = AppConfig.sH5Host + "/forest/inviteHistory";
    /** 森林公告 */
    String FOREST_NOTICE = AppConfig.sH5Host + "/forest/notice";

    // 语C 创作
    /** 创作规范 */
    String YC_STANDARD = AppConfig.sH5Host + "/yc/standard";
    /** 创作示例 */
    String YC_DEMO = AppConfig.sH5Host + "/yc/demo";
    /** 常见问题 */
    String YC_PROBLEM = AppConfig.sH5Host + "/yc/problem";
    /** 创作协议 */
    String AGREEMENT = AppConfig.sH5Host + "/yc/agreement";
}
