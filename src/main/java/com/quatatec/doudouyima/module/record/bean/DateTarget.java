/*
 * Five int codes, 1 to 5, for what a date marks; @IntDef with source retention lets lint check
 * annotated int arguments and leaves no annotation at runtime.
 */
package com.quatatec.doudouyima.module.record.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({DateTarget.MENSTRUAL, DateTarget.OVULATION_DAY, DateTarget.OVULATION,
        DateTarget.SEX, DateTarget.INFER})
@Retention(RetentionPolicy.SOURCE)
public @interface DateTarget {
    int MENSTRUAL = 1;
    int OVULATION_DAY = 2;
    int OVULATION = 3;
    int SEX = 4;
    int INFER = 5;
}
