/*
 * Serializable wrapper whose list field carries RankEntity rows for the ranking fragments.
 */
package com.quatatec.doudouyima.module.task.entity;

import java.io.Serializable;
import java.util.List;

public class ListWrapEntity implements Serializable {

    public List<RankEntity> list;

}
