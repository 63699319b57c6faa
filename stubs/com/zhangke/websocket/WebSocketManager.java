/* 替身：代替未能获得的 zhangke WebSocket 库（基于 Java-WebSocket 1.5.4），按应用的调用需要自写的小实现。 */
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.dispatcher.IResponseDispatcher;
import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;
import com.zhangke.websocket.util.LogUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 替身：代替未能获得的 zhangke WebSocket 库中的 WebSocketManager。
 * <p>
 * 一条 WebSocket 连接（基于 Java-WebSocket 的 {@link WebSocketClient}）：
 * {@link #start()} 连接；连接失败或意外断开后每 {@value #RECONNECT_DELAY_MS} 毫秒重连一次，
 * 最多重连 {@link WebSocketSetting#getReconnectFrequency()} 次（连上后计数清零）；
 * {@link #disConnect()} 主动断开且不再重连。所有事件在主线程交给设置里的 {@link IResponseDispatcher}。
 */
public class WebSocketManager {

    private static final String TAG = "WebSocketManager";
    static final long RECONNECT_DELAY_MS = 5000;

    private static final ScheduledExecutorService RECONNECT_EXECUTOR =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "websocket-reconnect");
                thread.setDaemon(true);
                return thread;
            });

    private final WebSocketSetting mSetting;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Client mClient;
    private boolean mManualDisconnect;
    private int mReconnectCount;
    private ScheduledFuture<?> mReconnectTask;

    WebSocketManager(WebSocketSetting setting) {
        mSetting = setting;
    }

    /**
     * 开始连接；已连上或正在连接时不做事
     */
    public synchronized void start() {
        mManualDisconnect = false;
        if (mClient != null && !mClient.isClosed() && !mClient.isClosing()) {
            return;
        }
        cancelReconnect();
        mReconnectCount = 0;
        connect();
    }

    /**
     * 发送文本；未连上或发送出错时回调 onSendDataError
     */
    public void send(String text) {
        Client client;
        synchronized (this) {
            client = mClient;
        }
        if (client == null || !client.isOpen()) {
            dispatchSendError(new ErrorResponse(ErrorResponse.ERROR_NO_CONNECT, null, text, "未连接"));
            return;
        }
        try {
            client.send(text);
        } catch (RuntimeException e) {
            dispatchSendError(new ErrorResponse(ErrorResponse.ERROR_UNKNOWN, e, text, e.getMessage()));
        }
    }

    /**
     * 主动断开，不再重连
     */
    public void disConnect() {
        Client client;
        synchronized (this) {
            mManualDisconnect = true;
            cancelReconnect();
            client = mClient;
        }
        // 关闭在锁外进行：连接的读线程回调时也要拿本对象的锁
        if (client != null) {
            client.close();
        }
    }

    // ---------------------------------------------------------------- 内部

    private synchronized void connect() {
        String url = mSetting.getConnectUrl();
        URI uri;
        try {
            uri = URI.create(url);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "bad url: " + url);
            dispatchConnectFailed(e);
            return;
        }
        Client client = new Client(uri, mSetting.getConnectTimeout());
        client.setConnectionLostTimeout(mSetting.getConnectionLostTimeout());
        mClient = client;
        try {
            client.connect();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "connect failed: " + e);
            dispatchConnectFailed(e);
            scheduleReconnect(client);
        }
    }

    private synchronized void scheduleReconnect(Client from) {
        if (mManualDisconnect || from != mClient) {
            return;
        }
        if (mReconnectCount >= mSetting.getReconnectFrequency()) {
            LogUtil.e(TAG, "reconnect gave up after " + mReconnectCount + " attempts");
            return;
        }
        if (mReconnectTask != null && !mReconnectTask.isDone()) {
            return;
        }
        mReconnectCount++;
        mReconnectTask = RECONNECT_EXECUTOR.schedule(() -> {
            synchronized (WebSocketManager.this) {
                mReconnectTask = null;
                if (!mManualDisconnect && from == mClient) {
                    connect();
                }
            }
        }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private synchronized void cancelReconnect() {
        if (mReconnectTask != null) {
            mReconnectTask.cancel(false);
            mReconnectTask = null;
        }
    }

    private synchronized boolean isCurrent(Client client) {
        return client == mClient;
    }

    private void post(DispatchAction action) {
        final IResponseDispatcher dispatcher = mSetting.getResponseDispatcher();
        if (dispatcher == null) {
            return;
        }
        mMainHandler.post(() -> action.run(dispatcher));
    }

    private void dispatchConnectFailed(Throwable e) {
        final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl());
        post(d -> d.onConnectFailed(e, delivery));
    }

    private void dispatchSendError(ErrorResponse error) {
        final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl());
        post(d -> d.onSendDataError(error, delivery));
    }

    private interface DispatchAction {
        void run(IResponseDispatcher dispatcher);
    }

    /**
     * 一次连接尝试；只转发仍是当前连接的事件
     */
    private class Client extends WebSocketClient {

        private volatile boolean opened;

        Client(URI uri, int connectTimeout) {
            super(uri, new Draft_6455(), Collections.<String, String>emptyMap(), Math.max(0, connectTimeout));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            opened = true;
            if (!isCurrent(this)) {
                return;
            }
            synchronized (WebSocketManager.this) {
                mReconnectCount = 0;
            }
            final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl());
            post(d -> d.onConnected(delivery));
        }

        @Override
        public void onMessage(String message) {
            if (!isCurrent(this)) {
                return;
            }
            final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl());
            post(d -> d.onMessage(message, delivery));
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            if (!isCurrent(this)) {
                return;
            }
            final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl());
            post(d -> d.onMessage(bytes, delivery));
        }

        @Override
        public void onWebsocketPing(WebSocket conn, Framedata f) {
            super.onWebsocketPing(conn, f);
            if (!isCurrent(this)) {
                return;
            }
            final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl());
            post(d -> d.onPing(f, delivery));
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata f) {
            super.onWebsocketPong(conn, f);
            if (!isCurrent(this)) {
                return;
            }
            final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl());
            post(d -> d.onPong(f, delivery));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (!isCurrent(this)) {
                return;
            }
            if (opened) {
                final ResponseDelivery delivery = new ResponseDelivery(mSetting.getConnectUrl(), code, reason);
                post(d -> d.onDisconnect(delivery));
            }
            scheduleReconnect(this);
        }

        @Override
        public void onError(Exception ex) {
            LogUtil.e(TAG, "websocket error: " + ex);
            if (!isCurrent(this) || opened) {
                return;
            }
            dispatchConnectFailed(ex);
        }
    }
}
