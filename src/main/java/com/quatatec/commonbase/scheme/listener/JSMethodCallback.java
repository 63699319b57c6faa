/*
 * Declares a callback that runs an H5 method, with or without a parameter string.
 */
package com.quatatec.commonbase.scheme.listener;

public interface JSMethodCallback {
    /**
     * 执行H5方法
     */
    void callJsMethod();

    /**
     * 执行H5方法
     */
    void callJsMethod(String params);
}
