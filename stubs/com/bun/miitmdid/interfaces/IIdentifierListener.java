/* 替身：代替未能获得的移动安全联盟 MSA OAID SDK（com.bun.miitmdid.interfaces.IIdentifierListener）。 */
package com.bun.miitmdid.interfaces;

/**
 * 取设备标识的结果回调
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
