/*
 * One ranking row; RankListFragment matches rows from different lists by comparing their idolId
 * values with equals.
 */
package com.quatatec.doudouyima.module.task.entity;

import java.io.Serializable;

public class RankEntity implements Serializable {

    public String userId;    //人的userId
    public String idolId;
    public String head;//头像
    public String nickName;//昵称
    public int sunshineNum;
    public String idolName;
    public int rank;
    public int gender;
    public int sex;

}
