/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.ApiError;
import server.Json;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 星球森林（组 M，/gateway/tree/* 与证书的 † 路径）。
 * <p>
 * 表：trees（每棵树：明星、名字、经验 treeCurExp / treeMaxExp、状态 WAIT_UP 成长中 / GROWN 已长大、
 * current 是否当前树）、drops（待收的水滴：1 签到、2 在线时长、3 邀请）、waterings（浇水记录）、
 * danmaku（明星森林的弹幕）、dynamics（种树、浇水、长大的动态）、certificates。
 * 用户的水滴余额在用户记录的 waterBalance：收水滴加，浇水减；浇满即长大，可以领证书。
 */
public final class ForestRoutes {

    private static final int TREE_MAX = 100;
    private static final String G = "gateway/tree/";

    private ForestRoutes() {
    }

    public static void register(StubServer s) {
        s.route(G + "home/queryWaterTaskInfo", r -> {
            long uid = r.uid();
            int n = r.store.where("invites", x -> x.lng("userId", 0) == uid).size();
            return Rec.of("inviteNum", String.valueOf(n), "inviteWaterNum", String.valueOf(n * 20));
        });
        s.route(G + "home/queryHomeWaterCompleteInfo", r -> {
            long uid = r.uid();
            Map<Integer, Rec> byType = new LinkedHashMap<>();
            for (Rec d : r.store.where("drops", d -> d.lng("userId", 0) == uid && !d.bool("collected"))) {
                Rec g = byType.get(d.num("waterType"));
                if (g == null) {
                    g = Rec.of("waterType", d.num("waterType"), "waterName", d.get("waterName"), "total", 0,
                            "waterIds", new ArrayList<String>());
                    byType.put(d.num("waterType"), g);
                }
                g.put("total", g.num("total") + d.num("amount"));
                @SuppressWarnings("unchecked")
                List<String> ids = (List<String>) g.get("waterIds");
                ids.add(d.str("id"));
            }
            List<Rec> out = new ArrayList<>();
            for (Rec g : byType.values()) {
                g.put("waterTotal", String.valueOf(g.remove("total")));
                out.add(g);
            }
            return out;
        });
        s.route(G + "usersignlog/save", r -> {
            Rec u = r.user();
            String day = Json.today();
            if (r.store.first("signs", x -> x.lng("userId", 0) == u.lng("id", 0) && day.equals(x.str("day"))) == null) {
                r.store.add("signs", Rec.of("userId", u.get("id"), "day", day));
                drop(r.store, u, 1, "签到", 10);
            }
            return null;
        });
        s.route(G + "usersignlog/onlineTime", r -> {
            Rec u = r.user();
            String day = Json.today();
            int min = r.i("minTime", 10);
            if (r.store.first("online", x -> x.lng("userId", 0) == u.lng("id", 0) && day.equals(x.str("day"))
                    && x.num("minTime") == min) == null) {
                r.store.add("online", Rec.of("userId", u.get("id"), "day", day, "minTime", min));
                drop(r.store, u, 2, "在线" + min + "分钟", min >= 30 ? 10 : 5);
            }
            return null;
        });
        s.route(G + "home/pullWaters", r -> {
            Rec u = r.user();
            String type = r.p("waterType", null);
            String ids = r.p("waterIds", null);
            int sum = 0;
            for (Rec d : r.store.where("drops", d -> d.lng("userId", 0) == u.lng("id", 0) && !d.bool("collected"))) {
                boolean hit = (type == null || type.equals(d.str("waterType")))
                        && (ids == null || ids.matches(".*\\b" + d.str("id") + "\\b.*"));
                if (hit) {
                    d.put("collected", true);
                    sum += d.num("amount");
                }
            }
            u.put("waterBalance", u.num("waterBalance") + sum);
            return String.valueOf(sum);
        });
        s.route(G + "home/queryHomeBaseInfo", r -> home(r.store, r.user()));
        s.route(G + "home/queryHomeRankingInfo", r -> ranking(r, r.i("type", 3)));
        s.route(G + "home/queryAiDouTotal", r -> Rec.of("aidouTotal", String.valueOf(r.store.seed.list("stars").size())));
        s.route(G + "treenotify/queryList", r -> Rec.of("list", r.store.seed.list("forestNotices")));
        s.route(G + "starhome/gethomedetail", r -> {
            Rec star = star(r.store, r.need("starId"));
            List<Rec> ranks = starRanks(r.store, 3);
            int row = 0;
            for (Rec x : ranks) {
                if (x.str("starId").equals(star.str("starId"))) {
                    row = x.num("rankNum");
                }
            }
            return Rec.of("starId", star.get("starId"), "starName", star.get("starName"), "starGender", star.get("gender"),
                    "starUrl", star.get("avatarUrl"), "rowNum", row, "treeDeclaration", star.get("treeDeclaration"),
                    "treeWeekCount", String.valueOf(treesOf(r.store, star.str("starId"), since(1)).size()),
                    "treeTotalCount", String.valueOf(treesOf(r.store, star.str("starId"), 0).size()));
        });
        s.route(G + "starhome/getstartreelist", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec t : Json.reversed(treesOf(r.store, r.need("starId"), 0))) {
                out.add(treeView(r.store, t));
            }
            return Rec.of("list", Json.page(out, r.i("page", 1), r.i("limit", 5)), "total", out.size());
        });
        s.route(G + "starhome/getstarhomerankinglist", r -> {
            List<Rec> rows = userRanks(r.store, r.need("starId"), r.p("searchType", ""));
            return Rec.of("list", Json.page(rows, r.i("page", 1), r.i("limit", 20)), "total", rows.size());
        });
        s.route(G + "starhome/getstarhomeranking", r -> {
            Rec u = r.user();
            String starId = r.need("starId");
            Rec mine = null;
            for (Rec x : userRanks(r.store, starId, r.p("searchType", ""))) {
                if (x.str("userId").equals(u.str("id"))) {
                    mine = x;
                }
            }
            if (mine == null) {
                mine = userRow(r.store, u, starId, 0);
                mine.put("rowNum", 0);
            }
            Rec tree = currentTree(r.store, u.lng("id", 0));
            mine.put("waterNowMax", tree == null ? TREE_MAX : tree.num("treeMaxExp"));
            mine.put("waterNow", tree == null ? 0 : tree.num("treeCurExp"));
            mine.put("accountWaterCount", u.num("waterBalance"));
            mine.put("welcomeCount", tree == null ? 0 : r.store.where("waterings", w -> w.str("treeId").equals(tree.str("treeId"))
                    && w.lng("userId", 0) != u.lng("id", 0)).size());
            return mine;
        });
        s.route(G + "treedynamice/refreshdynamicestatus", r -> {
            Rec t = r.store.find("trees", "treeId", r.need("treeId"));
            if (t != null) {
                t.put("dynamicDot", false);
            }
            return null;
        });
        s.route(G + "treealbum/refreshalbumstatus", r -> {
            r.user().put("albumDot", false);
            return null;
        });
        s.route(G + "treecomment/querylist", r -> {
            String starId = r.need("starId");
            List<Rec> all = new ArrayList<>();
            for (Rec d : Json.reversed(r.store.where("danmaku", d -> starId.equals(d.str("starId"))))) {
                all.add(d.pick("id", "commentDesc", "userUrl", "type", "userId"));
            }
            return Rec.of("list", Json.page(all, r.i("page", 1), r.i("limit", 50)), "total", all.size());
        });
        s.route(G + "treecomment/save", r -> {
            Rec u = r.user();
            String text = r.p("commentDesc", "");
            if (text.trim().isEmpty()) {
                throw ApiError.bad("说点什么吧");
            }
            r.store.add("danmaku", Rec.of("id", r.store.next("danmaku", 1), "starId", r.need("starId"),
                    "userId", u.get("id"), "userUrl", r.p("userUrl", r.store.avatar(u)), "commentDesc", text,
                    "type", "1", "time", Json.now()));
            return null;
        });
        s.route(G + "treedynamice/querylist", r -> {
            String starId = r.need("starId");
            List<Rec> all = new ArrayList<>();
            for (Rec d : Json.reversed(r.store.where("dynamics", d -> starId.equals(d.str("starId"))))) {
                all.add(d.copy());
            }
            return Rec.of("list", Json.page(all, r.i("page", 1), r.i("limit", 10)), "total", all.size());
        });
        s.route(G + "home/queryCurrentTree", r -> {
            Rec t = currentTree(r.store, r.uid());
            if (t == null) {
                throw new ApiError(ApiError.NO_TREE, "你还没有种树");
            }
            return t.pick("starId", "starName", "treeId", "treeStatus", "treeName", "treeCurExp", "treeMaxExp", "treeNum");
        });
        s.route(G + "home/updateTreeName", r -> {
            Rec t = ownTree(r, r.need("treeId"));
            String name = r.p("treeName", "");
            if (name.trim().isEmpty()) {
                throw ApiError.bad("请输入树的名字");
            }
            t.put("treeName", name);
            return null;
        });
        s.route(G + "home/plantTree", ForestRoutes::plant);
        s.route(G + "home/modifyCurrentTree", r -> {
            long uid = r.uid();
            String treeId = r.p("treeId", null);
            String starId = r.p("starId", null);
            Rec t = null;
            for (Rec x : myTrees(r.store, uid)) {
                if (treeId != null ? treeId.equals(x.str("treeId")) : starId != null && starId.equals(x.str("starId"))) {
                    t = x;
                }
            }
            if (t == null) {
                throw ApiError.fail("没有这棵树");
            }
            if (treeId != null && starId != null && !starId.equals(t.str("starId"))) {
                // 把这棵树换成另一位明星的树
                t.put("starName", star(r.store, starId).get("starName"));
                t.put("starId", starId);
            }
            for (Rec x : myTrees(r.store, uid)) {
                x.put("current", x == t);
            }
            return null;
        });
        s.route(G + "treeaccountreduce/save", ForestRoutes::water);

        // ---- 证书（†）
        s.route("o/queryCertificateBaseList", r -> {
            long uid = r.uid();
            List<Rec> out = new ArrayList<>();
            for (Rec star : r.store.seed.list("stars")) {
                out.add(certBase(r.store, uid, star));
            }
            return Rec.of("list", out);
        });
        s.route("o/queryStarHeadListByUserId", r -> {
            long uid = r.uid();
            List<Rec> out = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (Rec t : myTrees(r.store, uid)) {
                if (seen.add(t.str("starId"))) {
                    out.add(certBase(r.store, uid, star(r.store, t.str("starId"))));
                }
            }
            return Rec.of("list", out);
        });
        s.route("o/queryUserCertificateList", r -> {
            long uid = r.uid();
            String starId = r.p("starId", null);
            List<Rec> out = new ArrayList<>();
            for (Rec c : Json.reversed(r.store.where("certificates", c -> c.lng("userId", 0) == uid
                    && (starId == null || starId.equals(c.str("starId")))))) {
                out.add(c.copy());
            }
            return Rec.of("list", out);
        });
        s.route("o/requestCreateCertificate", r -> {
            long uid = r.uid();
            Rec star = star(r.store, r.need("starId"));
            int grown = grown(r.store, uid, star.str("starId")).size();
            int want = Math.max(1, r.i("treeNum", 1));
            if (grown < want) {
                throw ApiError.fail("还没有足够的长大的树，继续浇水吧");
            }
            long id = r.store.next("certificate", 1);
            long now = Json.now();
            Rec c = Rec.of("id", String.valueOf(id), "userId", uid, "starId", star.get("starId"),
                    "starName", star.get("starName"), "certificateName", star.str("starName") + "森林守护证书",
                    "treeNum", String.valueOf(want), "certificateUrl", r.store.img("certificate_" + id),
                    "certificateTime", Json.fmt(now, "yyyy-MM-dd"), "certificateTimeStamp", String.valueOf(now),
                    "certificateType", r.p("certificateType", "1"), "certificateState", 1, "gender", star.get("gender"));
            r.store.add("certificates", c);
            return c.pick("id", "certificateName", "certificateUrl", "certificateTimeStamp", "certificateTime");
        });
    }

    private static Rec star(Store st, String starId) {
        Rec s = StarRoutes.star(st, starId);
        if (s == null) {
            throw ApiError.fail("没有这位明星");
        }
        return s;
    }

    private static void drop(Store st, Rec u, int type, String name, int amount) {
        st.add("drops", Rec.of("id", st.next("drop", 1), "userId", u.get("id"), "waterType", type, "waterName", name,
                "amount", amount, "collected", false, "time", Json.now()));
    }

    private static List<Rec> myTrees(Store st, long uid) {
        return st.where("trees", t -> t.lng("userId", 0) == uid);
    }

    static Rec currentTree(Store st, long uid) {
        Rec last = null;
        for (Rec t : myTrees(st, uid)) {
            if (t.bool("current")) {
                return t;
            }
            last = t;
        }
        return last;
    }

    private static List<Rec> grown(Store st, long uid, String starId) {
        return st.where("trees", t -> t.lng("userId", 0) == uid && starId.equals(t.str("starId"))
                && "GROWN".equals(t.str("treeStatus")));
    }

    private static List<Rec> treesOf(Store st, String starId, long since) {
        return st.where("trees", t -> starId.equals(t.str("starId")) && t.lng("plantTime", 0) >= since);
    }

    private static Rec ownTree(Req r, String treeId) {
        Rec u = r.userOpt();
        Rec t = r.store.find("trees", "treeId", treeId);
        if (t == null || (u != null && t.lng("userId", 0) != u.lng("id", 0))) {
            throw ApiError.fail("没有这棵树");
        }
        return t;
    }

    private static Rec treeView(Store st, Rec t) {
        Rec v = t.pick("treeId", "treeName", "treeNum", "treeCurExp", "treeMaxExp", "treeStatus", "starId", "starName", "userId");
        Rec owner = st.user(t.get("userId"));
        v.put("nickName", owner == null ? "" : owner.str("nickName"));
        v.put("userUrl", st.avatar(owner));
        v.put("plantTime", Json.dateTime(t.lng("plantTime", 0)));
        return v;
    }

    /** 周期开始：1 / "week" 本周，2 / "month" 本月，其他为全部 */
    private static long since(Object period) {
        String p = String.valueOf(period);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Json.dayStart(Json.now()));
        if ("1".equals(p) || "week".equalsIgnoreCase(p)) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            return c.getTimeInMillis();
        }
        if ("2".equals(p) || "month".equalsIgnoreCase(p)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            return c.getTimeInMillis();
        }
        return 0;
    }

    private static Rec home(Store st, Rec u) {
        long uid = u.lng("id", 0);
        Rec t = currentTree(st, uid);
        Rec out = Rec.of("nickName", u.str("nickName"), "avatarUrl", st.avatar(u), "waterCount", u.num("waterBalance"),
                "userBoy", "1".equals(u.str("sex")), "photo", u.bool("albumDot"), "dialogUrl", "", "withered", false);
        List<Rec> list = new ArrayList<>();
        for (Rec x : myTrees(st, uid)) {
            list.add(treeView(st, x));
        }
        out.put("list", list);
        if (t == null) {
            out.put("treeId", "");
            out.put("ok", false);
            out.put("dynamic", false);
            out.put("starBoy", false);
            return out;
        }
        Rec star = StarRoutes.star(st, t.str("starId"));
        out.putAll(t.pick("starId", "starName", "treeId", "treeName", "treeNum", "treeCurExp", "treeMaxExp", "treeStatus"));
        out.put("starAvatarUrl", star == null ? "" : star.get("avatarUrl"));
        out.put("starWords", star == null ? "" : star.get("starWords"));
        out.put("starBoy", star != null && "1".equals(star.str("gender")));
        out.put("ok", "GROWN".equals(t.str("treeStatus")));
        out.put("dynamic", t.bool("dynamicDot"));
        return out;
    }

    private static Object plant(Req r) {
        Rec u = r.user();
        long uid = u.lng("id", 0);
        Rec star = star(r.store, r.need("starId"));
        String starId = star.str("starId");
        for (Rec t : myTrees(r.store, uid)) {
            if (starId.equals(t.str("starId")) && "WAIT_UP".equals(t.str("treeStatus"))) {
                throw ApiError.fail("你为TA种的树还在成长中");
            }
        }
        boolean first = myTrees(r.store, uid).isEmpty();
        for (Rec t : myTrees(r.store, uid)) {
            t.put("current", false);
        }
        long now = Json.now();
        int num = r.store.where("trees", t -> t.lng("userId", 0) == uid && starId.equals(t.str("starId"))).size() + 1;
        Rec t = Rec.of("treeId", String.valueOf(r.store.next("tree", 1)), "userId", uid, "starId", starId,
                "starName", star.get("starName"), "treeName", star.str("starName") + "的第" + num + "棵树",
                "treeNum", num, "treeCurExp", 0, "treeMaxExp", TREE_MAX, "treeStatus", "WAIT_UP", "current", true,
                "plantTime", now, "dynamicDot", false);
        r.store.add("trees", t);
        dynamic(r.store, t, "WAIT_UP", u, u, num);
        return Rec.of("treeId", t.get("treeId"), "starWords", star.get("starWords"), "firstPlant", first);
    }

    /** 动态：WAIT_UP 种树（linkName 为明星）、WAIT_IN 长大、OTHER / OWEN 给别人 / 自己的树浇水；who 做这件事，owner 是树主 */
    private static void dynamic(Store st, Rec tree, String type, Rec who, Rec owner, int num) {
        st.add("dynamics", Rec.of("id", st.next("dynamic", 1), "starId", tree.get("starId"), "treeId", tree.get("treeId"),
                "createTime", Json.dateTime(Json.now()), "dynamicNum", num, "dynamicType", type,
                "dynamicUrl", st.avatar(who), "linkName", "WAIT_UP".equals(type) ? tree.str("starName") : who.str("nickName"),
                "treeName", tree.get("treeName"), "userName", owner.str("nickName"), "userUrl", st.avatar(owner)));
    }

    private static Object water(Req r) {
        Rec u = r.store.user(r.p("linkId", null));
        if (u == null) {
            u = r.user();
        }
        final long uid = u.lng("id", 0);
        String treeId = r.p("treeId", null);
        Rec t = treeId == null ? currentTree(r.store, uid) : r.store.find("trees", "treeId", treeId);
        if (t == null) {
            throw new ApiError(ApiError.NO_TREE, "你还没有种树");
        }
        if ("GROWN".equals(t.str("treeStatus"))) {
            throw ApiError.fail("这棵树已经长大啦");
        }
        int remaining = t.num("treeMaxExp") - t.num("treeCurExp");
        int amount = "1".equals(r.p("isMax", "0")) ? Math.min(u.num("waterBalance"), remaining) : r.i("waterReduce", 0);
        if (amount <= 0) {
            throw ApiError.fail("没有可以浇的水滴，去收集水滴吧");
        }
        amount = Math.min(amount, remaining);
        if (u.num("waterBalance") < amount) {
            throw ApiError.fail("水滴不足");
        }
        u.put("waterBalance", u.num("waterBalance") - amount);
        t.put("treeCurExp", t.num("treeCurExp") + amount);
        r.store.add("waterings", Rec.of("id", r.store.next("watering", 1), "userId", uid, "treeId", t.get("treeId"),
                "starId", t.get("starId"), "owner", t.get("userId"), "amount", amount, "time", Json.now()));
        boolean grownNow = t.num("treeCurExp") >= t.num("treeMaxExp");
        Rec owner = r.store.user(t.get("userId"));
        dynamic(r.store, t, t.lng("userId", 0) == uid ? "OWEN" : "OTHER", u, owner == null ? u : owner, amount);
        if (t.lng("userId", 0) != uid) {
            t.put("dynamicDot", true);
        }
        String content = "浇水成功，还差" + (t.num("treeMaxExp") - t.num("treeCurExp")) + "g就长大啦";
        if (grownNow) {
            t.put("treeStatus", "GROWN");
            t.put("grownTime", Json.now());
            dynamic(r.store, t, "WAIT_IN", owner == null ? u : owner, owner == null ? u : owner, t.num("treeNum"));
            if (owner != null) {
                owner.put("albumDot", true);
                StarRoutes.notice(r.store, owner.lng("id", 0), "你的树长大啦", t.str("treeName") + "已经长大，可以去领取证书了。");
            }
            content = "恭喜！" + t.str("treeName") + "长大了";
        }
        return Rec.of("waterCount", u.num("waterBalance"), "waterNow", t.num("treeCurExp"), "waterStar", "0",
                "isStar", grownNow ? "1" : "0", "content", content);
    }

    /** 明星排名：按周期内浇的水（同分按总树数） */
    private static List<Rec> starRanks(Store st, int type) {
        long since = since(type);
        List<Rec> rows = new ArrayList<>();
        for (Rec star : st.seed.list("stars")) {
            String id = star.str("starId");
            int water = 0;
            for (Rec w : st.t("waterings")) {
                if (id.equals(w.str("starId")) && w.lng("time", 0) >= since) {
                    water += w.num("amount");
                }
            }
            rows.add(Rec.of("starId", id, "starName", star.get("starName"), "starUrl", star.get("avatarUrl"),
                    "treeWeekCount", treesOf(st, id, since(1)).size(),
                    "treeTotalCount", String.valueOf(treesOf(st, id, 0).size()), "water", water,
                    "waterTotal", String.valueOf(water)));
        }
        rows.sort((a, b) -> a.num("water") != b.num("water") ? b.num("water") - a.num("water")
                : b.num("treeTotalCount") - a.num("treeTotalCount"));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rankNum", i + 1);
            rows.get(i).remove("water");
        }
        return rows;
    }

    private static Object ranking(Req r, int type) {
        Rec u = r.user();
        List<Rec> rows = starRanks(r.store, type);
        Rec out = Rec.of("starRanks", Json.page(rows, r.i("page", 1), r.i("limit", 20)));
        Rec t = currentTree(r.store, u.lng("id", 0));
        if (t != null) {
            for (Rec x : rows) {
                if (x.str("starId").equals(t.str("starId"))) {
                    out.put("curStarName", x.get("starName"));
                    out.put("curStarUrl", x.get("starUrl"));
                    out.put("curRank", x.get("rankNum"));
                    out.put("curTree", x.get("treeTotalCount"));
                    out.put("curWater", x.get("waterTotal"));
                }
            }
        }
        return out;
    }

    private static Rec userRow(Store st, Rec u, String starId, int water) {
        long uid = u.lng("id", 0);
        Rec cur = null;
        for (Rec t : myTrees(st, uid)) {
            if (starId.equals(t.str("starId")) && "WAIT_UP".equals(t.str("treeStatus"))) {
                cur = t;
            }
        }
        return Rec.of("userId", u.str("id"), "nickName", u.str("nickName"), "userUrl", st.avatar(u), "starId", starId,
                "treeCount", st.where("trees", t -> t.lng("userId", 0) == uid && starId.equals(t.str("starId"))).size(),
                "waterReduce", water, "needWater", cur == null ? 0 : cur.num("treeMaxExp") - cur.num("treeCurExp"),
                "treeNowId", cur == null ? "" : cur.str("treeId"));
    }

    /** 某明星森林里用户的排名：按周期内给这位明星的树浇的水 */
    private static List<Rec> userRanks(Store st, String starId, String period) {
        long since = since(period);
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (Rec t : treesOf(st, starId, 0)) {
            sums.putIfAbsent(t.str("userId"), 0);
        }
        for (Rec w : st.t("waterings")) {
            if (starId.equals(w.str("starId")) && w.lng("time", 0) >= since) {
                sums.merge(w.str("userId"), w.num("amount"), Integer::sum);
            }
        }
        List<Rec> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            Rec u = st.user(e.getKey());
            if (u != null) {
                rows.add(userRow(st, u, starId, e.getValue()));
            }
        }
        rows.sort((a, b) -> b.num("waterReduce") - a.num("waterReduce"));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rowNum", i + 1);
        }
        return rows;
    }

    private static Rec certBase(Store st, long uid, Rec star) {
        String starId = star.str("starId");
        List<Rec> g = grown(st, uid, starId);
        Rec cert = null;
        for (Rec c : st.where("certificates", c -> c.lng("userId", 0) == uid && starId.equals(c.str("starId")))) {
            cert = c;
        }
        long grownTime = 0;
        for (Rec t : g) {
            grownTime = Math.max(grownTime, t.lng("grownTime", 0));
        }
        return Rec.of("starId", starId, "starName", star.get("starName"), "id", cert == null ? "" : cert.get("id"),
                "certificateName", star.str("starName") + "森林守护证书", "treeNum", String.valueOf(g.size()),
                "certificateUrl", cert == null ? "" : cert.get("certificateUrl"),
                "certificateTime", cert == null ? "" : cert.get("certificateTime"),
                "certificateTimeStamp", cert == null ? "" : cert.get("certificateTimeStamp"),
                "gender", star.get("gender"), "certificateState", cert == null ? 0 : 1, "isCustomCertificate", false,
                "growIntoCount", String.valueOf(g.size()),
                "growIntoTime", grownTime == 0 ? "" : Json.dateTime(grownTime),
                "dimCertificateUrl", st.img("certificate_dim_" + starId));
    }
}
