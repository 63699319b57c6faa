/*
 * Describes one selectable identity: its code string, description text and image url. The fields
 * have no setters and start null.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class RoleSelectEntity extends BaseBean {
    private String identity;
    private String identityDesc;
    private String identityUrl;

    public String getIdentity() {
        return identity;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }

}
