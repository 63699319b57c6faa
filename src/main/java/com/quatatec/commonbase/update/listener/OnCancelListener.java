/*
 * A single no-argument callback; IDownloadAgent and IUpdateAgent both expose one through
 * getCancelListener, which may return null.
 */
package com.quatatec.commonbase.update.listener;

/**
 * 用户取消更新（关闭非强制更新的提示框）的回调
 */
public interface OnCancelListener {
    void onCancel();
}
