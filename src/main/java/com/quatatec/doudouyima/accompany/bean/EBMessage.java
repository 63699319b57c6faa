/*
 * Bean holding one message string, with only a setter.
 */
package com.quatatec.doudouyima.accompany.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class EBMessage extends BaseBean {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

}
