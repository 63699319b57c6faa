/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.route.AccountRoutes;
import server.route.ConfigRoutes;
import server.route.CorpusRoutes;
import server.route.FeedRoutes;
import server.route.ForestRoutes;
import server.route.IdolRoutes;
import server.route.PeriodRoutes;
import server.route.StarRoutes;
import server.route.TaskRoutes;

/**
 * 替身：代替拿不到的 App 后端。一个进程、内存里的状态，只在 127.0.0.1 上监听。
 * <p>
 * HTTP 用 JDK 的 HttpServer，星友聊天的 WebSocket 用 Java-WebSocket 的服务端，二者经
 * {@link PortMux} 共用一个对外端口（App 的 socket 地址与接口地址同主机同端口）。
 * 接口路径见 API.md：相对路径（login/phoneLogin）、根路径（/gateway/...、/period/...），
 * 未声明的 † 方法在 /o/&lt;方法名&gt;；路径前多出的前缀会被忽略。
 * <p>
 * 用法：{@code StubServer s = StubServer.start(0); ... s.baseUrl() ...; s.stop();}
 * 或命令行 {@code java server.StubServer [端口]}（默认 8686）。
 */
public final class StubServer {

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private final PortMux mux;
    private final Store store;
    private HttpServer http;
    private StarSocket socket;
    private ExecutorService httpPool;

    private StubServer(int port) throws IOException {
        mux = new PortMux(port);
        String host = "http://127.0.0.1:" + mux.port();
        store = new Store(host, new Seed(host));
        AccountRoutes.register(this);
        ConfigRoutes.register(this);
        IdolRoutes.register(this);
        PeriodRoutes.register(this);
        TaskRoutes.register(this);
        FeedRoutes.register(this);
        StarRoutes.register(this);
        CorpusRoutes.register(this);
        ForestRoutes.register(this);
    }

    /**
     * 启动（port 为 0 时取空闲端口）
     */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.startInternal();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void startInternal() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 64);
        httpPool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpPool);
        http.createContext("/", this::handle);
        http.start();
        socket = new StarSocket(store);
        socket.startAndWait();
        store.socket = socket;
        mux.start(http.getAddress().getPort(), socket.getPort());
        System.out.println("[server] listening on " + baseUrl());
    }

    public int port() {
        return mux.port();
    }

    /** 接口根地址，以 / 结尾：http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return store.host + "/";
    }

    /** WebSocket 地址（App 的 socketHost），不以 / 结尾 */
    public String socketHost() {
        return "ws://127.0.0.1:" + port();
    }

    /** H5 根地址（App 的 sH5Host），不以 / 结尾 */
    public String h5Host() {
        return store.host;
    }

    /** 最近一次发给该手机号的短信验证码（测试用） */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    public Store store() {
        return store;
    }

    /** 成功返回码（默认 200） */
    public static void setSuccessCode(int code) {
        Json.successCode = code;
    }

    public void stop() {
        mux.stop();
        if (http != null) {
            http.stop(0);
        }
        if (httpPool != null) {
            httpPool.shutdownNow();
        }
        if (socket != null) {
            try {
                socket.stop(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.out.println("[server] stopped");
    }

    /** 注册一个路径（不带开头的 /；方法不限） */
    public void route(String path, Route r) {
        routes.put(strip(path), r);
    }

    /** 注册一个路径前缀：prefix/... 都交给它（文件、图片） */
    public void routePrefix(String prefix, Route r) {
        prefixRoutes.put(strip(prefix), r);
    }

    private static String strip(String p) {
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** 找处理者：先整条路径，再依次去掉前面的段（容忍多出的前缀） */
    private Route lookup(String path) {
        for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
            if (path.startsWith(e.getKey() + "/")) {
                return e.getValue();
            }
        }
        Route r = routes.get(path);
        String p = path;
        while (r == null) {
            int slash = p.indexOf('/');
            if (slash < 0) {
                break;
            }
            p = p.substring(slash + 1);
            r = routes.get(p);
        }
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        String status = "";
        try {
            String path = strip(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
            Req req = Req.parse(store, ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), ex.getRequestBody());
            Route r = lookup(path);
            Object data;
            if (r == null) {
                if (ConfigRoutes.isPage(path, req.method)) {
                    r = ConfigRoutes::page;
                } else {
                    write(ex, 200, "application/json; charset=utf-8", Json.error(404, "没有这个接口: /" + path));
                    return;
                }
            }
            try {
                synchronized (store) {
                    CorpusRoutes.review(store);
                    data = r.handle(req);
                }
            } catch (ApiError e) {
                status = " -> " + e.code;
                write(ex, 200, "application/json; charset=utf-8", Json.error(e.code, e.getMessage()));
                return;
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                write(ex, raw.status, raw.contentType, raw.body);
            } else {
                write(ex, 200, "application/json; charset=utf-8", Json.ok(data));
            }
        } catch (ApiError e) {
            write(ex, 200, "application/json; charset=utf-8", Json.error(e.code, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            write(ex, 200, "application/json; charset=utf-8", Json.error(500, "服务器内部错误：" + e));
        } finally {
            if (Boolean.getBoolean("stubserver.log")) {
                System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + status);
            }
            ex.close();
        }
    }

    private static void write(HttpExchange ex, int code, String type, String body) throws IOException {
        write(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        final StubServer s = start(port);
        System.out.println("[server] socket " + s.socketHost() + "/ldoug/messageChannel");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
