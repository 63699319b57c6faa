package com.quatatec.doudouyima;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quatatec.doudouyima";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 140;
  public static final String VERSION_NAME = "1.4.0";
  public static final String GETUI_APP_ID = "123";
  public static final String GETUI_APP_KEY = "123";
  public static final String GETUI_APP_SECRET = "123";
  public static final String HUAWEI_APP_ID = "123";
  public static final String MEIZU_APP_ID = "123";
  public static final String MEIZU_APP_KEY = "123";
  public static final String OPPO_APP_KEY = "123";
  public static final String OPPO_APP_SECRET = "123";
  public static final String ShanYan_APP_ID = "YOUR_SHANYAN_APP_ID";
  public static final String ShanYan_APP_Key = "YOUR_SHANYAN_APP_KEY";
  public static final String VIVO_APP_ID = "123";
  public static final String VIVO_APP_KEY = "123";
  public static final String XIAOMI_APP_ID = "123";
  public static final String XIAOMI_APP_KEY = "123";
}
