/*
 * One cell of the avatar grid. name tells a picture apart from the empty slot, url holds the
 * image, and select marks the chosen cell. Because name defaults to "0", an item that only had
 * setUrl called on it counts as a picture without any further setup.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * 头像格子的一项。
 * <p>
 * name 为 "0" 表示一个头像（url 为图片地址，select 为是否选中），"1" 表示格子里的空位（上传入口）。
 * 只设了 url 的项按头像处理。
 */
public class RoleItemEntity implements Serializable {

    private String name = "0";
    private String url;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
