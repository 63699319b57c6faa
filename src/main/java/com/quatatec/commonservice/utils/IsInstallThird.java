/*
 * Checks whether given client packages are installed by scanning the package manager's list of
 * installed packages.
 */
package com.quatatec.commonservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 判断第三方客户端（微信、QQ）是否已安装
 */
public final class IsInstallThird {

    private IsInstallThird() {
    }

    /**
     * 微信是否已安装
     */
    public static boolean isWeixinAvilible(Context context) {
        return hasPackage(context, "com.tencent.mm");
    }

    /**
     * QQ（或 TIM）是否已安装
     */
    public static boolean isQQClientAvailable(Context context) {
        // Either of the two package names counts as installed.
        return hasPackage(context, "com.tencent.mobileqq") || hasPackage(context, "com.tencent.tim");
    }

    /**
     * Compares each installed package name exactly; a null context or a null list gives false.
     */
    private static boolean hasPackage(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
