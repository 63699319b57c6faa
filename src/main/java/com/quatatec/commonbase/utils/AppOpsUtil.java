/*
 * Checks an app-ops permission for the current app by calling AppOpsManager.checkOpNoThrow through
 * reflection. The caller passes one of the OP_ constants, which names a static int field of
 * AppOpsManager. That field's value, the app's uid and the package name go to checkOpNoThrow, and
 * only MODE_ALLOWED counts as granted. Any failure along the way is treated as granted.
 */
package com.quatatec.commonbase.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class AppOpsUtil {
    /**
     * The method name and the OP_ strings must match AppOpsManager member names exactly; otherwise
     * the lookup throws and the check reports true.
     */
    public final static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public final static String OP_CAMERA = "OP_CAMERA";
    public final static String OP_READ_EXTERNAL_STORAGE = "OP_READ_EXTERNAL_STORAGE";
    public final static String OP_WRITE_EXTERNAL_STORAGE = "OP_WRITE_EXTERNAL_STORAGE";
    public final static String OP_COARSE_LOCATION = "OP_COARSE_LOCATION";
    public final static String OP_FINE_LOCATION = "OP_FINE_LOCATION";
    public final static String OP_WRITE_SETTINGS = "OP_WRITE_SETTINGS";
    public final static String OP_SYSTEM_ALERT_WINDOW = "OP_SYSTEM_ALERT_WINDOW";
    public final static String OP_READ_PHONE_STATE = "OP_READ_PHONE_STATE";
    public final static String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    public final static String OP_ACCESS_NOTIFICATIONS = "OP_ACCESS_NOTIFICATIONS";
    public final static String OP_REQUEST_INSTALL_PACKAGES = "OP_REQUEST_INSTALL_PACKAGES";
    private final static int MODE_ASK = 4;

    /**
     * 通过反射调用 checkOpNoThrow 判断是否具有相应的权限
     *
     * @param context
     * @param ops     权限
     */
    @SuppressLint("NewApi")
    public static boolean reflectionOps(Context context, String ops) {
        // A null context, an empty op name or an API level below 18 short-circuits to granted.
        if (context == null || TextUtils.isEmpty(ops) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        try {
            // The uid stays 0 if ApplicationInfo is null.
            int uid = 0;
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                uid = applicationInfo.uid;
            }

            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> clazz = AppOpsManager.class;
            Method checkOp = clazz.getMethod(CHECK_OP_NO_THROW, int.class, int.class, String.class);
            // For a static field, Field.get ignores its argument, so Integer.class only fills the
            // parameter.
            Integer notificationOp = (Integer) clazz.getDeclaredField(ops).get(Integer.class);
            int iIget = (int) checkOp.invoke(appOpsManager, notificationOp, uid, context.getPackageName());
            return iIget == AppOpsManager.MODE_ALLOWED;
        } catch (Throwable th) {
            //反射失败时视为有权限
        }
        return true;
    }
}
