/*
 * Keeps chat-page flags and counters in SPUtils through one eagerly created instance. The three
 * tip flags are also cached in fields that start true. A getter reads the stored value (default
 * false) only while its field is still true. Once false has been seen, it is returned without
 * reading storage until the matching save method sets the field again.
 */
package com.quatatec.doudouyima.main.utils;

import com.quatatec.commoncore.utils.SPUtils;

/**
 * @Description:    聊天页面信息存储
 */
public class ChatInfoUtils {

    public static final String SECOND_CHAT_MESSAGE_TIPS = "second_chat_message_tips";//是否展示未解锁后续内容提示
    public static final String FIRST_IN_CHAT_TIPS = "first_in_chat_tips";//是否首次进入聊天页面，展示温馨提示弹框
    public static final String CENTER_MESSAGE_NUMBERS = "center_message_numbers";//聊天列表消息数
    public static final String THIRD_CHAT_MESSAGE_TIPS = "third_chat_message_tips"; // 是否展示追星机器人溢出内容提示

    /**
     * Created at class load; the private constructor leaves getInstance() as the only way to reach
     * it.
     */
    private static ChatInfoUtils chatInfoUtils = new ChatInfoUtils();
    private boolean isShowRobotTips = true;


    private ChatInfoUtils() {
    }

    public static ChatInfoUtils getInstance() {
        return chatInfoUtils;
    }


    public void saveMessageNumbers(int numbers) {
        SPUtils.put(CENTER_MESSAGE_NUMBERS, numbers);
    }

    public int getMessageNumbers() {
        return SPUtils.get(CENTER_MESSAGE_NUMBERS, 0);
    }

    //保存用户是否有未读消息
    public void savePortraitMessage(String portrait, boolean status) {
        // The portrait string itself is the storage key, so each portrait gets its own unread
        // flag, which reads as false when never saved.
        SPUtils.put(portrait, status);
    }

    //获取信息是否有未读消息
    public boolean getPortraitMessageStatus(String portrait) {
        return SPUtils.get(portrait, false);
    }

    public void saveLatestFriendName(String name) {
        SPUtils.put("sp_last_chat_star_nick_name", name);
    }

    public void saveLatestFriendUrl(String url) {
        SPUtils.put("sp_last_chat_star_avatar", url);
    }

    private boolean isShowFirstTips = true;
    private boolean isShowSecondTips = true;

    //保存是否首次进入聊天页面标志位
    public void saveFirstInChatStatus(boolean status) {
        isShowFirstTips = status;
        SPUtils.put(FIRST_IN_CHAT_TIPS, status);
    }

    public boolean getFirstInChatTips() {
        if(isShowFirstTips){
            isShowFirstTips = SPUtils.get(FIRST_IN_CHAT_TIPS, false);
        }

        return isShowFirstTips;
    }

    //保存是否展示未解锁后续内容标志位
    public void saveSecondChatTipsStatus(boolean status) {
        isShowSecondTips = status;
        SPUtils.put(SECOND_CHAT_MESSAGE_TIPS, status);
    }

    public boolean getSecondChatTipsStatus() {
        if(isShowSecondTips){
            isShowSecondTips = SPUtils.get(SECOND_CHAT_MESSAGE_TIPS, false);
        }
        return isShowSecondTips;
    }

    public boolean getThirdChatTipsStatus() {
        if(isShowRobotTips){
            isShowRobotTips = SPUtils.get(THIRD_CHAT_MESSAGE_TIPS, false);
        }
        return isShowRobotTips;
    }

    public void saveThirdChatTipsStatus(boolean status) {
        isShowRobotTips = status;
        SPUtils.put(THIRD_CHAT_MESSAGE_TIPS, status);
    }

    /**
     * Deletes only the second-tip, first-entry and message-count keys; the third-tip key and the
     * cached fields stay as they are, so a flag already read as false in this process keeps
     * returning false.
     */
    public void clearChatInfo() {
        SPUtils.delete(SECOND_CHAT_MESSAGE_TIPS);
        SPUtils.delete(FIRST_IN_CHAT_TIPS);
        SPUtils.delete(CENTER_MESSAGE_NUMBERS);
    }
}
