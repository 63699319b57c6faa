/*
 * Holds a single file url, which stays null unless filled from outside; there is no setter.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class ImageFileEntity extends BaseBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

}
