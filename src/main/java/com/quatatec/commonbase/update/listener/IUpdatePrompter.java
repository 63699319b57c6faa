package com.quatatec.commonbase.update.listener;

/**
 * 更新提示框
 */
public interface IUpdatePrompter {

    /**
     * 显示提示，用户确认后调用 updateAgent.update()
     */
    void prompt(IUpdateAgent updateAgent);

    /**
     * 关闭提示
     */
    void dismiss();
}
