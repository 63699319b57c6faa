/*
 * Shared response envelope holding status, msg and an ok value typed as plain Object. Callers must
 * cast or inspect ok before using it. Subclasses add their own data field, which should be read
 * only after status has been checked.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.io.Serializable;

/**
 * 接口返回的公共外壳：status 状态码、msg 提示语、ok 标记。
 * 具体数据由子类自己声明（如 SelectedAidou 的 data 列表）。
 */
public class CommonBean implements Serializable {

    private Integer status;
    private String msg;
    private Object ok;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getOk() {
        return ok;
    }

    public void setOk(Object ok) {
        this.ok = ok;
    }
}
