/*
 * Keeps one WebSocket connection per logged-in customer id, sends a JSON heartbeat every 10
 * seconds once connected, and turns incoming text frames into EventBus events. The singleton
 * builds its connect URL from the customer id and access token and registers itself as the
 * library's response dispatcher. connect() starts the socket registered under that id, re-creating
 * it first if none exists. onConnected starts the heartbeat timer, and onMessage parses an
 * envelope and routes its bizType to one of three parsers, each posting a typed EventMessage.
 * destroy() stops the timer and disconnects, and sendChatMessage wraps an outgoing entity in a
 * chat envelope.
 */
package com.quatatec.doudouyima.main.utils.webscoket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commonbase.utils.log.LogUtils;
import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.main.bean.SocketChatMessage;
import com.quatatec.doudouyima.main.bean.SocketHeartEntity;
import com.quatatec.doudouyima.main.bean.SocketMessageReceiveEntity;
import com.quatatec.doudouyima.main.bean.SocketNotificationMessage;
import com.quatatec.doudouyima.main.bean.SocketPortraitNotification;
import com.quatatec.doudouyima.main.bean.SocketSendEntity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.WebSocketSetting;
import com.zhangke.websocket.dispatcher.IResponseDispatcher;
import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.framing.Framedata;

/**
 * Implements IResponseDispatcher so the socket library hands connect, disconnect and frame
 * callbacks to this object, as registered in initSetting.
 */
public class SocketManager implements IResponseDispatcher {
    private WebSocketManager webSocketManager;

    /**
     * bizType values are matched as strings in onMessage, while sendChatMessage writes its bizType
     * as a bare JSON number.
     */
    public static final String TYPE_CHAT = "1";
    public static final String TYPE_NOTIFICATION = "3";
    public static final String TYPE_NOTIFICATION_FRIEND = "2";
    /**
     * Heartbeat timer and task; both are set to null on cancel, so a second cancel does nothing.
     */
    private Timer connectionLostTimer;
    private TimerTask connectionLostTimerTask;
    private IResponseDispatcher responseDispatcher;

    /**
     * Registers the socket under the customer id current at first use; connect() later looks it up
     * again by the id current at that time.
     */
    private SocketManager() {
        String uid = UserManager.getInstance().getCustomerId();
        webSocketManager = WebSocketHandler.initGeneralWebSocket(uid, initSetting());
    }

    private static SocketManager sInstance;

    /**
     * Lazily creates the single instance, so the constructor and its URL run once, with the
     * credentials of whoever is logged in at that moment.
     */
    public static SocketManager getInstance() {
        if (sInstance == null) {
            sInstance = new SocketManager();
        }
        return sInstance;
    }

    /**
     * Credentials go into the URL at call time, so a socket built here keeps them until a new
     * setting is made, which connect() does only when no socket is registered for the current id.
     */
    private WebSocketSetting initSetting() {
        WebSocketSetting generalSetting = new WebSocketSetting();
        String url = AppConfig.socketHost + "/ldoug/messageChannel?userId=" + UserManager.getInstance().getCustomerId() +
                "&accessToken=" + UserManager.getInstance().getAccessToken();

        // 连接地址
        generalSetting.setConnectUrl(
                url);
        // 连接超时时间
        generalSetting.setConnectTimeout(10 * 1000);
        // 断开后的重连次数
        generalSetting.setReconnectFrequency(10);
        // 返回数据由当前类分发处理
        generalSetting.setResponseProcessDispatcher(this);

        // In the underlying Java-WebSocket client a value of 0 turns off its own lost-connection
        // check, leaving keep-alive traffic to the heartbeat timer started in onConnected.
        generalSetting.setConnectionLostTimeout(0);
        return generalSetting;
    }


    public void setResponseDispatcher(IResponseDispatcher responseDispatcher) {
        this.responseDispatcher = responseDispatcher;
    }

    /**
     * Reuses the socket registered under the current id, or creates one when none exists, for
     * example after a different user logs in; success then arrives in onConnected.
     */
    public void connect() {
        String uid = UserManager.getInstance().getCustomerId();
        webSocketManager = WebSocketHandler.getWebSocket(uid);
        if (webSocketManager == null) {
            webSocketManager = WebSocketHandler.initGeneralWebSocket(uid, initSetting());
        }
        webSocketManager.start();
    }

    private void sendHeartMessage() {
        UserManager instance = UserManager.getInstance();
        // Each beat re-reads id, token and nickname from UserManager, so changes there show up in
        // the next beat.
        SocketHeartEntity socketHeartEntity = new SocketHeartEntity("", "0", instance.getCustomerId(), instance.getAccessToken(), instance.getNickName());
        String representation = new Gson().toJson(socketHeartEntity);
        webSocketManager.send(representation);
    }


    /**
     * Heartbeat period in seconds; 10 becomes a 10000 ms period in sendHeartMessageTimer.
     */
    private int heartTime = 10;

