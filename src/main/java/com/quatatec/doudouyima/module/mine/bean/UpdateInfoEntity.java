/*
 * Serializable holder for app update data: version, name, description, download URL, a force flag,
 * a start and end time and an encrypt code, all kept as public strings with no logic.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.io.Serializable;

public class UpdateInfoEntity implements Serializable {

    public String appVersion;
    public String appName;
    public String updateDescription;
    public String updateUrl;
    public String forceUpdate;
    public String startTime;
    public String endTime;
    public String encryptCode; // 加密串

    /**
     * A second set that runs parallel to the fields above, each marked by a Patch or Code suffix.
     */
    public String appVersionCode;
    public String appVersionCodePatch;
    public String appVersionPatch;
    public String startTimePatch;
    public String endTimePatch;
    public String encryptCodePatch;
    public String updateUrlPatch;
}
