/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个端口两种协议：App 的 WebSocket 地址由接口地址换成 ws:// 得来（同一主机同一端口），
 * 而 JDK 的 HttpServer 与 Java-WebSocket 的服务端各占一个端口。这里在对外端口上收连接，
 * 看第一个请求头是否带 "Upgrade: websocket"，把整条连接原样转给内部的 WebSocket 端口或 HTTP 端口。
 */
final class PortMux {

    private final ServerSocket server;
    private final Set<Socket> live = Collections.synchronizedSet(new HashSet<Socket>());
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-mux");
        t.setDaemon(true);
        return t;
    });
    private volatile int httpPort;
    private volatile int wsPort;
    private volatile boolean closed;

    PortMux(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 128);
    }

    int port() {
        return server.getLocalPort();
    }

    void start(int httpPort, int wsPort) {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
        pool.execute(() -> {
            while (!closed) {
                try {
                    Socket s = server.accept();
                    live.add(s);
                    pool.execute(() -> handle(s));
                } catch (IOException e) {
                    if (!closed) {
                        System.err.println("[server] accept: " + e);
                    }
                }
            }
        });
    }

    private void handle(Socket client) {
        Socket backend = null;
        try {
            InputStream in = client.getInputStream();
            byte[] head = new byte[16384];
            int n = 0;
            while (n < head.length) {
                int r = in.read(head, n, head.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
                if (indexOfHeadEnd(head, n) >= 0) {
                    break;
                }
            }
            if (n == 0) {
                close(client);
                return;
            }
            String text = new String(head, 0, n, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            boolean ws = text.contains("\nupgrade: websocket") || text.contains("\nupgrade:websocket");
            backend = new Socket(InetAddress.getByName("127.0.0.1"), ws ? wsPort : httpPort);
            backend.setTcpNoDelay(true);
            client.setTcpNoDelay(true);
            live.add(backend);
            OutputStream bout = backend.getOutputStream();
            bout.write(head, 0, n);
            bout.flush();
            final Socket b = backend;
            pool.execute(() -> pump(b, client));
            pump(client, b);
        } catch (IOException e) {
            close(client);
            close(backend);
        }
    }

    /** from 的输入抄到 to 的输出；from 读完后关闭 to 的写端，两边都完后关闭 */
    private void pump(Socket from, Socket to) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(to);
            close(from);
            return;
        }
        if (from.isOutputShutdown() || from.isClosed()) {
            close(from);
            close(to);
        }
    }

    private static int indexOfHeadEnd(byte[] b, int n) {
        for (int i = 0; i + 3 < n; i++) {
            if (b[i] == '\r' && b[i + 1] == '\n' && b[i + 2] == '\r' && b[i + 3] == '\n') {
                return i;
            }
        }
        return -1;
    }

    private void close(Socket s) {
        if (s == null) {
            return;
        }
        live.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
            // 已关闭
        }
    }

    void stop() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
            // 已关闭
        }
        Socket[] all;
        synchronized (live) {
            all = live.toArray(new Socket[0]);
        }
        for (Socket s : all) {
            close(s);
        }
        pool.shutdownNow();
    }
}
