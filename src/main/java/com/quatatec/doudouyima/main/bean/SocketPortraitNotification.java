/*
 * Carries counts for one userId: replyDoLikeNums as a single int, and chatNums, a list of
 * ChatNumsBean pairs that each join a friendId to its own count. The list is stored and returned
 * by reference and is null until set. Nothing here removes duplicate friendIds or sums the counts,
 * so callers must total them if they need one figure.
 */
package com.quatatec.doudouyima.main.bean;

import java.util.List;

public class SocketPortraitNotification {

    private String userId;
    private int replyDoLikeNums;
    private List<ChatNumsBean> chatNums;

    public int getReplyDoLikeNums() {
        return replyDoLikeNums;
    }

    public void setReplyDoLikeNums(int replyDoLikeNums) {
        this.replyDoLikeNums = replyDoLikeNums;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ChatNumsBean> getChatNums() {
        return chatNums;
    }

    public void setChatNums(List<ChatNumsBean> chatNums) {
        this.chatNums = chatNums;
    }

    public static class ChatNumsBean {

        private String friendId;
        /**
         * An int, so a friend without a count reads 0. The field has the same name, chatNums, as
         * the outer list.
         */
        private int chatNums;

        public int getChatNums() {
            return chatNums;
        }

        public void setChatNums(int chatNums) {
            this.chatNums = chatNums;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }
    }
}
