/*
 * Holds app-wide constants: a share image path, page sizes and fixed identifier strings.
 */
package com.quatatec.commonservice.constants;

import android.os.Environment;

public class Constants {

    /**
     * Evaluated once when the class loads, so it reflects the external storage root at that
     * moment.
     */
    public static final String QQ_SHARE_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/aidouImageQQShare.jpg";

    public static final int PAGE_SIZE_LARGE = 20;

    /**
     * 页容量
     */
    public static final int PAGE_SIZE = 10;

    public static final String BAIDU_APPID = "YOUR_BAIDU_APPID";

    public static final String PRODUCT_ID = "306";

    public static final String ADS_ID = "306001";

}
