/*
 * Holds update information as plain strings. The URL, encrypt code, version, version code and
 * start/end time fields each have a Patch counterpart, and forceUpdate is a string, not a boolean.
 */
package com.quatatec.doudouyima.mine.bean;

import com.quatatec.commonbase.base.BaseBean;

public class UpdateInfoEntity extends BaseBean {

    public String appVersion;
    public String appVersionPatch;
    public String appVersionCodePatch;
    public String appVersionCode;
    public String forceUpdate;
    public String appName;
    public String updateDescription;
    public String updateUrl;
    public String encryptCode;
    public String startTime;
    public String endTime;
    public String startTimePatch;
    public String endTimePatch;
    public String encryptCodePatch;
    public String updateUrlPatch;

}
