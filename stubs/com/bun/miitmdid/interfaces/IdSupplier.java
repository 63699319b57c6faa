/* 替身：代替未能获得的移动安全联盟 MSA OAID SDK（com.bun.miitmdid.interfaces.IdSupplier）。 */
package com.bun.miitmdid.interfaces;

/**
 * 设备标识的提供者
 */
public interface IdSupplier {

    /**
     * 匿名设备标识；设备不支持时为空串
     */
    String getOAID();
}
