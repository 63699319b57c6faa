/*
 * Pairs a star category's classId with its className, both strings, through unchecked getters and
 * setters; either one is null until set.
 */
package com.quatatec.doudouyima.mine.bean;

import com.quatatec.commonbase.base.BaseBean;

/**
 * 
 */
public class StarCategoryBean extends BaseBean {
    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

}
