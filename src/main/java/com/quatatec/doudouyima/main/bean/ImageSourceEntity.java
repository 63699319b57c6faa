/*
 * Read-only pair of avatar url and nickname. No code here assigns either field, so both start
 * null.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class ImageSourceEntity extends BaseBean {
    private String avatarUrl;
    private String nickName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

}
