/*
 * Groups analytics event-name string constants in an annotation type. With SOURCE retention the
 * annotation is not kept in class files, but its constant fields can still be referenced.
 */
package com.quatatec.doudouyima.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TDEvent {
    String START_C = "cold_start";
    String START_H = "hot_start";
    String EXIT = "app_end";

    //触发：页面控件被点击
    String CLICK = "click";

    //触发：页面被访问
    String VIEW_PAGE = "view_page";

    //触发：页面控件被曝光
    String Exposure = "custom";
}
