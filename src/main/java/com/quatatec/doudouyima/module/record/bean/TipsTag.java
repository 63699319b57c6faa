/*
 * Four tag strings for a tip; @StringDef with source retention lets lint flag annotated String
 * values outside this set.
 */
package com.quatatec.doudouyima.module.record.bean;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({TipsTag.NORMAL, TipsTag.PRE_MENSES, TipsTag.MENSES
        , TipsTag.OVULATION})
@Retention(RetentionPolicy.SOURCE)
public @interface TipsTag {
    String NORMAL = "normal";
    String PRE_MENSES = "pre_menses";
    String MENSES = "menses";
    String OVULATION = "ovulation";
}
