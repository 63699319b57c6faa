/*
 * A serializable ad request record: the constructor sets the agency, position and code id, the
 * type defaults to "h5" and the title to empty.
 */
package com.quatatec.doudouyima.ads;

import java.io.Serializable;

public class AdData implements Serializable {
    public String adAgency;
    public String positionId;//广告位
    public String adCodeId;//广告jh三方ID
    public String adType = "h5";//广告类型
    public String adTitle = "";//广告标题
    public AdData(String adAgency, String positionId, String adCodeId){
        this.adAgency = adAgency;
        this.positionId = positionId;
        this.adCodeId = adCodeId;
    }
}
