/*
 * Serializable container pairing a sunshine total with a list of ZhuliEntity options.
 */
package com.quatatec.doudouyima.module.task.entity;

import java.io.Serializable;
import java.util.List;

public class ZhuliWrapEntity implements Serializable {
    public int accountSunshine;//总阳光数
    public List<ZhuliEntity> list;
}
