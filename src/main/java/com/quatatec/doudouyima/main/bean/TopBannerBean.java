/*
 * Holds one banner entry in public fields that callers read and write directly, with no accessors
 * or checks.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class TopBannerBean extends BaseBean {
    public String bannerId;
    public String clickType;
    public String url;
    public String imageUrl;
    public String title;
    public int imageRes;
}
