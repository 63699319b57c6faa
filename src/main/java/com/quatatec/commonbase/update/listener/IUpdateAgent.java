package com.quatatec.commonbase.update.listener;

/**
 * 更新流程，供提示框调用
 */
public interface IUpdateAgent {

    /**
     * 用户确认更新：已下载且校验通过则直接安装，否则开始下载
     */
    void update();

    /**
     * 用户取消更新的回调，可为 null
     */
    OnCancelListener getCancelListener();
}
