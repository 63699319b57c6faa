/*
 * Serializable description of one task, fetched as a list by TaskListFragment through
 * HttpApi.getUserTaskList and handed to TaskListAdapter; it holds only public fields.
 */
package com.quatatec.doudouyima.module.task.entity;

import java.io.Serializable;

public class TaskEntity implements Serializable {

    public String taskId;
    public String buttonDesc;
    public String jumpLink;
    public int currentTimes;
    public String taskIcon;
    public int taskStyle;
    public String taskDesc;
    public int sunshineNum;
    public String taskName;
    public int taskType;
    public int taskLimitTimes;
    public int taskStatus;
    public int refreshTime;//刷新时间
}
