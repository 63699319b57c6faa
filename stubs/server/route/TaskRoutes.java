/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ApiError;
import server.Json;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 任务与阳光（组 G）、打卡目标（组 H）。
 * <p>
 * 任务（种子）按天计进度（表 taskProgress）：taskStyle 1 新建目标、2 打卡、3 添加爱豆、4 发聊天消息，
 * 6 / 7 / 9 由 task/userTaskReport 上报。做满的任务由 task/receiveSunshine 领取阳光，进余额；
 * sunshine/giveSunshine 从余额扣除并记入 gifts 表，各排行榜都由 gifts 算出。
 */
public final class TaskRoutes {

    private static final String[] COLORS = {"#FF898A", "#FFB36B", "#6BC4FF", "#8E7CFF", "#5CD6A0"};

    private TaskRoutes() {
    }

    public static void register(StubServer s) {
        s.route("task/getUserTask", r -> {
            Rec u = r.user();
            int type = r.i("taskType", 0);
            List<Rec> out = new ArrayList<>();
            for (Rec t : r.store.seed.list("tasks")) {
                if (type != 0 && t.num("taskType") != type) {
                    continue;
                }
                Rec p = row(r.store, u, t.str("taskId"));
                t.put("currentTimes", p.num("times"));
                t.put("taskStatus", p.num("times") >= t.num("taskLimitTimes") ? 2 : 1);
                t.put("refreshTime", secondsToMidnight());
                out.add(t);
            }
            return out;
        });
        s.route("task/userTaskReport", r -> {
            progress(r.store, r.user(), r.i("taskStyle", 0), Math.max(0, r.i("times", 1)));
            return null;
        });
        s.route("task/receiveSunshine", r -> {
            Rec u = r.user();
            int got = 0;
            for (Rec t : r.store.seed.list("tasks")) {
                Rec p = row(r.store, u, t.str("taskId"));
                if (p.num("times") >= t.num("taskLimitTimes") && !p.bool("received")) {
                    p.put("received", true);
                    got += t.num("sunshineNum");
                }
            }
            u.put("sunshineNum", u.num("sunshineNum") + got);
            return Rec.of("accountSunshine", u.num("sunshineNum"), "sunshineNum", got);
        });
        s.route("sunshine/selectSunshine", r -> Rec.of("accountSunshine", r.user().num("sunshineNum"),
                "list", r.store.seed.list("sunshineOptions")));
        s.route("sunshine/giveSunshine", r -> {
            Rec u = r.user();
            int n = r.i("sunshineNum", 0);
            String idolId = r.need("idolId");
            if (n <= 0 || u.num("sunshineNum") < n) {
                return Rec.of("accountSunshine", u.num("sunshineNum"), "sunshineNum", 0);
            }
            u.put("sunshineNum", u.num("sunshineNum") - n);
            r.store.add("gifts", Rec.of("userId", u.get("id"), "idolId", idolId, "num", n, "time", Json.now()));
            return Rec.of("accountSunshine", u.num("sunshineNum"), "sunshineNum", n);
        });
        s.route("sunshine/idolSunshineList", r -> {
            String lable = r.p("lable", r.p("label", null));
            List<Rec> all = idolRanks(r.store, lable);
            return Rec.of("list", Json.page(all, r.i("page", 1), r.i("size", 50)));
        });
        s.route("sunshine/userSunshineList", r -> {
            String idolId = r.need("idolId");
            long since = since(r.i("rankType", 3));
            Map<String, Integer> sums = new LinkedHashMap<>();
            for (Rec g : r.store.t("gifts")) {
                if (idolId.equals(g.str("idolId")) && g.lng("time", 0) >= since) {
                    sums.merge(g.str("userId"), g.num("num"), Integer::sum);
                }
            }
            List<Rec> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : sums.entrySet()) {
                Rec u = r.store.user(e.getKey());
                rows.add(Rec.of("userId", e.getKey(), "idolId", idolId, "head", r.store.avatar(u),
                        "nickName", u == null ? "" : u.str("nickName"), "sunshineNum", e.getValue(),
                        "sex", u == null ? 0 : u.num("sex"), "gender", u == null ? 0 : u.num("sex")));
            }
            rank(rows);
            return Rec.of("list", Json.page(rows, r.i("page", 1), r.i("size", 50)));
        });
        s.route("sunshine/friendSunshineList", r -> {
            long uid = r.uid();
            String lable = r.p("lable", null);
            List<Rec> ranks = idolRanks(r.store, null);
            List<Rec> out = new ArrayList<>();
            for (Rec m : IdolRoutes.mine(r.store, uid)) {
                Rec hit = null;
                for (Rec x : ranks) {
                    if (x.str("idolId").equals(m.str("idolId"))) {
                        hit = x;
                    }
                }
                if (hit == null) {
                    hit = Rec.of("idolId", m.get("idolId"), "sunshineNum", 0, "rank", 0);
                }
                Rec seedIdol = r.store.find("seedIdols", "idolId", m.get("idolId"));
                if (lable != null && !lable.isEmpty() && (seedIdol == null || !lable.equals(seedIdol.str("lable")))) {
                    continue;
                }
                hit.put("head", m.get("head"));
                hit.put("idolName", m.get("nick"));
                hit.put("nickName", m.get("nick"));
                hit.put("userId", uid);
                out.add(hit);
            }
            return Rec.of("list", Json.page(out, r.i("page", 1), r.i("size", 100)));
        });

