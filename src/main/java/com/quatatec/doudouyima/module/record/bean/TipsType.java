/*
 * Two tips type strings, checked only by lint via @StringDef at source level.
 */
package com.quatatec.doudouyima.module.record.bean;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({TipsType.OPERATION, TipsType.MENSES})
@Retention(RetentionPolicy.SOURCE)
public @interface TipsType {
    String OPERATION = "OPERATION";
    String MENSES = "MENSES";
}
