/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import server.ApiError;
import server.Json;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 语C 创作（组 L，均为 † 路径）：语料（表 corpora，星友回复时取用）、守护照片（guards，星友“查岗”
 * 时发出）、表情（emoticons）。上传后待审，审核时间（系统属性 stubserver.reviewSeconds，默认 60 秒）
 * 过后的第一个请求前通过（{@link #review}），并给作者发一条系统通知；点赞数 = 表情投票数，
 * 评论数 = 评论表里该语料的评论数，发送数 = 被星友用来回复的次数。
 */
public final class CorpusRoutes {

    private CorpusRoutes() {
    }

    public static void register(StubServer s) {
        s.route("o/getLanguageCountInfo", r -> {
            long uid = r.uid();
            int zan = 0;
            int comments = 0;
            for (Rec c : r.store.where("corpora", c -> c.lng("createBy", 0) == uid)) {
                zan += zan(r.store, c.str("corpusId"));
                comments += commentCount(r.store, c.str("corpusId"));
            }
            return Rec.of("corCount", r.store.where("corpora", c -> c.lng("createBy", 0) == uid).size(),
                    "expCount", r.store.where("emoticons", c -> c.lng("createBy", 0) == uid).size(),
                    "abuCount", r.store.where("guards", c -> c.lng("createBy", 0) == uid).size(),
                    "zanCount", zan, "commentCount", comments);
        });

        // ---- 语料
        s.route("o/getLanguageCorpusList", r -> grouped(r.store, r.uid(), "corpora", "ycCorpusStatisticsRspList"));
        s.route("o/getLanguageStarCorpusList", r -> {
            long uid = r.uid();
            String star = r.any("starId", "id");
            List<Rec> out = new ArrayList<>();
            for (Rec c : Json.page(mineOf(r.store, "corpora", uid, star), r.i("page", 1), r.i("limit", 10))) {
                out.add(corpusView(r.store, c));
            }
            return out;
        });
        s.route("o/getLanguageCorpusDetail", r -> {
            String id = r.any("corpusId", "cycleId");
            Rec c = id == null ? null : r.store.find("corpora", "corpusId", id);
            if (c == null) {
                throw ApiError.fail("语料不存在");
            }
            Rec v = corpusView(r.store, c);
            Rec star = StarRoutes.star(r.store, c.str("starId"));
            v.put("starName", star == null ? "" : star.str("starName"));
            String avatar = star == null ? "" : star.str("avatarUrl");
            List<Rec> vo = new ArrayList<>();
            for (String part : c.str("corpusText", "").split(";")) {
                String[] tp = StarRoutes.tagged(part);
                if (!tp[1].isEmpty()) {
                    vo.add(Rec.of("avatarUrl", avatar, "isStarMessage", "1", "messageContent", tp[1], "messageCode", tp[0]));
                }
            }
            v.put("messageVoList", vo);
            return v;
        });
        s.route("o/deleteCorpus", r -> delete(r, "corpora", "corpusId"));
        s.route("o/uploadCreateCorpus", r -> {
            long uid = r.uid();
            String text = r.need("source");
            String star = r.any("starId", "behaviorImages");
            if (star == null || StarRoutes.star(r.store, star) == null) {
                throw ApiError.bad("请选择明星");
            }
            String ids = r.p("behaviorNoJson", "");
            String items = r.p("behaviorJson", "");
            if (ids.replace(";", "").isEmpty() && items.replace(";", "").isEmpty()) {
                throw ApiError.bad("请选择动作");
            }
            Rec c = Rec.of("corpusId", r.store.next("corpus", 1), "corpusText", text, "starId", star,
                    "starIdentity", r.p("starIdentity", ""), "behaviorIds", wrap(ids), "behaviorItemIds", wrap(items),
                    "createBy", uid, "composerUserId", r.p("composerUserId", String.valueOf(uid)),
                    "composerUserCategory", r.p("composerUserCategory", "1"), "sendCount", 0);
            submit(c, "corpusStatus");
            r.store.add("corpora", c);
            return null;
        });

        // ---- 守护照片
        s.route("o/getLanguageGuardList", r -> grouped(r.store, r.uid(), "guards", "ycAlbumStatisticsRspList"));
        s.route("o/getLanguageStarGuardList", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec g : Json.page(mineOf(r.store, "guards", r.uid(), r.any("starId", "id")), r.i("page", 1), r.i("limit", 10))) {
                out.add(guardView(r.store, g));
            }
            return out;
        });
        s.route("o/getLanguageGuardDetail", r -> {
            String id = r.any("corpusId", "id");
            Rec g = id == null ? null : r.store.find("guards", "id", id);
            if (g == null) {
                throw ApiError.fail("守护照片不存在");
            }
            Rec v = guardView(r.store, g);
            Rec star = StarRoutes.star(r.store, g.str("starId"));
            v.put("starName", star == null ? "" : star.str("starName"));
            String avatar = star == null ? "" : star.str("avatarUrl");
            List<Rec> vo = new ArrayList<>();
            if (!g.str("albumUrl", "").isEmpty()) {
                vo.add(Rec.of("avatarUrl", avatar, "isStarMessage", "1", "messageContent", g.get("albumUrl"), "messageCode", "BQ"));
            }
            if (!g.str("remark", "").isEmpty()) {
                vo.add(Rec.of("avatarUrl", avatar, "isStarMessage", "1", "messageContent", g.get("remark"), "messageCode", "TXT"));
            }
            v.put("messageVoList", vo);
            return v;
        });
        s.route("o/deleteGuard", r -> delete(r, "guards", "id"));
        s.route("o/uploadCreateGuard", r -> {
            long uid = r.uid();
            String star = r.need("starId");
            if (StarRoutes.star(r.store, star) == null) {
                throw ApiError.bad("请选择明星");
            }
            if (r.p("albumUrl", null) == null && r.p("remark", null) == null) {
                throw ApiError.bad("请上传照片或填写文字");
            }
            Rec g = Rec.of("id", r.store.next("guard", 1), "starId", star, "albumUrl", r.p("albumUrl", ""),
                    "albumSource", r.p("albumSource", "3"), "remark", r.p("remark", ""),
                    "albumTitle", r.p("albumTitle", ""), "createBy", uid, "sendCount", 0);
            submit(g, "albumStatus");
            r.store.add("guards", g);
            return null;
        });

        // ---- 表情
        s.route("o/getLanguageEmoticonList", r -> grouped(r.store, r.uid(), "emoticons", "ycExpStatisticsRspList"));
        s.route("o/getLanguageStarEmoticonList", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec e : Json.page(mineOf(r.store, "emoticons", r.uid(), r.any("starId", "id")), r.i("page", 1), r.i("limit", 10))) {
                out.add(emoticonView(e));
            }
            return out;
        });
        s.route("o/getOnlineMIneEmoticonList", r -> {
            Rec u = r.store.user(r.p("userId", null));
            String star = r.p("starId", null);
            List<Rec> all = new ArrayList<>();
            for (Rec e : r.store.t("emoticons")) {
                boolean who = u == null ? "SYS_PASS".equals(e.str("expStatus")) : e.lng("createBy", 0) == u.lng("id", 0);
                if (who && (star == null || e.str("starIds", "").contains(";" + star + ";"))) {
                    all.add(emoticonView(e));
                }
            }
            List<Rec> recent = Json.reversed(all);
            return Rec.of("count", all.size(), "list", Json.page(recent, r.i("page", 1), r.i("limit", 20)));
        });
        s.route("o/uploadEmoticon", r -> {
            long uid = r.uid();
            String url = r.need("expressionUrl");
            String stars = r.p("starIds", "");
            if (stars.replace(";", "").replace(",", "").isEmpty()) {
                throw ApiError.bad("请选择明星");
            }
            Rec e = Rec.of("id", r.store.next("emoticon", 1), "expressionName", r.p("expressionName", ""),
                    "expressionUrl", url, "starIds", wrap(stars.replace(",", ";")), "userCount", 0, "createBy", uid);
            submit(e, "expStatus");
            r.store.add("emoticons", e);
            return null;
        });
        s.route("o/deleteEmoticon", r -> delete(r, "emoticons", "id"));
    }

    /** ";a;b;" 形式 */
    private static String wrap(String ids) {
        String t = ids.trim();
        if (t.isEmpty()) {
            return "";
        }
        return (t.startsWith(";") ? "" : ";") + t + (t.endsWith(";") ? "" : ";");
    }

    /** 上传后待审：状态（既非 SYS_PASS 也非 SYS_REJECT）、时间 */
    private static void submit(Rec item, String statusKey) {
        item.put(statusKey, "SYS_WAIT");
        item.put(statusKey + "Desc", "审核中");
        item.put("uploadTime", Json.now());
        item.put("updateTime", Json.dateTime(Json.now()));
    }

    /** 待审满审核时间的条目通过，并给作者发通知；每个请求处理前调用，列表因此是请求那一刻的状态 */
    public static void review(Store st) {
        long due = Json.now() - Long.getLong("stubserver.reviewSeconds", 60) * 1000;
        String[][] kinds = {{"corpora", "corpusStatus", "语料"}, {"guards", "albumStatus", "守护照片"},
                {"emoticons", "expStatus", "表情"}};
        for (String[] k : kinds) {
            for (Rec x : st.where(k[0], x -> "SYS_WAIT".equals(x.str(k[1])) && x.lng("uploadTime", 0) <= due)) {
                x.put(k[1], "SYS_PASS");
                x.put(k[1] + "Desc", "已通过");
                x.put("updateTime", Json.dateTime(Json.now()));
                StarRoutes.notice(st, x.lng("createBy", 0), k[2] + "审核通过", "你上传的" + k[2] + "已通过审核，星友会在聊天里用到它。");
            }
        }
    }

    private static Object delete(Req r, String table, String idKey) {
        long uid = r.uid();
        String id = r.any("cycleId", "corpusId", "id");
        if (id == null) {
            throw ApiError.bad("缺少 id");
        }
        if (r.store.remove(table, x -> id.equals(x.str(idKey)) && x.lng("createBy", 0) == uid) == 0) {
            throw ApiError.fail("内容不存在");
        }
        return null;
    }

    /** 用户在某表里的条目（按明星过滤），新的在前 */
    private static List<Rec> mineOf(Store st, String table, long uid, String starId) {
        Predicate<Rec> p = x -> x.lng("createBy", 0) == uid && (starId == null || starId.equals(x.str("starId"))
                || x.str("starIds", "").contains(";" + starId + ";"));
        return Json.reversed(st.where(table, p));
    }

    /** 按明星分组（CorpusItemBean）：用户的星友，加上有他作品的其他明星 */
    private static List<Rec> grouped(Store st, long uid, String table, String listKey) {
        Set<String> stars = new LinkedHashSet<>();
        for (Rec f : StarRoutes.friends(st, uid)) {
            stars.add(f.str("starId"));
        }
        for (Rec x : st.where(table, x -> x.lng("createBy", 0) == uid)) {
            if (x.str("starId") != null) {
                stars.add(x.str("starId"));
            }
            for (String id : x.str("starIds", "").split(";")) {
                if (!id.isEmpty()) {
                    stars.add(id);
                }
            }
        }
        List<Rec> out = new ArrayList<>();
        for (String starId : stars) {
            Rec star = StarRoutes.star(st, starId);
            if (star == null) {
                continue;
            }
            Rec f = StarRoutes.friendOfStar(st, uid, starId);
            List<Rec> items = mineOf(st, table, uid, starId);
            List<Rec> views = new ArrayList<>();
            int zan = 0;
            int comments = 0;
            for (Rec x : items) {
                Rec v = "corpora".equals(table) ? corpusView(st, x) : "guards".equals(table) ? guardView(st, x) : emoticonView(x);
                zan += v.num("zanCount");
                comments += v.num("commentCount");
                views.add(v);
            }
            out.add(Rec.of("starId", starId, "starIdentity", f == null ? star.str("identity") : f.str("identity"),
                    "callMe", f == null ? "" : f.str("callMe"), "callRobot", f == null ? star.str("starName") : f.str("callRobot"),
                    "starName", star.str("starName"), "avatarUrl", star.str("avatarUrl"),
                    "friendId", f == null ? "" : f.str("friendId"), "delFlag", "1", "zanCount", zan,
                    "commentCount", comments, "count", items.size(), listKey, Json.page(views, 1, 3)));
        }
        return out;
    }

    private static int zan(Store st, String corpusId) {
        Rec subj = st.find("subjects", "corpusId", corpusId);
        return subj == null ? 0 : st.where("votes", v -> v.lng("subjectId", 0) == subj.lng("subjectId", -1)).size();
    }

    private static int commentCount(Store st, String corpusId) {
        Rec subj = st.find("subjects", "corpusId", corpusId);
        return subj == null ? 0 : st.where("comments", c -> c.lng("subjectId", 0) == subj.lng("subjectId", -1)).size();
    }

    private static Rec corpusView(Store st, Rec c) {
        Rec v = c.pick("corpusId", "corpusText", "createBy", "starIdentity", "behaviorIds", "behaviorItemIds",
                "corpusStatus", "corpusStatusDesc", "updateTime", "sendCount", "starId");
        v.put("behaviorName", behaviorNames(st, c.str("behaviorIds", "") + c.str("behaviorItemIds", "")));
        v.put("zanCount", zan(st, c.str("corpusId")));
        v.put("commentCount", commentCount(st, c.str("corpusId")));
        return v;
    }

    private static Rec guardView(Store st, Rec g) {
        Rec v = g.copy();
        v.put("zanCount", zan(st, "g" + g.str("id")));
        v.put("commentCount", 0);
        return v;
    }

    private static Rec emoticonView(Rec e) {
        return e.pick("id", "expressionName", "expressionUrl", "expStatus", "expStatusDesc", "userCount",
                "createBy", "updateTime", "starIds");
    }

    /** ";11;112;" → 动作名 */
    private static String behaviorNames(Store st, String ids) {
        StringBuilder sb = new StringBuilder();
        for (Rec top : st.seed.list("actions")) {
            for (Rec c : top.list("child")) {
                if (ids.contains(";" + c.str("id") + ";")) {
                    sb.append(sb.length() == 0 ? "" : "、").append(c.str("behaviorName"));
                }
                for (Rec cc : c.list("child")) {
                    if (ids.contains(";" + cc.str("id") + ";")) {
                        sb.append(sb.length() == 0 ? "" : "、").append(cc.str("behaviorName"));
                    }
                }
            }
        }
        return sb.toString();
    }
}
