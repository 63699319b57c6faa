/*
 * Groups event type names as string constants; SOURCE retention drops the annotation itself at
 * compile time.
 */
package com.quatatec.doudouyima.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TDEvent {
    String START_C = "cold_start";
    String START_H = "hot_start";
    String Exposure = "custom";
    String CLICK = "click";
    String EXIT = "app_end";
    String VIEW_PAGE = "view_page";

}
