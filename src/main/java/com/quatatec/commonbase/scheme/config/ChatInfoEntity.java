/*
 * Plain serializable holder for a list of chat entries, each carrying only an int id. It has no
 * parsing of its own, so the list stays null until whatever deserializes the parameter calls the
 * setter.
 */
package com.quatatec.commonbase.scheme.config;

import java.io.Serializable;
import java.util.List;

/**
 * 单聊会话信息：scheme 的 chatIds 参数是 {@link ChatInfo} 的 JSON 数组
 */
public class ChatInfoEntity implements Serializable {

    private List<ChatInfo> chatInfos;

    public List<ChatInfo> getChatInfos() {
        return chatInfos;
    }

    public void setChatInfos(List<ChatInfo> chatInfos) {
        this.chatInfos = chatInfos;
    }

    /**
     * 一个会话
     */
    public static class ChatInfo implements Serializable {
        /**
         * 会话 id
         */
        private int chatId;

        public int getChatId() {
            return chatId;
        }

        public void setChatId(int chatId) {
            this.chatId = chatId;
        }
    }
}
