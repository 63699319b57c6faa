/*
 * Carries one scheme event in public string fields for the action, route, H5 link and callback,
 * login flag, chat, extra, tab and idol ids, plus a helper that reads a chat id.
 */
package com.quatatec.commonbase.scheme.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.quatatec.commonbase.utils.DeviceUtils;

import java.util.List;

/**
 * 事件实体
 */
public class SchemeEntity {
    /**
     * 动作
     */
    public String function;
    /**
     * 路由到内部页面的标识
     * {@link SchemeConfig#PATH_BROWSER_ACTIVITY}
     */
    public String path;
    /**
     * h5链接
     */
    public String url;
    /**
     * h5回调
     */
    public String callbackMethod;
    /**
     * 是否需要登录
     */
    public String login;
    /**
     * 单聊会话id
     */
    public String chatIds;
    /**
     * H5回调参数,拉起页面需要的参数
     */
    public String extra;

    public String tabId;//要跳转的活动分页

    public String idolId;//本地发送动态时使用的id


    /**
     * Parses the deviceId argument as a JSON array of ChatInfo and returns the first element's
     * chat id. It returns 0 if the argument is null, if DeviceUtils.getDeviceID() is empty, or if
     * the parsed list is empty.
     */
    public int getCurrentChatId(String deviceId) {
        String JsonStr = DeviceUtils.getDeviceID();
        List<ChatInfoEntity.ChatInfo> list;
        int chatId = 0;
        if (deviceId != null && !TextUtils.isEmpty(JsonStr)) {
            list = JSONArray.parseArray(deviceId).toJavaList(ChatInfoEntity.ChatInfo.class);
            if (list != null && !list.isEmpty()) {
                ChatInfoEntity.ChatInfo info = list.get(0);
                chatId = info.getChatId();
            }
        }
        return chatId;
    }
}
