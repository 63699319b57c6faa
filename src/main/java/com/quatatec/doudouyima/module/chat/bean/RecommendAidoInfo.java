/*
 * Serializable pair of lists, recommended entries and friend entries, both made of the same nested
 * item type with public fields.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendAidoInfo implements Serializable {
    /**
     * In an item, the int and boolean fields default to 0 or false when unset, while the string
     * fields default to null.
     */
    public static class AidoItemInfo implements Serializable {
        public String head;
        public String reserveHead;
        public int chatId;
        public int idolId;
        public String relation;
        public String nick;
        public int headStatus;
        public int status;
        public int heat;
        public int gender;
        public String heatStr;
        public String name;
        public String nickName;
        public String alias;
        public String callMe;
        public String callHim;
        public boolean isSelect;
        public int sort;
    }

    /**
     * Neither list has an initialiser, so each stays null until assigned.
     */
    public ArrayList<AidoItemInfo> recommendList;
    public ArrayList<AidoItemInfo> friendList;
}
