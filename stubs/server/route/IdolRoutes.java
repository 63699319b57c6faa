/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiError;
import server.Json;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 爱豆（组 D）与爱豆聊天（组 E，N 的请求 / 应答式聊天）。
 * <p>
 * 表：myIdols（用户的爱豆：目录里选的 type 0、自建的 type 1，各有一个 chatId）、chatMsgs（聊天记录，
 * source 1 为用户、0 为爱豆；type 0 文字 1 图片）、customReplies（用户为某场景设的回复）、
 * closedRecommend。爱豆的回复：用户为该场景和该爱豆设的回复 → “发我照片”场景用用户为它上传的图片 →
 * 种子里该场景（或其上级场景）的回复语 → 默认回复语，按聊天里已有的爱豆消息数轮换。
 */
public final class IdolRoutes {

    private IdolRoutes() {
    }

    public static void register(StubServer s) {
        catalogAll(s.store());
        s.route("label/getList", r -> r.store.seed.rec("labels").copy());
        s.route("idol/getList", IdolRoutes::catalog);
        s.route("idol/getUserIdol", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec m : mine(r.store, r.uid())) {
                out.add(view(r.store, m));
            }
            return out;
        });
        s.route("idol/getIdolCount", r -> {
            Rec u = r.user();
            return Rec.of("idolCount", mine(r.store, u.lng("id", 0)).size(), "totalCount", slots(r.store, u));
        });
        s.route("idol/unLockIdolCount", r -> {
            Rec u = r.user();
            u.put("idolSlots", u.num("idolSlots") + 1);
            return String.valueOf(slots(r.store, u));
        });
        s.route("idol/customIdol", r -> {
            Rec u = r.user();
            checkSlots(r.store, u);
            Rec m = Rec.of("userId", u.get("id"), "idolId", r.store.next("customIdol", 900001), "type", 1,
                    "name", r.p("nick", "我的爱豆"), "isRecommend", 0);
            fill(m, r);
            if (m.str("head", "").isEmpty()) {
                m.put("head", r.store.seed.rec("appConfig").rec("appConfProp").str("idol_head"));
            }
            return added(r.store, u, m);
        });
        s.route("idol/selectIdol", r -> {
            Rec u = r.user();
            Rec idol = catalogIdol(r.store, r.need("idolId"));
            Rec m = myIdol(r.store, u.lng("id", 0), idol.get("idolId"));
            if (m == null) {
                checkSlots(r.store, u);
                m = fromCatalog(u, idol);
                fill(m, r);
                m.put("isRecommend", r.i("isRecommend", idol.num("isRecommend")));
                return added(r.store, u, m);
            }
            fill(m, r);
            return customIdou(r.store, m);
        });
        s.route("idol/agreeIdol", r -> {
            Rec u = r.user();
            Rec idol = catalogIdol(r.store, r.need("idolId"));
            Rec m = myIdol(r.store, u.lng("id", 0), idol.get("idolId"));
            if (m == null) {
                checkSlots(r.store, u);
                m = fromCatalog(u, idol);
                added(r.store, u, m);
            }
            return view(r.store, m);
        });
        s.route("idol/delIdol", r -> {
            long uid = r.uid();
            Rec m = myIdol(r.store, uid, r.need("idolId"));
            if (m == null) {
                throw ApiError.fail("没有这个爱豆");
            }
            r.store.t("myIdols").remove(m);
            r.store.remove("chatMsgs", c -> c.lng("chatId", 0) == m.lng("chatId", -1));
            r.store.remove("customReplies", c -> c.lng("userId", 0) == uid
                    && c.str("idolIds", "").replace(" ", "").matches("(.*,)?" + m.str("idolId") + "(,.*)?"));
            return "true";
        });
        s.route("idol/updateIdolInfo", r -> {
            Rec m = myIdol(r.store, r.uid(), r.need("idolId"));
            if (m == null) {
                throw ApiError.fail("没有这个爱豆");
            }
            fill(m, r);
            return view(r.store, m);
        });
        s.route("idol/getIdolRole", r -> {
            String idolId = r.p("idolId", "4001");
            Rec idol = r.store.find("seedIdols", "idolId", idolId);
            List<Rec> out = new ArrayList<>();
            for (Rec role : r.store.seed.list("idolRoles")) {
                List<?> roles = idol == null || !(idol.get("roles") instanceof List) ? null : (List<?>) idol.get("roles");
                if (roles == null || roles.isEmpty() || roles.contains(role.str("roleId"))) {
                    out.add(role.with("isSelect", false));
                }
            }
            return out.isEmpty() ? r.store.seed.list("idolRoles") : out;
        });
        s.route("idol/getRecommendList", r -> {
            long uid = r.uid();
            List<Rec> rec = new ArrayList<>();
            List<Rec> friends = new ArrayList<>();
            for (Rec idol : r.store.t("seedIdols")) {
                boolean closed = r.store.first("closedRecommend",
                        c -> c.lng("userId", 0) == uid && c.str("idolId").equals(idol.str("idolId"))) != null;
                if (idol.num("isRecommend") == 1 && !closed && myIdol(r.store, uid, idol.get("idolId")) == null) {
                    rec.add(aidoItem(r.store, idol, null));
                }
            }
            for (Rec m : mine(r.store, uid)) {
                friends.add(aidoItem(r.store, m, m));
            }
            return Rec.of("recommendList", rec, "friendList", friends);
        });
        s.route("idol/closeRecommendIdol", r -> {
            r.store.add("closedRecommend", Rec.of("userId", r.uid(), "idolId", r.need("idolId")));
            return null;
        });
        s.route("idol/getInfo", r -> {
            String id = r.need("idolId");
            Rec u = r.userOpt();
            Rec m = u == null ? null : myIdol(r.store, u.lng("id", 0), id);
            if (m != null) {
                return listBean(r.store, m, m);
            }
            return listBean(r.store, catalogIdol(r.store, id), u == null ? null : myIdol(r.store, u.lng("id", 0), id));
        });

        // ---- 聊天
        s.route("chat/getScene", r -> r.store.seed.list("scenes"));
        s.route("chat/openingRemarks", IdolRoutes::openingRemarks);
        s.route("chat/getChatRecord", r -> {
            Rec m = chat(r);
            List<Rec> all = Json.reversed(msgs(r.store, m.lng("chatId", 0)));
            int pageNum = r.i("pageNum", 1);
            int pageSize = r.i("pageSize", 20);
            List<Rec> page = Json.reversed(Json.page(all, pageNum, pageSize));
            List<Rec> out = new ArrayList<>();
            for (Rec c : page) {
                out.add(msgView(c));
            }
            return Rec.of("total", all.size(), "pageNum", pageNum, "pageSize", pageSize, "data", out);
        });
        s.route("chat/msgReply", IdolRoutes::msgReply);
        s.route("chat/readMsg", r -> {
            Rec m = chat(r);
            for (Rec c : msgs(r.store, m.lng("chatId", 0))) {
                c.put("read", true);
            }
            return null;
        });
        s.route("chat/getUnreadMsg", r -> {
            long uid = r.uid();
            return r.store.where("chatMsgs", c -> c.lng("userId", 0) == uid && !c.bool("read")).size();
        });
        s.route("chat/delChatRecord", r -> {
            long uid = r.uid();
            String id = r.need("msgId");
            if (r.store.remove("chatMsgs", c -> c.lng("userId", 0) == uid && id.equals(c.str("msgId"))) == 0) {
                throw ApiError.fail("消息不存在");
            }
            return "true";
        });
        s.route("chat/like", r -> {
            Rec m = chat(r);
            String id = r.p("msgId", "");
            boolean like = !"0".equals(r.p("option", "1"));
            Rec msg = null;
            for (Rec c : msgs(r.store, m.lng("chatId", 0))) {
                if (id.equals(c.str("msgId")) || (id.isEmpty() && c.str("content", "").equals(r.p("content", "")))) {
                    msg = c;
                }
            }
            if (msg == null) {
                throw ApiError.fail("消息不存在");
            }
            msg.put("isTooLike", like ? 1 : 0);
            return "true";
        });
        s.route("chat/customSceneIdol", r -> {
            long uid = r.uid();
            String scene = r.need("sceneId");
            Rec cr = r.store.first("customReplies", c -> c.lng("userId", 0) == uid && scene.equals(c.str("sceneId")));
            List<Rec> idols = new ArrayList<>();
            if (cr != null) {
                for (String id : cr.str("idolIds", "").split(",")) {
                    Rec m = myIdol(r.store, uid, id.trim());
                    if (m != null) {
                        idols.add(view(r.store, m).with("isSelect", true));
                    }
                }
            }
            return Rec.of("sceneId", scene, "content", cr == null ? null : cr.str("content"), "idolList", idols);
        });
        s.route("chat/customReply", r -> {
            long uid = r.uid();
            String scene = r.need("sceneId");
            String content = r.p("contents", "");
            r.store.remove("customReplies", c -> c.lng("userId", 0) == uid && scene.equals(c.str("sceneId")));
            if (!content.isEmpty()) {
                r.store.add("customReplies", Rec.of("userId", uid, "sceneId", scene,
                        "idolIds", r.p("idolIds", "").replace("[", "").replace("]", "").replace(" ", ""),
                        "content", content, "time", Json.now()));
            }
            return "true";
        });
        s.route("chat/getTeaSum", r -> teaToday(r.store, r.uid()));
    }

    /** 启动时把种子爱豆放进表 seedIdols（目录） */
    static List<Rec> catalogAll(Store st) {
        if (st.t("seedIdols").isEmpty()) {
            st.t("seedIdols").addAll(st.seed.list("idols"));
        }
        return st.t("seedIdols");
    }

    private static Rec catalogIdol(Store st, String id) {
        catalogAll(st);
        Rec idol = st.find("seedIdols", "idolId", id);
        if (idol == null) {
            throw ApiError.fail("没有这个爱豆");
        }
        return idol;
    }

    private static Object catalog(Req r) {
        String label = r.p("label", "ALL");
        String name = r.p("name", null);
        Rec u = r.userOpt();
        List<Rec> hits = new ArrayList<>();
        for (Rec idol : catalogAll(r.store)) {
            boolean labelOk = "ALL".equalsIgnoreCase(label)
                    || ("推荐".equals(label) && idol.num("isRecommend") == 1)
                    || label.equals(idol.str("label")) || label.equals(idol.str("lable"));
            boolean nameOk = name == null || idol.str("name", "").contains(name) || idol.str("nick", "").contains(name);
            if (labelOk && nameOk) {
                hits.add(listBean(r.store, idol, u == null ? null : myIdol(r.store, u.lng("id", 0), idol.get("idolId"))));
            }
        }
        return Json.pageWrap(hits, r.i("pageNum", 1), r.i("pageSize", 20));
    }

    /** 目录里的爱豆（IdolBean.DataBean.ListBean）；mine 为用户已有的那份 */
    static Rec listBean(Store st, Rec idol, Rec mine) {
        Rec b = idol.pick("idolId", "name", "nick", "head", "reserveHead", "relation", "callMe", "callHim",
                "gender", "age", "features", "isRecommend", "label", "lable");
        if (mine != null) {
            b.putAll(mine.pick("nick", "head", "relation", "callMe", "callHim"));
        }
        b.put("chatId", mine == null ? 0 : mine.get("chatId"));
        b.put("isCreatr", mine != null && mine.num("type") == 1);
        b.put("heat", heat(st, idol.str("idolId")));
        b.put("heatStr", heat(st, idol.str("idolId")) + "人在聊");
        return b;
    }

    private static int heat(Store st, String idolId) {
        return st.where("myIdols", m -> idolId.equals(m.str("idolId"))).size();
    }

    private static Rec aidoItem(Store st, Rec idol, Rec mine) {
        Rec b = listBean(st, idol, mine);
        b.put("nickName", b.get("nick"));
        b.put("alias", b.get("nick"));
        b.put("headStatus", 1);
        b.put("status", 1);
        b.put("sort", idol.num("idolId"));
        b.put("isSelect", false);
        return b;
    }

    static List<Rec> mine(Store st, long uid) {
        return st.where("myIdols", m -> m.lng("userId", 0) == uid);
    }

    static Rec myIdol(Store st, long uid, Object idolId) {
        String id = Rec.text(idolId);
        return st.first("myIdols", m -> m.lng("userId", 0) == uid && m.str("idolId").equals(id));
    }

    private static int slots(Store st, Rec u) {
        return ((Number) st.seed.get("idolBaseSlots")).intValue() + u.num("idolSlots");
    }

    private static void checkSlots(Store st, Rec u) {
        if (mine(st, u.lng("id", 0)).size() >= slots(st, u)) {
            throw ApiError.fail("爱豆位置已满，解锁后再添加");
        }
    }

    private static Rec fromCatalog(Rec u, Rec idol) {
        Rec m = idol.pick("idolId", "name", "nick", "head", "relation", "callMe", "callHim", "gender", "age",
                "features", "isRecommend");
        m.put("userId", u.get("id"));
        m.put("type", 0);
        return m;
    }

    /** 请求里给出的爱豆资料写进记录 */
    private static void fill(Rec m, Req r) {
        for (String k : Arrays.asList("nick", "head", "relation", "callMe", "callHim", "features")) {
            String v = r.p(k, null);
            if (v != null) {
                m.put(k, v);
            }
        }
        if (r.p("gender", null) != null) {
            m.put("gender", r.i("gender", 0));
        }
        if (r.p("age", null) != null) {
            m.put("age", r.i("age", 0));
        }
    }

    private static Object added(Store st, Rec u, Rec m) {
        m.put("chatId", st.next("chat", 1001));
        m.put("createTime", Json.now());
        st.add("myIdols", m);
        TaskRoutes.progress(st, u, 3, 1);
        return customIdou(st, m);
    }

    /** CustomIdou：新建 / 选择爱豆的应答 */
    private static Rec customIdou(Store st, Rec m) {
        return view(st, m);
    }

    /** SelectedAidou.DataBean：我的一个爱豆 */
    static Rec view(Store st, Rec m) {
        Rec v = m.pick("chatId", "idolId", "head", "nick", "relation", "callHim", "callMe", "type", "gender",
                "age", "features", "isRecommend");
        List<Rec> list = msgs(st, m.lng("chatId", 0));
        int unread = 0;
        for (Rec c : list) {
            if (c.num("source") == 0 && !c.bool("read")) {
                unread++;
            }
        }
        Rec last = list.isEmpty() ? null : list.get(list.size() - 1);
        v.put("count", unread);
        v.put("lastContent", last == null ? "" : last.num("type") == 1 ? "[图片]" : last.str("content"));
        v.put("lastContentTime", last == null ? m.lng("createTime", Json.now()) : last.lng("dateTime", 0));
        v.put("isFirstChat", list.isEmpty());
        v.put("isMoreSix", mine(st, m.lng("userId", 0)).size() > 6);
        v.put("isSelect", false);
        return v;
    }

    private static List<Rec> msgs(Store st, long chatId) {
        return st.where("chatMsgs", c -> c.lng("chatId", 0) == chatId);
    }

    /** 请求的 chatId 对应的我的爱豆 */
    private static Rec chat(Req r) {
        long uid = r.uid();
        String chatId = r.need("chatId");
        Rec m = r.store.first("myIdols", x -> x.lng("userId", 0) == uid && chatId.equals(x.str("chatId")));
        if (m == null) {
            throw ApiError.fail("聊天不存在");
        }
        return m;
    }

    private static Rec msgView(Rec c) {
        Rec v = c.copy();
        v.remove("userId");
        v.remove("read");
        return v;
    }

    private static Rec newMsg(Store st, Rec m, int source, int type, String content, String head) {
        long now = Json.now();
        Rec c = Rec.of("msgId", String.valueOf(st.next("msg", 1000000000L)), "chatId", m.get("chatId"),
                "idolId", m.get("idolId"), "userId", m.get("userId"), "content", content, "replyContent", "",
                "head", head, "type", type, "source", source, "linkUrl", "", "videoCover", "", "fileDuration", 0,
                "author", source == 0 ? m.str("nick") : "", "isLike", source == 0 ? 1 : 0, "isTooLike", 0,
                "dateTime", now, "createTime", Json.dateTime(now), "read", source == 1);
        if (source == 0) {
            // 爱豆的话带语料 id，举报时据此找到这句话
            c.put("corpusId", c.get("msgId"));
        }
        st.add("chatMsgs", c);
        return c;
    }

    private static Object openingRemarks(Req r) {
        Rec m = chat(r);
        List<Rec> out = new ArrayList<>();
        if (!msgs(r.store, m.lng("chatId", 0)).isEmpty()) {
            return out;
        }
        for (String line : r.store.seed.strings("openingRemarks")) {
            Rec c = newMsg(r.store, m, 0, 0, fillLine(line, m, "", 0), m.str("head"));
            out.add(msgView(c).with("isFirstChat", true));
        }
        return out;
    }

    private static Object msgReply(Req r) {
        Rec m = chat(r);
        Rec u = r.user();
        String scene = r.p("sceneId", r.p("sceneIds", ""));
        String text = r.p("contents", "");
        if (text.isEmpty()) {
            throw ApiError.bad("消息不能为空");
        }
        // 聊天页的“发我照片”标签发场景 1000；用户还没为这个爱豆上传图片时以 201 拒绝，聊天页请用户去上传
        if (isPhoto(r.store, scene) && images(r.store, u.lng("id", 0), m.str("idolId")).isEmpty()) {
            throw new ApiError(201, "还没有TA的照片，先上传几张吧");
        }
        Rec mineMsg = newMsg(r.store, m, 1, 0, text, r.store.avatar(u));
        String clientId = r.p("msgId", null);
        if (clientId != null) {
            mineMsg.put("msgId", clientId);
        }
        mineMsg.put("replyContent", r.p("replyContents", ""));
        mineMsg.put("sceneId", scene);
        mineMsg.put("chatValue", r.i("chatValue", 1));
        TaskRoutes.progress(r.store, u, 4, 1);

        Rec reply = pickReply(r.store, u, m, scene, text);
        Rec c = newMsg(r.store, m, 0, reply.num("type"), reply.str("content"), m.str("head"));
        c.put("videoCover", reply.str("videoCover", ""));
        c.put("fileDuration", reply.num("fileDuration"));
        List<Rec> out = new ArrayList<>();
        out.add(msgView(c).with("isFirstChat", false));
        return out;
    }

    /** 爱豆的回复：{type, content} */
    private static Rec pickReply(Store st, Rec u, Rec m, String scene, String text) {
        long uid = u.lng("id", 0);
        String idolId = m.str("idolId");
        Map<String, String> parents = sceneParents(st);
        for (String s = scene; s != null && !s.isEmpty(); s = parents.get(s)) {
            final String sc = s;
            Rec cr = st.first("customReplies", c -> c.lng("userId", 0) == uid && sc.equals(c.str("sceneId"))
                    && Arrays.asList(c.str("idolIds", "").split(",")).contains(idolId));
            if (cr != null) {
                return Rec.of("type", 0, "content", fillLine(cr.str("content"), m, text, 0));
            }
        }
        int turn = 0;
        for (Rec c : msgs(st, m.lng("chatId", 0))) {
            if (c.num("source") == 0) {
                turn++;
            }
        }
        if (isPhoto(st, scene)) {
            List<Rec> imgs = images(st, uid, idolId);
            if (!imgs.isEmpty()) {
                return Rec.of("type", 1, "content", imgs.get(turn % imgs.size()).str("imgUrl"));
            }
        }
        Rec replies = st.seed.rec("replies");
        List<?> lines = null;
        for (String s = scene; s != null && !s.isEmpty() && lines == null; s = parents.get(s)) {
            Object l = replies.get(s);
            lines = l instanceof List && !((List<?>) l).isEmpty() ? (List<?>) l : null;
        }
        if (lines == null) {
            lines = (List<?>) replies.get("default");
        }
        Object item = lines.get(turn % lines.size());
        if (item instanceof Rec) {
            // 种子里写成对象的回复是视频等非文字消息：{type, content, videoCover, fileDuration}
            return ((Rec) item).copy();
        }
        String line = Rec.text(item);
        return Rec.of("type", 0, "content", fillLine(line, m, text, teaToday(st, uid)));
    }

    private static boolean isPhoto(Store st, String scene) {
        return "1000".equals(scene) || scene.equals(Rec.text(st.seed.get("photoScene")));
    }

    private static List<Rec> images(Store st, long uid, String idolId) {
        return st.where("userImages", i -> i.lng("userId", 0) == uid && idolId.equals(i.str("idolId")));
    }

    private static String fillLine(String line, Rec m, String content, int tea) {
        return line.replace("{callMe}", m.str("callMe", "")).replace("{callHim}", m.str("callHim", m.str("nick", "")))
                .replace("{nick}", m.str("nick", "")).replace("{content}", content == null ? "" : content)
                .replace("{tea}", String.valueOf(tea));
    }

    /** 场景 id → 上级场景 id（种子里的树，加上运动的 77–116 号） */
    static Map<String, String> sceneParents(Store st) {
        Map<String, String> map = new HashMap<>();
        walk(st.seed.list("scenes"), null, map);
        Rec sport = st.seed.rec("sportScenes");
        if (sport != null) {
            for (long i = sport.lng("from", 0); i <= sport.lng("to", -1); i++) {
                if (!map.containsKey(String.valueOf(i))) {
                    map.put(String.valueOf(i), sport.str("parent"));
                }
            }
        }
        return map;
    }

    private static void walk(List<Rec> scenes, String parent, Map<String, String> map) {
        for (Rec s : scenes) {
            if (parent != null) {
                map.put(s.str("sceneId"), parent);
            }
            walk(s.list("childs"), s.str("sceneId"), map);
        }
    }

    /** 今天在奶茶场景里发的消息数（豆豆茶杯数） */
    static int teaToday(Store st, long uid) {
        String tea = Rec.text(st.seed.get("teaScene"));
        Map<String, String> parents = sceneParents(st);
        long today = Json.dayStart(Json.now());
        int n = 0;
        for (Rec c : st.t("chatMsgs")) {
            if (c.lng("userId", 0) != uid || c.num("source") != 1 || c.lng("dateTime", 0) < today) {
                continue;
            }
            for (String s = c.str("sceneId"); s != null && !s.isEmpty(); s = parents.get(s)) {
                if (s.equals(tea)) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }
}
