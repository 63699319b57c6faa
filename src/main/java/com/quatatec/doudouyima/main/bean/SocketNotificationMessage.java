/*
 * Carries one count, addedNums, which reads 0 when absent or unset.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class SocketNotificationMessage extends BaseBean {
    private int addedNums;

    public int getAddedNums() {
        return addedNums;
    }

}
