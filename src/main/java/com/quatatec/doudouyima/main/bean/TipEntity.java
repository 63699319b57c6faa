/*
 * Declares no fields of its own, and neither does its nested DataBean.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class TipEntity extends BaseBean {
    public static class DataBean extends BaseBean {
    }
}
