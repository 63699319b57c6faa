/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.ApiError;
import server.Json;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 经期（组 F）：按天保存的记录（表 periodDays，每个用户每天一条，后存的覆盖先存的），按月、按天读回；
 * 首页的周期状态由最近一次经期开始日和用户的周期设置（user/updateInfo 的 menstrualCycle、
 * menstrualDays）算出；每日小贴士、症状表来自种子。
 */
public final class PeriodRoutes {

    private PeriodRoutes() {
    }

    public static void register(StubServer s) {
        s.route("period/reportInfo", PeriodRoutes::report);
        s.route("period/getInfoByMonth", r -> {
            long uid = r.uid();
            int[] ym = parse(r.need("date"));
            List<Rec> out = new ArrayList<>();
            for (Rec d : days(r.store, uid)) {
                int[] dd = parse(d.str("dayKey"));
                if (dd[0] == ym[0] && dd[1] == ym[1]) {
                    out.add(view(d));
                }
            }
            return out;
        });
        s.route("period/getInfoByDay", r -> {
            long uid = r.uid();
            String key = key(r.need("date"));
            for (Rec d : days(r.store, uid)) {
                if (key.equals(d.str("dayKey"))) {
                    return view(d);
                }
            }
            return null;
        });
        s.route("menses/getTips", r -> tip(r.store, r.p("tipsType", "MENSES"), r.p("tipsTag", "normal"),
                r.i("periodDay", 0)));
        s.route("period/querySymptomInfo", r -> r.store.seed.list("symptoms"));
        s.route("menses/info", r -> info(r.store, r.user()));
        // HttpApi.test：原样回显
        s.route("period/test", r -> r.json == null ? new Rec(r.params) : Json.toRec(r.json));
    }

    private static Object report(Req r) {
        long uid = r.uid();
        Rec body = r.body();
        List<Rec> list = body.list("listPeriod");
        if (list.isEmpty() && r.json != null && r.json.isJsonArray()) {
            for (com.google.gson.JsonElement e : r.json.getAsJsonArray()) {
                list.add(Json.toRec(e));
            }
        }
        if (list.isEmpty()) {
            throw ApiError.bad("没有要保存的记录");
        }
        for (Rec d : list) {
            String date = d.str("date");
            if (date == null || date.isEmpty()) {
                throw ApiError.bad("记录缺少日期");
            }
            String k = key(date);
            Rec rec = d.copy();
            rec.remove("calendarDay");
            rec.put("userId", uid);
            rec.put("dayKey", k);
            Rec old = r.store.first("periodDays", x -> x.lng("userId", 0) == uid && k.equals(x.str("dayKey")));
            if (old != null) {
                rec.put("id", old.get("id"));
                r.store.t("periodDays").remove(old);
            } else {
                rec.put("id", r.store.next("periodDay", 1));
            }
            r.store.add("periodDays", rec);
        }
        return null;
    }

    private static List<Rec> days(Store st, long uid) {
        List<Rec> out = st.where("periodDays", d -> d.lng("userId", 0) == uid);
        out.sort((a, b) -> a.str("dayKey").compareTo(b.str("dayKey")));
        return out;
    }

    private static Rec view(Rec d) {
        Rec v = d.copy();
        v.remove("dayKey");
        return v;
    }

    /** "2021-3"、"2021-03-05"、"2021/3/5" → {年, 月, 日} */
    static int[] parse(String date) {
        String[] p = date.trim().split("[-/.年月日\\s]+");
        int[] out = new int[3];
        for (int i = 0; i < 3 && i < p.length; i++) {
            out[i] = (int) Rec.toLong(p[i], 0);
        }
        return out;
    }

    static String key(String date) {
        int[] d = parse(date);
        return String.format(Locale.ROOT, "%04d-%02d-%02d", d[0], d[1], d[2]);
    }

    private static Rec tip(Store st, String type, String tag, int periodDay) {
        List<Rec> hits = new ArrayList<>();
        List<Rec> sameType = new ArrayList<>();
        for (Rec t : st.seed.list("tips")) {
            if (type.equalsIgnoreCase(t.str("tipsType"))) {
                sameType.add(t);
                if (tag.equalsIgnoreCase(t.str("tipsTag"))) {
                    hits.add(t);
                }
            }
        }
        if (hits.isEmpty()) {
            hits = sameType.isEmpty() ? st.seed.list("tips") : sameType;
        }
        Rec t = hits.get(Math.abs(periodDay) % hits.size());
        return t.pick("tipsTittle", "tipsContent");
    }

    /** 首页周期状态：status -1 无记录，1 经期，2 排卵期，3 安全期；days 为周期第几天 */
    private static Rec info(Store st, Rec u) {
        long uid = u.lng("id", 0);
        String today = Json.today();
        String start = null;
        for (Rec d : days(st, uid)) {
            if (d.bool("isStartDate") && d.str("dayKey").compareTo(today) <= 0) {
                start = d.str("dayKey");
            }
        }
        if (start == null) {
            return Rec.of("status", -1, "days", 0, "tips", "还没有经期记录，记录一次大姨妈，我来帮你预测～");
        }
        int cycle = Math.max(15, u.num("menstrualCycle", 28));
        int len = Math.max(1, u.num("menstrualDays", 5));
        int[] s = parse(start);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(s[0], s[1] - 1, s[2]);
        long diff = (Json.dayStart(Json.now()) - c.getTimeInMillis()) / (24L * 3600 * 1000);
        int day = (int) (diff % cycle) + 1;
        int ovulation = cycle - 14;
        int status;
        String tag;
        if (day <= len) {
            status = 1;
            tag = "menses";
        } else if (Math.abs(day - ovulation) <= 2) {
            status = 2;
            tag = "ovulation";
        } else {
            status = 3;
            tag = "normal";
        }
        Rec t = tip(st, "MENSES", tag, day);
        int next = cycle - day + 1;
        return Rec.of("status", status, "days", day, "nextDays", next, "startDate", start,
                "tips", t.str("tipsTittle") + "：" + t.str("tipsContent"));
    }
}
