/*
 * Response for a single file upload. The result sits two levels down, so callers read
 * getData().getName() only after confirming status and that data is not null.
 */
package com.quatatec.doudouyima.module.mine.bean;

import java.io.Serializable;

/**
 * 上传单个文件（system/upload）的返回：data.name 是上传后可直接访问的地址，
 * 头像、爱豆头像、反馈截图都用它。
 */
public class UploadBean implements Serializable {

    private Integer status;
    private String msg;
    private Object ok;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps the single returned field. If the response carries no data, getData() returns null and
     * chaining getName() throws NullPointerException.
     */
    public static class DataBean implements Serializable {
        /**
         * 文件地址（完整 URL）
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
