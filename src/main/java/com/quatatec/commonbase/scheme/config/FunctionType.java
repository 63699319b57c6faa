/*
 * Defines the string codes for action kinds: h5, home, activity, chat, share and close.
 */
package com.quatatec.commonbase.scheme.config;

public interface FunctionType {
    String H5 = "h5";
    String HOME = "home";
    String ACTIVITY = "activity";
    String CHAT = "chat";
    String SHARE = "share";

    /**
     * 关闭当前活动
     */
    String CLOSE = "close";
}