    private void sendHeartMessageTimer() {
        // Cancelling first means each reconnect's onConnected replaces the old timer instead of
        // adding a second one that would double the beats.
        cancelConnectionLostTimer();
        connectionLostTimer = new Timer("HeartTimer");
        connectionLostTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Exceptions are swallowed because an uncaught exception ends a java.util.Timer
                // thread, which would stop every later beat.
                try {
                    sendHeartMessage();
                } catch (Exception e) {

                }
            }

        };
        // Delay 0 sends the first beat at once, then every 10 * 1000L = 10000 ms; at fixed rate,
        // late runs are caught up rather than skipped.
        connectionLostTimer.scheduleAtFixedRate(connectionLostTimerTask, 0, heartTime * 1000L);
    }

    private void cancelConnectionLostTimer() {
        if (connectionLostTimer != null) {
            connectionLostTimer.cancel();
            connectionLostTimer = null;
        }
        if (connectionLostTimerTask != null) {
            connectionLostTimerTask.cancel();
            connectionLostTimerTask = null;
        }
    }

    public void sendChatMessage(SocketSendEntity socketSendEntity) {
        String textString = new Gson().toJson(socketSendEntity);
        // The serialized entity is embedded as a JSON object, not a string: an entity {"a":"b"} is
        // sent as {"bizType":1,"bizContentText":{"a":"b"}}.
        String s = "{\"bizType\":1,\"bizContentText\":" + textString + "}";

        webSocketManager.send(s);
    }

    /**
     * Stops beats before disconnecting so the timer does not keep sending; an exception from
     * either step is dropped.
     */
    public void destroy() {
        try {
            cancelConnectionLostTimer();
            webSocketManager.disConnect();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnected(ResponseDelivery responseDelivery) {
        // Runs on every successful connect, including reconnects, restarting the heartbeat each
        // time.
        sendHeartMessageTimer();
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse, ResponseDelivery responseDelivery) {

    }

    @Override
    public void onPing(Framedata framedata, ResponseDelivery responseDelivery) {

    }

    @Override
    public void onPong(Framedata framedata, ResponseDelivery responseDelivery) {

    }

    @Override
    public void onConnectFailed(Throwable e, ResponseDelivery responseDelivery) {

        // Failures are only logged; further attempts follow the reconnect count of 10 set in
        // initSetting.
        LogUtils.e("connect Failed: " + (e != null ? e.getMessage() : ""));
    }

    @Override
    public void onDisconnect(ResponseDelivery responseDelivery) {

        LogUtils.e("disconnect : " + (responseDelivery != null ? responseDelivery.toString() : ""));
    }

    @Override
    public void onMessage(String s, ResponseDelivery responseDelivery) {
        // Malformed JSON leaves the entity null and the frame is dropped silently.
        SocketMessageReceiveEntity socketMessageReceiveEntity = null;
        try {
            socketMessageReceiveEntity = new Gson().fromJson(s, SocketMessageReceiveEntity.class);
        } catch (Exception e) {

        }

        if (socketMessageReceiveEntity == null)
            return;

        // Unknown bizType values and empty content are ignored; each known type has its own parser
        // and event code.
        if (TYPE_CHAT.equals(socketMessageReceiveEntity.getBizType())) {
            String bizContentText = socketMessageReceiveEntity.getBizContentText();
            // The envelope's timestamp is carried into the chat message, since the inner content
            // is parsed separately.
            long requestTimeStamp = socketMessageReceiveEntity.getRequestTimeStamp();

            if (!TextUtils.isEmpty(bizContentText)) {
                dealChatMessageData(bizContentText, requestTimeStamp);
            }
        } else if (TYPE_NOTIFICATION.equals(socketMessageReceiveEntity.getBizType())) {
            String bizContentText = socketMessageReceiveEntity.getBizContentText();

            if (!TextUtils.isEmpty(bizContentText)) {
                dealNotificationMessageData(bizContentText);
            }
        } else if (TYPE_NOTIFICATION_FRIEND.equals(socketMessageReceiveEntity.getBizType())) {
            String bizContentText = socketMessageReceiveEntity.getBizContentText();

            if (!TextUtils.isEmpty(bizContentText)) {
                dealPortraitNotificationMessageData(bizContentText);
            }
        }
    }

    private void dealNotificationMessageData(String bizContentText) {
        SocketNotificationMessage socketNotificationMessage = null;
        try {
            // A parse error leaves the message null and no event is posted.
            socketNotificationMessage = new Gson().fromJson(bizContentText, SocketNotificationMessage.class);
        } catch (Exception e) {

        }

        if (socketNotificationMessage == null)
            return;
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_RECEIVE_NOTIFICATION_MESSAGE, socketNotificationMessage));


    }
    private void dealPortraitNotificationMessageData(String bizContentText) {
        SocketPortraitNotification socketNotificationMessage = null;
        try {
            socketNotificationMessage = new Gson().fromJson(bizContentText, SocketPortraitNotification.class);
        } catch (Exception e) {

        }

        if (socketNotificationMessage == null)
            return;
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_PORTRAIT_MESSAGE_RECEIVE, socketNotificationMessage));


    }
    private void dealChatMessageData(String bizContentText, long requestTimeStamp) {
        SocketChatMessage socketChatMessage = null;
        try {
            // If Gson yields null, the setter call throws, the catch absorbs it and the null check
            // below drops the message.
            socketChatMessage = new Gson().fromJson(bizContentText, SocketChatMessage.class);
            socketChatMessage.setRequestTimeStamp(requestTimeStamp);
        } catch (Exception e) {

        }

        if (socketChatMessage == null)
            return;

        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_RECEIVE_CHAT_MESSAGE, socketChatMessage));


    }

    /**
     * Binary frames are received but not handled.
     */
    @Override
    public void onMessage(ByteBuffer byteBuffer, ResponseDelivery responseDelivery) {

    }
}
