/*
 * Requests the OAID through MdidSdkHelper and passes it to the AppIdsUpdater given at
 * construction; the object registers itself as the SDK listener, so the result arrives in
 * OnSupport.
 */
package com.quatatec.commonservice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 移动安全联盟 OAID 获取：取到后经 {@link AppIdsUpdater} 交回
 */
public class MiitHelper implements IIdentifierListener {

    private final AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater callback) {
        this.mListener = callback;
    }

    /**
     * 向 SDK 取设备标识
     */
    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // isSupport isn't read; a null supplier ends without any callback, and an empty OAID is
        // passed on as an empty string.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (mListener != null) {
            mListener.OnIdsAvalid(TextUtils.isEmpty(oaid) ? "" : oaid);
        }
    }

    /**
     * OAID 回调
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
