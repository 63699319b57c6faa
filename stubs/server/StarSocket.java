/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.route.CorpusRoutes;
import server.route.StarRoutes;

/**
 * 星友聊天的 WebSocket（API.md §3）：/ldoug/messageChannel?userId=&amp;accessToken=。
 * <p>
 * 收到 {"bizType":1,"bizContentText":{…}}：存下用户的消息，由那位星友（种子语料或用户为它写的语料）
 * 回复，推回一帧 bizType "1"（bizContentText 为 JSON 字符串，requestTimeStamp 原样带回）。
 * 其他帧（心跳）回一帧 bizType "0"，App 会丢掉它。
 */
public class StarSocket extends WebSocketServer {

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    public StarSocket(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setReuseAddr(true);
        setConnectionLostTimeout(0);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("WebSocket 服务未能启动");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String res = handshake.getResourceDescriptor();
        String userId = query(res, "userId");
        String token = query(res, "accessToken");
        synchronized (store) {
            Rec u = store.user(userId);
            Rec byToken = token == null || token.isEmpty() ? null : store.userByToken(token);
            if (u == null || (byToken != null && byToken != u)) {
                conn.close(4005, "illegal user");
                return;
            }
            conn.setAttachment(u.lng("id", 0));
        }
        System.out.println("[server] socket open for user " + userId);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Long userId = conn.getAttachment();
        if (userId == null) {
            return;
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(message);
        } catch (RuntimeException ex) {
            pong(conn);
            return;
        }
        if (!e.isJsonObject() || !"1".equals(text(e.getAsJsonObject().get("bizType")))) {
            pong(conn);
            return;
        }
        JsonElement content = e.getAsJsonObject().get("bizContentText");
        if (content != null && content.isJsonPrimitive()) {
            content = JsonParser.parseString(content.getAsString());
        }
        Rec send = Json.toRec(content);
        synchronized (store) {
            Rec user = store.user(userId);
            if (user == null) {
                return;
            }
            try {
                CorpusRoutes.review(store);
                StarRoutes.onSocketChat(store, user, send);
            } catch (ApiError err) {
                System.out.println("[server] socket chat refused: " + err.getMessage());
            }
        }
    }

    private void pong(WebSocket conn) {
        JsonObject o = new JsonObject();
        o.addProperty("bizType", "0");
        o.addProperty("bizContentText", "pong");
        o.addProperty("timeStamp", Json.now());
        conn.send(o.toString());
    }

    /** 推一帧给该用户的所有连接 */
    void push(long userId, String bizType, Object content, Long requestTimeStamp) {
        JsonObject o = new JsonObject();
        o.addProperty("bizType", bizType);
        o.addProperty("bizContentText", Json.GSON.toJson(content));
        o.addProperty("targetUserId", String.valueOf(userId));
        o.addProperty("timeStamp", Json.now());
        if (requestTimeStamp != null) {
            o.addProperty("requestTimeStamp", requestTimeStamp);
        }
        String frame = o.toString();
        List<WebSocket> targets = new ArrayList<>();
        for (WebSocket c : getConnections()) {
            Long id = c.getAttachment();
            if (id != null && id == userId && c.isOpen()) {
                targets.add(c);
            }
        }
        for (WebSocket c : targets) {
            c.send(frame);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
        System.err.println("[server] socket error: " + ex);
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String query(String res, String key) {
        int q = res == null ? -1 : res.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : res.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception ex) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return null;
    }
}
