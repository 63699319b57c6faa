/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * 服务端替身的内存状态。所有读写都在 {@code synchronized (store)} 中进行（HTTP 与 WebSocket 的
 * 处理都先取这把锁），所以这里的集合本身不加锁。
 * <p>
 * 数据按“表”存放：表名 → 记录列表（{@link Rec}）；用户、token、验证码、上传的文件另有索引。
 */
public class Store {

    /** 上传的文件 */
    public static class Blob {
        public final long id;
        public final long owner;
        public final String name;
        public final String contentType;
        public final byte[] data;

        Blob(long id, long owner, String name, String contentType, byte[] data) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** 服务根地址，不以 / 结尾，如 http://127.0.0.1:8686 */
    public final String host;
    public final Seed seed;

    private final Map<String, List<Rec>> tables = new HashMap<>();
    private final Map<String, Long> seqs = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Set<String> retiredTokens = new HashSet<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<Long, Blob> blobs = new HashMap<>();

    /** WebSocket 推送（启动后设置） */
    StarSocket socket;

    public Store(String host, Seed seed) {
        this.host = host;
        this.seed = seed;
    }

    // ---------------------------------------------------------------- 表

    public List<Rec> t(String name) {
        List<Rec> l = tables.get(name);
        if (l == null) {
            l = new ArrayList<>();
            tables.put(name, l);
        }
        return l;
    }

    public Rec add(String table, Rec r) {
        t(table).add(r);
        return r;
    }

    public List<Rec> where(String table, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : t(table)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public Rec first(String table, Predicate<Rec> p) {
        for (Rec r : t(table)) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    /** 按某个字段的文本值查找 */
    public Rec find(String table, String key, Object value) {
        String v = Rec.text(value);
        if (v == null) {
            return null;
        }
        for (Rec r : t(table)) {
            if (v.equals(r.str(key))) {
                return r;
            }
        }
        return null;
    }

    public int remove(String table, Predicate<Rec> p) {
        int n = 0;
        for (Iterator<Rec> it = t(table).iterator(); it.hasNext(); ) {
            if (p.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** 序列号：每个名字各自从 start 起递增 */
    public long next(String name, long start) {
        Long v = seqs.get(name);
        long n = v == null ? start : v + 1;
        seqs.put(name, n);
        return n;
    }

    // ---------------------------------------------------------------- 用户

    public Rec user(Object id) {
        String s = Rec.text(id);
        if (s == null || s.isEmpty() || !s.matches("\\d+")) {
            return null;
        }
        return find("users", "id", s);
    }

    public Rec userByToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : user(id);
    }

    public boolean isRetiredToken(String token) {
        return retiredTokens.contains(token);
    }

    /** 新建用户：数字 id、默认资料、经期设置、阳光余额 */
    public Rec newUser(String nickName) {
        long id = next("user", 10001);
        Rec u = Rec.of("id", id, "userUuid", UUID.randomUUID().toString(), "phone", "",
                "nickName", nickName == null || nickName.isEmpty() ? "豆豆" + id : nickName,
                "head", host + "/img/user_" + id + ".png", "sex", "0", "gender", "0", "birthday", "",
                "city", "", "province", "", "emotion", "", "identity", "",
                "interestIds", "", "characterIds", "",
                "menstrualCycle", 28, "menstrualDays", 5, "isRegular", "1", "age", 0,
                "replyMsgFlag", 1, "newMsgFlag", 1, "periodRemindFlag", 1,
                "sunshineNum", 0, "waterBalance", 0, "openid", "", "unionid", "",
                "isNew", "1", "createTime", Json.now(), "binds", new ArrayList<Rec>());
        add("users", u);
        return u;
    }

    /** 登录：给用户发新 token，旧 token 作废（再用时得 1004） */
    public String issueToken(Rec u) {
        String old = u.str("token");
        if (old != null && !old.isEmpty()) {
            tokens.remove(old);
            retiredTokens.add(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.lng("id", 0));
        u.put("token", token);
        return token;
    }

    /** 头像：N 用 head，O 用 avatarUrl，两者保持一致 */
    public String avatar(Rec u) {
        return u == null ? null : u.str("head", u.str("avatarUrl"));
    }

    /**
     * 返回给客户端的用户资料：LoginUser.DataBean / UserEntity.DataBean / UserBean 的并集
     */
    public Rec userView(Rec u) {
        Rec v = u.copy();
        v.remove("binds");
        v.remove("waterBalance");
        v.put("accessToken", u.str("token"));
        v.put("avatarUrl", avatar(u));
        v.put("head", avatar(u));
        v.put("interests", labelsOf("interest", u.str("interestIds")));
        v.put("characters", labelsOf("character", u.str("characterIds")));
        v.put("interest", v.get("interests"));
        v.put("character", v.get("characters"));
        return v;
    }

    /** 由逗号分隔的 id 取标签 {id, labelName} */
    public List<Rec> labelsOf(String kind, String ids) {
        List<Rec> out = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return out;
        }
        Rec labels = seed.rec("labels");
        List<Rec> all = labels == null ? new ArrayList<>() : labels.list(kind);
        for (String id : ids.split("[,;]")) {
            for (Rec l : all) {
                if (id.trim().equals(l.str("id"))) {
                    out.add(l.copy());
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- 短信验证码

    public String putSmsCode(String phone, String code) {
        smsCodes.put(phone, new String[]{code, String.valueOf(Json.now())});
        return code;
    }

    /** 最近一次发给该手机号的验证码（5 分钟内有效） */
    public String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        if (c == null || Json.now() - Long.parseLong(c[1]) > 5 * 60 * 1000L) {
            return null;
        }
        return c[0];
    }

    public void consumeSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------- 文件

    public Blob putBlob(long owner, String name, String contentType, byte[] data) {
        long id = next("file", 1);
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        Blob b = new Blob(id, owner, safe, contentType, data);
        blobs.put(id, b);
        return b;
    }

    public Blob blob(long id) {
        return blobs.get(id);
    }

    public String blobUrl(Blob b) {
        return host + "/files/" + b.id + "/" + b.name;
    }

    // ---------------------------------------------------------------- 推送

    /** 向该用户的 WebSocket 连接推一帧（没有连接时不做） */
    public void push(long userId, String bizType, Object content, Long requestTimeStamp) {
        if (socket != null) {
            socket.push(userId, bizType, content, requestTimeStamp);
        }
    }

    /** 图片地址：由服务端按名字生成的纯色 PNG */
    public String img(String key) {
        return host + "/img/" + key + ".png";
    }
}
