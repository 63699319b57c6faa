/*
 * Share payload: text content plus a list of image strings. Both are read-only here and stay null
 * until filled.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

import java.util.List;

/**
 * 
 */
public class WeiboShareEntity extends BaseBean {
    private List<String> imageList;
    private String shareContent;

    public List<String> getImageList() {
        return imageList;
    }

    public String getShareContent() {
        return shareContent;
    }

}
