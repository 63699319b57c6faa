/*
 * Serializable holder for one dictionary entry: type, description, label and value, and remarks,
 * all public strings.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

public class DictionaryInfo implements Serializable {
    public String dictType;
    public String dictDescription;
    public String dictLabel;
    public String dictValue;
    public String remarks;
}
