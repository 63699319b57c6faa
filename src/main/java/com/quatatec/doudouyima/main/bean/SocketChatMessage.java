/*
 * Groups a list of messages in messageBos under one friendId, along with a requestTimeStamp. The
 * list is passed by reference both ways, so edits made through getMessageBos change the held list,
 * and it is null until set. The timestamp is a long that reads 0 when unset.
 */
package com.quatatec.doudouyima.main.bean;

import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import java.util.List;

public class SocketChatMessage {
    private String friendId;
    private List<MessageEntity> messageBos;
    private long requestTimeStamp;


    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public List<MessageEntity> getMessageBos() {
        return messageBos;
    }

    public void setMessageBos(List<MessageEntity> messageBos) {
        this.messageBos = messageBos;
    }
}
