/*
 * One report reason option: its id, label, and whether it is checked.
 */
package com.quatatec.doudouyima.module.main.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 举报
 */
public class ReportBean extends BaseBean {
    public String id;
    public String name;
    public boolean isChecked;
}
