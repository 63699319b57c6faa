/*
 * Carries one page of a paged video list, with the items in list and the paging counts and row
 * positions as public fields.
 */
package com.quatatec.doudouyima.module.news.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页的视频列表数据
 */
public class VideoData implements Serializable {

    public int total;
    public ArrayList<VideoItemInfo> list;
    public int pageNum;
    public int pageSize;
    public int size;
    public int startRow;
    public int endRow;
    public int pages;

}
