/*
 * Fixed app-wide values: the Baidu app id, the product and ad identifiers, and list page sizes of
 * 10 and 20.
 */
package com.quatatec.commonbase.constants;

public class Constants {
    public static final String BAIDU_APPID = "YOUR_BAIDU_APPID";

    public static final String PRODUCT_ID="306";

    public static final String ADS_ID="306001";

    //pagesize
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_SIZE_LARGE = 20;


}
