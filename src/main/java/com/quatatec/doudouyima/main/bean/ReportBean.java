/*
 * One choice with an id, a name and a mutable isChecked flag that defaults to false.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.commonbase.base.BaseBean;

public class ReportBean extends BaseBean {
    public String id;
    public String name;
    public boolean isChecked;
}
