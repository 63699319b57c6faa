/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * JSON 与信封、分页、时间的小工具。
 * <p>
 * 信封（API.md §1.2）：{"status":200,"code":200,"msg":"success","message":"success","ok":true,"data":…}；
 * 失败时 status/code 为错误码，ok 为 false，data 为 null。
 */
public final class Json {

    /** 读写数据用：数字读成 Long（整数）或 Double，不转义 HTML */
    public static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    /** 写信封用：保留 data:null */
    private static final Gson ENVELOPE = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** 成功的返回码（可由 {@link StubServer#setSuccessCode(int)} 改） */
    static volatile int successCode = 200;

    private Json() {
    }

    public static String ok(Object data) {
        JsonObject o = head(successCode, "success", true);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return ENVELOPE.toJson(o);
    }

    public static String error(int code, String msg) {
        JsonObject o = head(code, msg, false);
        o.add("data", JsonNull.INSTANCE);
        return ENVELOPE.toJson(o);
    }

    private static JsonObject head(int code, String msg, boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.addProperty("ok", ok);
        return o;
    }

    public static Rec toRec(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return new Rec();
        }
        return new Rec(GSON.fromJson(e, Rec.class));
    }

    /**
     * 取第 pageNum 页（从 1 起），每页 pageSize 条；pageSize ≤ 0 时全部
     */
    public static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            return new ArrayList<>(all);
        }
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /**
     * 分页包装：{total, pageNum, pageSize, pages, size, list}
     */
    public static Rec pageWrap(List<?> all, int pageNum, int pageSize) {
        List<?> items = page(all, pageNum, pageSize);
        int pages = pageSize <= 0 ? 1 : (all.size() + pageSize - 1) / pageSize;
        return Rec.of("total", all.size(), "pageNum", Math.max(1, pageNum), "pageSize", pageSize,
                "pages", pages, "size", items.size(), "list", items);
    }

    public static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    public static String dateTime(long ms) {
        return fmt(ms, "yyyy-MM-dd HH:mm:ss");
    }

    public static String today() {
        return fmt(now(), "yyyy-MM-dd");
    }

    /** 某天 0 点的毫秒数 */
    public static long dayStart(long ms) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
