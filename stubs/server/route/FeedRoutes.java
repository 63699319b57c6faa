/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.util.ArrayList;
import java.util.List;

import server.ApiError;
import server.Raw;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 资讯与短视频（组 I）：频道、资讯、视频来自种子；资讯流按用户和频道记游标，每次给下一批
 * （读完从头再来）；视频的点赞按用户记在 videoLikes 表，点赞数 = 种子数 + 点赞的人数。
 * 资讯详情页是本服务的 H5 页面 /h5/news.html?newsId=。
 */
public final class FeedRoutes {

    /** 推荐频道：给全部资讯 */
    private static final String RECOMMEND = "豆子推荐";

    private FeedRoutes() {
    }

    public static void register(StubServer s) {
        s.route("feed/getChannelList", r -> r.store.seed.list("channels"));
        s.route("feed/queryUserNewsList", FeedRoutes::newsFeed);
        s.route("feed/getContent", r -> {
            String channelId = r.p("channelId", "1");
            Rec ch = null;
            for (Rec c : r.store.seed.list("channels")) {
                if (channelId.equals(c.str("id"))) {
                    ch = c;
                }
            }
            List<Rec> items = new ArrayList<>();
            for (Rec n : news(r.store, ch == null ? RECOMMEND : ch.str("name"))) {
                // 旧版 FeedContent：每张图一个 layout {images:[{url}]}，详情页地址为 shareLink
                List<Rec> layouts = new ArrayList<>();
                for (Object pic : (List<?>) n.get("picUrlList")) {
                    layouts.add(Rec.of("images", java.util.Collections.singletonList(Rec.of("url", pic))));
                }
                items.add(Rec.of("title", n.get("newsTitle"), "shareLink", n.get("newsLink"), "layouts", layouts,
                        "origin", n.get("newsOrigin"), "newsId", n.get("newsId")));
            }
            Rec page = server.Json.pageWrap(items, r.i("pageNum", 1), r.i("pageSize", 10));
            page.put("data", page.get("list"));
            return page;
        });
        s.route("feed/selectVideoList", r -> {
            Rec u = r.userOpt();
            List<Rec> all = new ArrayList<>();
            for (Rec v : r.store.seed.list("videos")) {
                all.add(video(r.store, v, u));
            }
            return server.Json.pageWrap(all, r.i("pageNum", 1), r.i("pageSize", 10));
        });
        s.route("feed/selectVideoIsLike", r -> Rec.of("isLike", liked(r.store, r.uid(), video(r)) ? 1 : 2));
        s.route("feed/setVideoIsLike", r -> {
            long uid = r.uid();
            String id = video(r);
            if (liked(r.store, uid, id)) {
                r.store.remove("videoLikes", l -> l.lng("userId", 0) == uid && id.equals(l.str("id")));
            } else {
                r.store.add("videoLikes", Rec.of("userId", uid, "id", id, "time", server.Json.now()));
            }
            return true;
        });
    }

    private static String video(Req r) {
        String id = r.need("douyinContentId");
        for (Rec v : r.store.seed.list("videos")) {
            if (id.equals(v.str("douyinContentId"))) {
                return id;
            }
        }
        throw ApiError.fail("视频不存在");
    }

    private static boolean liked(Store st, long uid, String id) {
        return st.first("videoLikes", l -> l.lng("userId", 0) == uid && id.equals(l.str("id"))) != null;
    }

    private static Rec video(Store st, Rec v, Rec u) {
        String id = v.str("douyinContentId");
        v.put("likeCount", v.num("likeCount") + st.where("videoLikes", l -> id.equals(l.str("id"))).size());
        v.put("isLike", u != null && liked(st, u.lng("id", 0), id) ? 1 : 2);
        return v;
    }

    /** 某频道的资讯（带详情链接） */
    private static List<Rec> news(Store st, String channel) {
        List<Rec> out = new ArrayList<>();
        for (Rec n : st.seed.list("news")) {
            if (channel == null || RECOMMEND.equals(channel) || channel.equals(n.str("channelName"))) {
                n.put("newsLink", st.host + "/h5/news.html?newsId=" + n.str("newsId"));
                n.put("adPosition", "");
                n.remove("body");
                out.add(n);
            }
        }
        return out;
    }

    private static Object newsFeed(Req r) {
        String channel = r.p("channelName", RECOMMEND);
        int size = Math.max(1, r.i("getSize", 12));
        List<Rec> all = news(r.store, channel);
        List<Rec> out = new ArrayList<>();
        if (all.isEmpty()) {
            return out;
        }
        Rec u = r.userOpt();
        String who = u == null ? "0" : u.str("id");
        Rec cursor = r.store.first("newsCursors", c -> who.equals(c.str("userId")) && channel.equals(c.str("channel")));
        if (cursor == null) {
            cursor = r.store.add("newsCursors", Rec.of("userId", who, "channel", channel, "pos", 0));
        }
        int pos = cursor.num("pos");
        for (int i = 0; i < Math.min(size, all.size()); i++) {
            out.add(all.get((pos + i) % all.size()));
        }
        cursor.put("pos", (pos + out.size()) % all.size());
        return out;
    }

    /** 资讯详情 H5 页面 */
    static Object newsPage(Req r) {
        String id = r.p("newsId", "");
        for (Rec n : r.store.seed.list("news")) {
            if (id.equals(n.str("newsId"))) {
                StringBuilder sb = new StringBuilder();
                sb.append("<p>").append(Raw.esc(n.str("newsOrigin"))).append(" · ")
                        .append(Raw.esc(n.str("publishTime"))).append("</p>");
                int index = 0;
                // 点图片经 App 的页面桥 native.savePicture({list, index}) 看大图
                for (Object img : n.get("picUrlList") instanceof List ? (List<?>) n.get("picUrlList") : new ArrayList<>()) {
                    sb.append("<img style=\"width:100%\" src=\"").append(Raw.esc(String.valueOf(img)))
                            .append("\" onclick=\"native.savePicture(JSON.stringify({list: [].map.call(document.images, ")
                            .append("function (m) { return m.src; }), index: ").append(index++).append("}))\">");
                }
                sb.append("<p>").append(Raw.esc(n.str("body", ""))).append("</p>");
                return Raw.html(n.str("newsTitle"), sb.toString());
            }
        }
        return Raw.html("资讯", "<p>没有这篇资讯</p>");
    }
}
