package com.quatatec.doudouyima.api;

import com.quatatec.commonbase.config.AppConfig;

public interface H5Api {
    String USER_AGREEMENT_NATIVE = "file:////android_asset/user_agreement.html";
    String USER_PRIVATE_POLICY_NATIVE = "file:////android_asset/user_private_policy.html";

    /**
     * The host is read once, when these fields initialize; later changes to sH5Host are not seen.
     */
    String USER_AGREEMENT = AppConfig.sH5Host+"/useragreement";
    String USER_PRIVATE_POLICY = AppConfig.sH5Host+"/intimacyagreement";
    String chatStatistics = AppConfig.sH5Host+"/chatStatistics.html";
}
