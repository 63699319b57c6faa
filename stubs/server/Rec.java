/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端替身的通用记录：一条有序的键值表，直接由 Gson 写成 JSON 对象。
 * <p>
 * 数字按原样保存（Long / Double），读取时由 {@link #str}、{@link #num}、{@link #lng} 统一换算，
 * 整数值的 Double 写成字符串时不带小数点。
 */
public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, ?> from) {
        if (from != null) {
            for (Map.Entry<String, ?> e : from.entrySet()) {
                put(e.getKey(), wrap(e.getValue()));
            }
        }
    }

    /**
     * 以键值对构造：of("a", 1, "b", "x")
     */
    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return r;
    }

    /**
     * 嵌套的 Map / List 递归换成 Rec / ArrayList，便于修改与复制
     */
    @SuppressWarnings("unchecked")
    public static Object wrap(Object v) {
        if (v instanceof Rec) {
            return ((Rec) v).copy();
        }
        if (v instanceof Map) {
            return new Rec((Map<String, ?>) v);
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                out.add(wrap(o));
            }
            return out;
        }
        return v;
    }

    public Rec with(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * 深复制（返回给客户端前复制，避免外部修改存储）
     */
    public Rec copy() {
        Rec r = new Rec();
        for (Map.Entry<String, Object> e : entrySet()) {
            r.put(e.getKey(), wrap(e.getValue()));
        }
        return r;
    }

    /**
     * 只取给定的键（没有的键跳过）
     */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) {
            if (containsKey(k)) {
                r.put(k, wrap(get(k)));
            }
        }
        return r;
    }

    public String str(String key) {
        return text(get(key));
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null ? def : s;
    }

    public long lng(String key, long def) {
        return toLong(get(key), def);
    }

    public int num(String key) {
        return (int) toLong(get(key), 0);
    }

    public int num(String key, int def) {
        return (int) toLong(get(key), def);
    }

    public boolean bool(String key) {
        Object v = get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        String s = text(v);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    @SuppressWarnings("unchecked")
    public List<Rec> list(String key) {
        Object v = get(key);
        if (!(v instanceof List)) {
            List<Rec> l = new ArrayList<>();
            put(key, l);
            return l;
        }
        List<Object> raw = (List<Object>) v;
        for (int i = 0; i < raw.size(); i++) {
            if (raw.get(i) instanceof Map && !(raw.get(i) instanceof Rec)) {
                raw.set(i, new Rec((Map<String, ?>) raw.get(i)));
            }
        }
        return (List<Rec>) v;
    }

    @SuppressWarnings("unchecked")
    public Rec rec(String key) {
        Object v = get(key);
        if (v instanceof Rec) {
            return (Rec) v;
        }
        if (v instanceof Map) {
            Rec r = new Rec((Map<String, ?>) v);
            put(key, r);
            return r;
        }
        return null;
    }

    /**
     * 值转成文本：整数值的数字不带小数点
     */
    public static String text(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(v);
    }

    public static long toLong(Object v, long def) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v == null) {
            return def;
        }
        String s = String.valueOf(v).trim();
        if (s.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }
}