        // ---- 打卡目标
        s.route("target/getTargetList", r -> {
            long uid = r.uid();
            List<Rec> out = new ArrayList<>();
            for (Rec t : r.store.where("targets", x -> x.lng("userId", 0) == uid)) {
                out.add(targetView(t));
            }
            return out;
        });
        s.route("target/addTarget", r -> {
            Rec u = r.user();
            String title = r.p("targetTitle", "");
            if (title.isEmpty()) {
                throw ApiError.bad("请填写目标");
            }
            Rec t = r.p("targetId", null) == null ? null : target(r, u);
            if (t == null) {
                long id = r.store.next("target", 1);
                t = Rec.of("targetId", id, "userId", u.get("id"), "targetStatus", 1, "clocks", new ArrayList<String>(),
                        "labelColor", COLORS[(int) (id % COLORS.length)], "createTime", Json.now());
                r.store.add("targets", t);
                progress(r.store, u, 1, 1);
            }
            t.put("targetTitle", title);
            t.put("targetDesc", r.p("targetDesc", ""));
            t.put("isRemind", r.i("isRemind", 0));
            t.put("remindTime", r.p("remindTime", ""));
            return null;
        });
        s.route("target/delTarget", r -> {
            Rec t = target(r, r.userOpt());
            if (t == null) {
                throw ApiError.fail("目标不存在");
            }
            r.store.t("targets").remove(t);
            return null;
        });
        s.route("target/clock", r -> {
            Rec t = target(r, r.userOpt());
            if (t == null) {
                throw ApiError.fail("目标不存在");
            }
            @SuppressWarnings("unchecked")
            List<Object> clocks = (List<Object>) t.get("clocks");
            String today = Json.today();
            if ("2".equals(r.p("option", "1"))) {
                clocks.remove(today);
            } else if (!clocks.contains(today)) {
                clocks.add(today);
                Rec owner = r.store.user(t.get("userId"));
                if (owner != null) {
                    progress(r.store, owner, 2, 1);
                }
            }
            return null;
        });
    }

    /** 某个 taskStyle 的任务今天进度加 times */
    public static void progress(Store st, Rec u, int style, int times) {
        if (u == null || times <= 0) {
            return;
        }
        for (Rec t : st.seed.list("tasks")) {
            if (t.num("taskStyle") == style) {
                Rec p = row(st, u, t.str("taskId"));
                p.put("times", Math.min(t.num("taskLimitTimes"), p.num("times") + times));
            }
        }
    }

    private static Rec row(Store st, Rec u, String taskId) {
        long uid = u.lng("id", 0);
        String day = Json.today();
        Rec p = st.first("taskProgress", x -> x.lng("userId", 0) == uid && day.equals(x.str("day"))
                && taskId.equals(x.str("taskId")));
        if (p == null) {
            p = st.add("taskProgress", Rec.of("userId", uid, "day", day, "taskId", taskId, "times", 0, "received", false));
        }
        return p;
    }

    private static int secondsToMidnight() {
        long now = Json.now();
        return (int) ((Json.dayStart(now) + 24L * 3600 * 1000 - now) / 1000);
    }

    /** 排行周期的开始：1 本周、2 本月、3 全部 */
    private static long since(int rankType) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Json.dayStart(Json.now()));
        if (rankType == 1) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            return c.getTimeInMillis();
        }
        if (rankType == 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            return c.getTimeInMillis();
        }
        return 0;
    }

    /** 目录里的爱豆按收到的阳光排名 */
    private static List<Rec> idolRanks(Store st, String lable) {
        List<Rec> rows = new ArrayList<>();
        for (Rec idol : st.t("seedIdols")) {
            if (lable != null && !lable.isEmpty() && !lable.equals(idol.str("lable"))) {
                continue;
            }
            int sum = 0;
            for (Rec g : st.t("gifts")) {
                if (idol.str("idolId").equals(g.str("idolId"))) {
                    sum += g.num("num");
                }
            }
            rows.add(Rec.of("idolId", idol.get("idolId"), "head", idol.get("head"), "idolName", idol.get("name"),
                    "nickName", idol.get("nick"), "sunshineNum", sum, "gender", idol.num("gender"),
                    "sex", idol.num("gender")));
        }
        rank(rows);
        return rows;
    }

    private static void rank(List<Rec> rows) {
        rows.sort((a, b) -> b.num("sunshineNum") - a.num("sunshineNum"));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
    }

    /** 请求里的 targetId 对应的目标（知道调用者时只找他的） */
    private static Rec target(Req r, Rec u) {
        String id = r.need("targetId");
        return r.store.first("targets", t -> id.equals(t.str("targetId"))
                && (u == null || t.lng("userId", 0) == u.lng("id", 0)));
    }

    private static Rec targetView(Rec t) {
        List<?> clocks = (List<?>) t.get("clocks");
        Rec v = t.pick("targetId", "targetStatus", "targetTitle", "targetDesc", "remindTime", "isRemind", "labelColor");
        v.put("targetCount", clocks.size());
        v.put("todayIsClock", clocks.contains(Json.today()));
        return v;
    }
}
