/* 替身：代替未能获得的移动安全联盟 MSA OAID SDK（com.bun.miitmdid.core.MdidSdkHelper）。
 * 表现为不支持 OAID 的设备：经监听器答 isSupport=false，OAID 为空串。 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * OAID SDK 入口
 */
public class MdidSdkHelper {

    private static final String TAG = "MdidSdkHelper";
    /**
     * 设备不支持
     */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * 取设备标识，结果同步交给 listener；返回值为结果码
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        // The context is never read, so every device gets the same unsupported answer and result
        // code.
        if (isLogOn) {
            Log.i(TAG, "device does not support OAID");
        }
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
