/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.ApiError;
import server.Json;
import server.Png;
import server.Raw;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 配置与系统（组 B）和文件（组 C）：应用配置（含底部 Tab）、广告配置、字典、版本、分享、Banner、
 * 意见反馈、服务器时间；上传（存下字节，按 URL 用 GET 取回）；生成的占位图片；简单的 H5 页面。
 */
public final class ConfigRoutes {

    private ConfigRoutes() {
    }

    public static void register(StubServer s) {
        // U9（O：AppConfigBean.DataBean）与 H3（N：appDict/appConfProp/bottomIcon）同一路径：给并集
        s.route("system/getAppConfig", r -> {
            Rec cfg = r.store.seed.rec("appConfig");
            Rec out = cfg.rec("legacy").copy();
            out.put("appDict", cfg.get("appDict"));
            out.put("appConfProp", cfg.get("appConfProp"));
            out.put("bottomIcon", cfg.get("bottomIcon"));
            return out;
        });
        // H1 getTabInfo 以空路径 POST 到根地址
        s.route("", r -> r.store.seed.rec("appConfig").get("bottomIcon"));
        s.route("feed/queryAdConfigs", r -> r.store.seed.list("adConfigs"));
        s.route("system/getAppDict", r -> {
            String type = r.p("dictType", null);
            List<Rec> out = new ArrayList<>();
            for (Rec d : r.store.seed.list("dict")) {
                if (type == null || type.equals(d.str("dictType"))) {
                    out.add(d);
                }
            }
            return out;
        });
        s.route("system/appUpdate", r -> r.store.seed.rec("appUpdate").copy());
        // † versionUpdate("2", "1", versionName, marketId)：forceUpdate "1" 为强制
        s.route("o/versionUpdate", r -> r.store.seed.rec("appUpdate").copy().with("forceUpdate", "0"));
        s.route("share/getShareConfig", r -> {
            int type = r.i("shareType", 1);
            for (Rec c : r.store.seed.list("shareConfigs")) {
                if (c.num("shareType") == type) {
                    c.remove("shareType");
                    return c;
                }
            }
            throw ApiError.bad("没有这种分享配置");
        });
        s.route("system/appBanner", r -> {
            String pos = r.p("position", null);
            List<Rec> out = new ArrayList<>();
            for (Rec b : r.store.seed.list("banners")) {
                if (pos == null || pos.equals(b.str("bannerPosition"))) {
                    out.add(b);
                }
            }
            return out;
        });
        s.route("system/setFeedback", r -> {
            Rec u = r.userOpt();
            String content = r.p("content", "");
            if (content.isEmpty() && r.p("corpusId", null) == null) {
                throw ApiError.bad("请填写反馈内容");
            }
            r.store.add("feedback", Rec.of("id", r.store.next("feedback", 1), "userId", u == null ? null : u.get("id"),
                    "content", content, "images", r.p("images", ""), "contactType", r.p("contactType", ""),
                    "qq", r.p("qq", ""), "phone", r.p("phone", ""), "corpusId", r.p("corpusId", ""),
                    "time", Json.now()));
            return "true";
        });
        s.route("system/labelClickReport", r -> {
            r.store.add("clicks", Rec.of("label", r.p("label", ""), "time", Json.now()));
            return null;
        });
        // † getServerTime()
        s.route("o/getServerTime", r -> Rec.of("timestamp", Json.now()));
        s.route("giftCover/getGiftCoverActivity", r -> {
            Rec a = r.store.seed.rec("giftActivity").copy();
            a.put("startTime", Json.dayStart(Json.now()));
            a.put("endTime", Json.dayStart(Json.now()) + 7L * 24 * 3600 * 1000);
            return a;
        });
        // 广告 SDK 的常驻通知栏配置（NotifyManager，地址在 SDK 的 serverUrl 下）
        s.route("pizarroadsenseapi/notice", r -> r.store.seed.rec("notice").copy());

        // ---- 文件
        s.route("system/upload", r -> {
            String url = saveFirst(r);
            return Rec.of("name", url, "url", url, "fileUrl", url);
        });
        // † uploadImageFile(MultipartBody)
        s.route("o/uploadImageFile", r -> {
            String url = saveFirst(r);
            return Rec.of("fileUrl", url, "url", url, "name", url);
        });
        s.route("system/uploadMore", ConfigRoutes::uploadMore);
        s.route("system/delUserImg", r -> {
            long uid = r.uid();
            String id = r.need("emoticonId");
            int n = r.store.remove("userImages", i -> id.equals(i.str("emoticonId")) && i.lng("userId", 0) == uid);
            if (n == 0) {
                throw ApiError.fail("图片不存在");
            }
            return "true";
        });
        s.route("system/getUserImages", r -> {
            long uid = r.uid();
            String idol = r.p("idolId", null);
            List<Rec> mine = Json.reversed(r.store.where("userImages",
                    i -> i.lng("userId", 0) == uid && (idol == null || idol.equals(i.str("idolId")))));
            return Json.pageWrap(copies(mine), r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.routePrefix("files", ConfigRoutes::file);
        s.routePrefix("img", ConfigRoutes::image);
        s.routePrefix("media", r -> new Raw(404, "text/plain; charset=utf-8",
                "no media in the stand-in".getBytes(StandardCharsets.UTF_8)));
        registerPages(s, s.store());
    }

    static List<Rec> copies(List<Rec> l) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : l) {
            out.add(r.copy());
        }
        return out;
    }

    private static String saveFirst(Req r) {
        if (r.files.isEmpty()) {
            throw ApiError.bad("没有上传文件");
        }
        Rec u = r.userOpt();
        Req.Part p = r.files.get(0);
        return r.store.blobUrl(r.store.putBlob(u == null ? 0 : u.lng("id", 0), p.fileName, p.contentType, p.data));
    }

    private static Object uploadMore(Req r) {
        Rec u = r.user();
        if (r.files.isEmpty()) {
            throw ApiError.bad("没有上传文件");
        }
        String idolId = r.p("idolId", "0");
        List<Rec> out = new ArrayList<>();
        for (Req.Part p : r.files) {
            String url = r.store.blobUrl(r.store.putBlob(u.lng("id", 0), p.fileName, p.contentType, p.data));
            Rec img = Rec.of("emoticonId", r.store.next("emoticon", 1), "imgUrl", url,
                    "userId", u.get("id"), "idolId", Rec.toLong(idolId, 0), "createTime", Json.now());
            r.store.add("userImages", img);
            out.add(img.copy());
        }
        return out;
    }

    /** GET /files/{id}/{name} */
    private static Object file(Req r) {
        String[] seg = r.path.split("/");
        int at = java.util.Arrays.asList(seg).indexOf("files");
        Store.Blob b = at >= 0 && at + 1 < seg.length ? r.store.blob(Rec.toLong(seg[at + 1], -1)) : null;
        if (b == null) {
            return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = b.contentType;
        if (b.data.length > 4 && (b.data[0] & 0xff) == 0x47 && b.data[1] == 0x49 && b.data[2] == 0x46) {
            type = "image/gif";
        } else if (b.data.length > 3 && (b.data[0] & 0xff) == 0xff && (b.data[1] & 0xff) == 0xd8) {
            type = "image/jpeg";
        }
        return new Raw(200, type, b.data);
    }

    /** GET /img/{名字}.png[?w=&h=]：纯色占位图 */
    private static Object image(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replaceAll("\\.png$", "");
        int w = Math.max(1, Math.min(1024, r.i("w", 96)));
        int h = Math.max(1, Math.min(1024, r.i("h", 96)));
        return new Raw(200, "image/png", Png.solid(w, h, Png.colorOf(name)));
    }

    /** 不是接口的 GET：H5 页面（/h5/...、*.html、种子里 pages 的路径） */
    public static boolean isPage(String path, String method) {
        return "GET".equalsIgnoreCase(method) && (path.startsWith("h5/") || path.startsWith("forest/") || path.endsWith(".html"));
    }

    public static Object page(Req r) {
        Rec pages = r.store.seed.rec("pages");
        String key = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (pages != null && pages.get(key) instanceof List) {
            List<?> tc = (List<?>) pages.get(key);
            return Raw.html(String.valueOf(tc.get(0)), "<p>" + Raw.esc(String.valueOf(tc.get(1))) + "</p>");
        }
        if (r.path.startsWith("h5/news")) {
            return FeedRoutes.newsPage(r);
        }
        return Raw.html(key.replace(".html", ""), "<p>" + Raw.esc(r.path) + "</p>");
    }

    /** 种子里 pages 的路径都注册成页面 */
    static void registerPages(StubServer s, Store store) {
        Rec pages = store.seed.rec("pages");
        if (pages != null) {
            for (String k : pages.keySet()) {
                s.route(k, ConfigRoutes::page);
            }
        }
    }
}
