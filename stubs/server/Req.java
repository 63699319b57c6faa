/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 一次请求：路径、合并后的参数（Q 查询串、F 表单、J JSON 顶层字段、MP 文本部分，后者覆盖前者）、
 * 原始 JSON、上传的文件，以及按 API.md §1.3 认出的调用者。
 */
public class Req {

    /** 上传的一个文件部分 */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** 用来认出调用者的参数名（按顺序）；"id" 不在其中，它在多数接口里是别的东西的 id */
    private static final String[] ID_PARAMS = {"userId", "customerId", "uid", "createBy", "linkId"};

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    public final Headers headers;
    public JsonElement json;
    public final Store store;

    private boolean resolved;
    private Rec caller;

    public Req(Store store, String method, String path, Headers headers) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.headers = headers == null ? new Headers() : headers;
    }

    // ---------------------------------------------------------------- 解析

    public static Req parse(Store store, String method, String path, String rawQuery, Headers headers, InputStream in)
            throws IOException {
        Req r = new Req(store, method, path, headers);
        r.putForm(rawQuery);
        byte[] body = readAll(in);
        if (body.length == 0) {
            return r;
        }
        String ct = headers.getFirst("Content-Type");
        String lct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("multipart/")) {
            r.putMultipart(body, boundary(ct));
        } else if (lct.contains("x-www-form-urlencoded")) {
            r.putForm(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                r.putJson(text);
            } else if (text.contains("=")) {
                r.putForm(text);
            }
        }
        return r;
    }

    void putJson(String text) {
        try {
            json = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw ApiError.bad("JSON 格式错误");
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) {
                    continue;
                }
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    void putForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String boundary(String ct) {
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw ApiError.bad("multipart 缺少 boundary");
    }

    void putMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next - 2; // CRLF 前
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                files.add(new Part(name, fileName, type == null ? "application/octet-stream" : type, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        String l = line;
        int i = 0;
        while (true) {
            i = l.indexOf(key + "=", i);
            if (i < 0) {
                return null;
            }
            char before = i == 0 ? ' ' : l.charAt(i - 1);
            if (before == ' ' || before == ';') {
                break;
            }
            i += key.length();
        }
        String v = l.substring(i + key.length() + 1);
        if (v.startsWith("\"")) {
            int end = v.indexOf('"', 1);
            return end < 0 ? v.substring(1) : v.substring(1, end);
        }
        int end = v.indexOf(';');
        return (end < 0 ? v : v.substring(0, end)).trim();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- 参数

    /** 参数值；没有时为 null */
    public String p(String name) {
        return params.get(name);
    }

    /** 参数值；没有或为空时取默认值 */
    public String p(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() || "null".equals(v) ? def : v;
    }

    /** 依次取第一个非空的参数 */
    public String any(String... names) {
        for (String n : names) {
            String v = p(n, null);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public int i(String name, int def) {
        return (int) Rec.toLong(p(name, null), def);
    }

    public long l(String name, long def) {
        return Rec.toLong(p(name, null), def);
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** 必填参数 */
    public String need(String name) {
        String v = p(name, null);
        if (v == null) {
            throw ApiError.bad("缺少参数 " + name);
        }
        return v;
    }

    /** JSON 请求体（对象），没有时为空记录 */
    public Rec body() {
        return Json.toRec(json);
    }

    // ---------------------------------------------------------------- 调用者

    /** 调用者；认不出时抛 1005 */
    public Rec user() {
        Rec u = userOpt();
        if (u == null) {
            throw new ApiError(ApiError.TOKEN_ILLEGAL, "请先登录");
        }
        return u;
    }

    public long uid() {
        return user().lng("id", 0);
    }

    /**
     * 调用者（API.md §1.3）：参数 token → 请求头 token / access-token / Authorization → 请求头里
     * Base64 JSON 的 access-token / customer-id → 参数 userId / customerId / uid / createBy / linkId。
     * 带了不认识的 token 抛 1005，带了已被新登录替换的 token 抛 1004。什么身份都没带时为 null。
     */
    public Rec userOpt() {
        if (resolved) {
            return caller;
        }
        resolved = true;
        String token = p("token", null);
        if (token == null) {
            token = header("token", "access-token", "accessToken", "access_token");
        }
        if (token == null) {
            String auth = header("Authorization");
            if (auth != null) {
                token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
            }
        }
        String b64Customer = null;
        if (token == null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                for (String v : e.getValue()) {
                    Rec r = base64Json(v);
                    if (r != null) {
                        if (token == null && r.str("access-token") != null && !r.str("access-token").isEmpty()) {
                            token = r.str("access-token");
                        }
                        if (b64Customer == null) {
                            b64Customer = r.str("customer-id");
                        }
                    }
                }
            }
        }
        if (token != null && !token.isEmpty()) {
            Rec u = store.userByToken(token);
            if (u == null) {
                if (store.isRetiredToken(token)) {
                    throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期，请重新登录");
                }
                throw new ApiError(ApiError.TOKEN_ILLEGAL, "非法的 token，请重新登录");
            }
            return remember(u);
        }
        for (String n : ID_PARAMS) {
            Rec u = store.user(p(n, null));
            if (u != null) {
                return remember(u);
            }
        }
        if (b64Customer != null) {
            Rec u = store.user(b64Customer);
            if (u != null) {
                return remember(u);
            }
        }
        return caller;
    }

    private Rec remember(Rec u) {
        caller = u;
        return u;
    }

    private String header(String... names) {
        for (String n : names) {
            String v = headers.getFirst(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    private static Rec base64Json(String v) {
        if (v == null || v.length() < 8 || v.startsWith("{")) {
            return null;
        }
        try {
            String s = new String(Base64.getDecoder().decode(v.trim()), StandardCharsets.UTF_8).trim();
            if (!s.startsWith("{")) {
                return null;
            }
            return Json.toRec(JsonParser.parseString(s));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
