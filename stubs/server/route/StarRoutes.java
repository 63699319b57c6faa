/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.util.ArrayList;
import java.util.List;

import server.ApiError;
import server.Json;
import server.Rec;
import server.Req;
import server.Store;
import server.StubServer;

/**
 * 星友（组 J）与星友聊天、评论、消息（组 K）。
 * <p>
 * 表：friends（用户加的星友，friendId 是聊天里用的 id）、starMsgs（星友聊天消息，MessageEntity 的字段，
 * groupId 把一次发送和它的回复连在一起）、subjects（被评论 / 投票的对象：语料、图片或消息，
 * subjectId 为整数）、comments、praises、votes、news（消息中心）、notices（系统通知，userId 0 为全体）、
 * noticeReads、actionUses（动作每天用了几次）。
 * 聊天经 WebSocket 进来（{@link #onSocketChat}），回复取自语料表 corpora（种子语料 + 用户写的语料）。
 */
public final class StarRoutes {

    private StarRoutes() {
    }

    public static void register(StubServer s) {
        Store st = s.store();
        for (Rec c : st.seed.list("corpus")) {
            st.add("corpora", c.with("corpusId", st.next("corpus", 1)).with("createBy", 0).with("corpusStatus", "SYS_PASS")
                    .with("corpusStatusDesc", "已通过").with("updateTime", Json.dateTime(Json.now()))
                    .with("sendCount", 0));
        }
        for (Rec n : st.seed.list("notices")) {
            st.add("notices", n.with("userId", 0).with("id", st.next("notice", 1)));
        }

        s.route("o/queryRoleList", r -> r.store.seed.list("starRoles"));
        s.route("o/queryStarCategory", r -> r.store.seed.list("starCategories"));
        s.route("o/queryStarList", r -> {
            Rec u = r.userOpt();
            String cls = r.p("classId", null);
            String rec = r.p("isRecommend", null);
            String name = r.p("starName", null);
            List<Rec> hits = new ArrayList<>();
            for (Rec star : r.store.seed.list("stars")) {
                if ((cls == null || cls.equals(star.str("classId"))) && (rec == null || rec.equals(star.str("isRecommend")))
                        && (name == null || star.str("starName").contains(name))) {
                    star.put("isCheck", u != null && friendOfStar(r.store, u.lng("id", 0), star.str("starId")) != null ? "1" : "0");
                    hits.add(star);
                }
            }
            return Json.page(hits, r.i("page", 1), r.i("limit", 20));
        });
        s.route("o/addStarFriend", StarRoutes::addFriend);
        s.route("o/queryFriendList", r -> {
            List<Rec> out = new ArrayList<>();
            for (Rec f : friends(r.store, r.uid())) {
                out.add(friendView(f));
            }
            return out;
        });
        s.route("o/updateFriendInfo", StarRoutes::updateFriend);
        s.route("o/getStarFriendDetail", r -> {
            String id = r.need("doudouId");
            Rec f = r.store.first("friends", x -> id.equals(x.str("friendId")) || id.equals(x.str("id")));
            if (f == null) {
                throw ApiError.fail("星友不存在");
            }
            return friendView(f);
        });

        // ---- 聊天记录、评论
        s.route("gateway/message/chat-panel/chat-log", r -> {
            String friendId = r.need("friendId");
            long cursor = Rec.toLong(r.p("messageId", ""), Long.MAX_VALUE);
            int size = Math.max(1, r.i("size", 20));
            List<Rec> older = r.store.where("starMsgs", m -> friendId.equals(m.str("friendId"))
                    && m.lng("messageId", 0) < cursor);
            List<Rec> page = older.subList(Math.max(0, older.size() - size), older.size());
            List<Rec> out = new ArrayList<>();
            for (Rec m : page) {
                out.add(msgView(r.store, m));
            }
            return out;
        });
        s.route("gateway/message/user-comment/list", StarRoutes::commentList);
        s.route("gateway/message/user-comment/praise", r -> {
            Rec u = r.user();
            String id = r.need("commentId");
            Rec c = r.store.find("comments", "commentId", id);
            if (c == null) {
                throw ApiError.fail("评论不存在");
            }
            long uid = u.lng("id", 0);
            Rec old = r.store.first("praises", p -> id.equals(p.str("commentId")) && p.lng("userId", 0) == uid);
            if (r.i("isPraise", 1) == 1) {
                if (old == null) {
                    r.store.add("praises", Rec.of("commentId", id, "userId", uid));
                    notifyUser(r.store, c.lng("userId", 0), u, Rec.of("newsType", 1, "commentId", id,
                            "commentContent", c.get("commentContent"), "commentContentType", "TXT",
                            "corpusId", c.get("corpusId"), "starId", c.get("starId"), "messageId", c.str("messageId")));
                }
            } else if (old != null) {
                r.store.t("praises").remove(old);
            }
            return null;
        });
        s.route("gateway/message/user-comment/comment", StarRoutes::comment);
        s.route("gateway/message/user-comment/emojiVoting", r -> {
            Rec u = r.user();
            Rec subj = subject(r.store, r.p("subjectId", null), r.p("corpusId", null), r.p("starImageCorpusId", null),
                    r.p("messageId", null));
            String type = r.need("emojiType");
            long uid = u.lng("id", 0);
            r.store.remove("votes", v -> v.lng("subjectId", 0) == subj.lng("subjectId", 0) && v.lng("userId", 0) == uid);
            r.store.add("votes", Rec.of("voteId", r.store.next("vote", 1), "subjectId", subj.get("subjectId"),
                    "userId", uid, "emojiType", type));
            notifyUser(r.store, subj.lng("composerUserId", 0), u, mine(r.store, subj, Rec.of("newsType", 4,
                    "corpusEmojiVotingId", subj.get("subjectId"), "corpusId", subj.get("corpusId"),
                    "starImageCorpusId", subj.get("starImageCorpusId"), "replyCommentContent", type,
                    "messageId", subj.get("messageId"))));
            return null;
        });
        s.route("gateway/message/corpusexpression/queryImageSource", r -> {
            Rec composer = r.store.user(r.p("composerUserId", null));
            if (composer == null) {
                String url = r.p("imageUrl", "");
                for (String t : new String[]{"emoticons", "guards"}) {
                    Rec e = r.store.first(t, x -> url.equals(x.str("expressionUrl")) || url.equals(x.str("albumUrl")));
                    if (e != null) {
                        composer = r.store.user(e.get("createBy"));
                    }
                }
            }
            if (composer == null) {
                return Rec.of("nickName", "官方", "avatarUrl", r.store.img("official"));
            }
            return Rec.of("nickName", composer.str("nickName"), "avatarUrl", r.store.avatar(composer));
        });
        s.route("gateway/message/corpusbehavior/querylist", r -> actions(r.store, r.userOpt(), true));
        s.route("gateway/message/corpusbehavior/queryyclist", r -> actions(r.store, r.userOpt(), false));
        s.route("gateway/message/comment-news/news-log", r -> {
            long uid = r.uid();
            long cursor = Rec.toLong(r.p("newsId", ""), Long.MAX_VALUE);
            int size = Math.max(1, r.i("size", 10));
            List<Rec> mine = Json.reversed(r.store.where("news", n -> n.lng("toUserId", 0) == uid
                    && n.lng("newsId", 0) < cursor));
            List<Rec> out = new ArrayList<>();
            for (Rec n : Json.page(mine, 1, size)) {
                n.put("read", true);
                Rec v = n.copy();
                v.remove("toUserId");
                v.remove("read");
                out.add(v);
            }
            return out;
        });

        // ---- 系统通知
        s.route("o/queryRedPoint", r -> {
            long uid = r.uid();
            int n = unreadNotices(r.store, uid) + r.store.where("news", x -> x.lng("toUserId", 0) == uid && !x.bool("read")).size();
            return Rec.of("isShowRedPoint", n > 0, "unReadNum", String.valueOf(n));
        });
        s.route("o/queryNoticeMessageList", r -> {
            long uid = r.uid();
            long last = Rec.toLong(r.p("lastId", ""), Long.MAX_VALUE);
            if (last <= 0) {
                last = Long.MAX_VALUE;
            }
            final long cursor = last;
            List<Rec> mine = Json.reversed(r.store.where("notices", n -> (n.lng("userId", 0) == 0 || n.lng("userId", 0) == uid)
                    && n.lng("id", 0) < cursor));
            List<Rec> out = new ArrayList<>();
            for (Rec n : Json.page(mine, 1, Math.max(1, r.i("size", 10)))) {
                Rec v = n.pick("id", "title", "msgContent", "msgUrl", "msgAppUrl", "createTime");
                v.put("messageStatus", noticeRead(r.store, uid, n.str("id")) ? "1" : "0");
                out.add(v);
            }
            return out;
        });
        s.route("o/updateRead", r -> {
            long uid = r.uid();
            if ("1".equals(r.p("level", "1")) || r.p("id", null) == null) {
                for (Rec n : r.store.t("notices")) {
                    markRead(r.store, uid, n.str("id"));
                }
            } else {
                markRead(r.store, uid, r.p("id"));
            }
            return null;
        });
    }

    // ---------------------------------------------------------------- 星友

    static List<Rec> friends(Store st, long uid) {
        return st.where("friends", f -> f.lng("userId", 0) == uid);
    }

    static Rec friendOfStar(Store st, long uid, String starId) {
        return st.first("friends", f -> f.lng("userId", 0) == uid && starId.equals(f.str("starId")));
    }

    static Rec star(Store st, String starId) {
        for (Rec s : st.seed.list("stars")) {
            if (s.str("starId").equals(starId)) {
                return s;
            }
        }
        return null;
    }

    private static String identityDesc(Store st, String identity) {
        for (Rec role : st.seed.list("starRoles")) {
            if (role.str("identity").equals(identity)) {
                return role.str("identityDesc");
            }
        }
        return "";
    }

    private static Object addFriend(Req r) {
        Rec u = r.user();
        long uid = u.lng("id", 0);
        String starId = r.need("starId");
        Rec star = star(r.store, starId);
        if (star == null) {
            throw ApiError.fail("没有这位明星");
        }
        if (friendOfStar(r.store, uid, starId) != null) {
            throw ApiError.fail("已经添加过TA啦");
        }
        if (friends(r.store, uid).size() >= 5) {
            throw ApiError.fail("最多只能添加5个星友");
        }
        String identity = r.p("identity", star.str("identity"));
        Rec f = Rec.of("id", r.store.next("friendRec", 1), "friendId", r.store.next("friend", 50001), "userId", uid,
                "starId", starId, "starName", r.p("starName", star.str("starName")),
                "headUrl", r.p("avatarUrl", star.str("avatarUrl")), "avatarUrl", star.str("avatarUrl"),
                "identity", identity, "identityDesc", identityDesc(r.store, identity),
                "callMe", r.p("nickName", u.str("nickName")), "callRobot", r.p("starName", star.str("starName")),
                "gender", star.str("gender"), "itemType", 0, "createTime", Json.now());
        r.store.add("friends", f);
        long group = r.store.next("msgGroup", 1);
        String greeting = Rec.text(r.store.seed.get("starGreeting"));
        if (greeting != null) {
            robotMsg(r.store, f, "TXT", fill(greeting, f), null, group, "0");
        }
        return null;
    }

    private static Object updateFriend(Req r) {
        Rec u = r.user();
        Rec body = r.json != null && r.json.isJsonObject() ? r.body() : new Rec(r.params);
        String id = body.str("id");
        Rec f = id == null ? null : r.store.first("friends", x -> id.equals(x.str("id")) && x.lng("userId", 0) == u.lng("id", 0));
        if (f == null) {
            throw ApiError.fail("星友不存在");
        }
        boolean delete = "0".equals(body.str("delFlag")) && body.get("starId") == null && body.get("callMe") == null;
        if (delete) {
            r.store.t("friends").remove(f);
            r.store.remove("starMsgs", m -> f.str("friendId").equals(m.str("friendId")));
            return null;
        }
        for (String k : new String[]{"callMe", "callRobot", "headUrl", "starName", "gender"}) {
            if (body.str(k) != null) {
                f.put(k, body.get(k));
            }
        }
        if (body.str("identity") != null) {
            f.put("identity", body.str("identity"));
            f.put("identityDesc", identityDesc(r.store, body.str("identity")));
        }
        return null;
    }

    static Rec friendView(Rec f) {
        Rec v = f.copy();
        v.remove("createTime");
        v.put("diffDay", (Json.dayStart(Json.now()) - Json.dayStart(f.lng("createTime", Json.now()))) / (24L * 3600 * 1000) + 1);
        return v;
    }

    // ---------------------------------------------------------------- 聊天

    private static String fill(String text, Rec f) {
        String me = f.str("callMe", "");
        return text.replace("{callMe}", me).replace("$昵称", me).replace("{用户昵称}", me)
                .replace("{starName}", f.str("starName", "")).replace("{明星昵称}", f.str("callRobot", ""));
    }

    private static Rec baseMsg(Store st, Rec f, long group) {
        long now = Json.now();
        Rec last = null;
        for (Rec m : st.t("starMsgs")) {
            if (f.str("friendId").equals(m.str("friendId"))) {
                last = m;
            }
        }
        boolean showTime = last == null || now - last.lng("createTime", 0) > 5 * 60 * 1000L;
        return Rec.of("messageId", st.next("starMsg", 1), "friendId", f.str("friendId"), "userId", f.get("userId"),
                "groupId", group, "cardType", "", "showTime", showTime ? Json.fmt(now, "HH:mm") : "",
                "messageInsertTime", Json.dateTime(now), "createTime", now, "isShowComment", "0", "isShowShare", "0",
                "corpusId", "", "cycleId", "", "starImageCorpusId", "", "composerUserId", "", "composerUserType", "",
                "thirdRobot", "0", "messageTips", 1);
    }

    private static Rec robotMsg(Store st, Rec f, String type, String content, Rec corpus, long group, String composerType) {
        Rec m = baseMsg(st, f, group);
        m.put("sendId", f.str("starId"));
        m.put("senderIsRobo", "1");
        m.put("messageType", type);
        m.put("content", content);
        if (corpus != null) {
            m.put("corpusId", corpus.str("corpusId"));
            m.put("cycleId", corpus.str("corpusId"));
            m.put("composerUserId", corpus.str("createBy"));
            m.put("composerUserType", composerType);
            m.put("isShowComment", "1");
            m.put("isShowShare", "1");
            if ("BQ".equals(type)) {
                m.put("starImageCorpusId", corpus.str("corpusId"));
            }
        }
        st.add("starMsgs", m);
        return m;
    }

    /** 发给 App 的消息：去掉内部字段，带上评论数 */
    private static Rec msgView(Store st, Rec m) {
        Rec v = m.copy();
        v.remove("userId");
        v.remove("groupId");
        v.remove("createTime");
        v.remove("actionId");
        v.remove("topActionId");
        v.remove("actionCode");
        v.remove("actionName");
        String corpus = m.str("corpusId", "");
        Rec subj = corpus.isEmpty() ? null : st.find("subjects", "corpusId", corpus);
        v.put("commentNums", String.valueOf(subj == null ? 0
                : st.where("comments", c -> c.lng("subjectId", 0) == subj.lng("subjectId", -1)).size()));
        return v;
    }

    /**
     * WebSocket 上的一条星友消息（SocketSendEntity）：存下用户的消息，由星友回复，推回 bizType "1"
     */
    public static void onSocketChat(Store st, Rec user, Rec send) {
        long uid = user.lng("id", 0);
        String friendId = send.str("friendId", "");
        Rec f = st.first("friends", x -> x.lng("userId", 0) == uid && friendId.equals(x.str("friendId")));
        if (f == null) {
            throw ApiError.fail("星友不存在: " + friendId);
        }
        long group = st.next("msgGroup", 1);
        List<Rec> bos = new ArrayList<>();
        String image = send.str("imageUrl", "");
        // 用户话里的 $昵称 是星友的称呼；图片和文字一起发来时各存一条
        String text = send.str("customText", send.str("actionName", "")).replace("$昵称", f.str("callRobot", ""));
        String[] parts = image.isEmpty() ? new String[]{text} : text.isEmpty() ? new String[]{image} : new String[]{image, text};
        for (int i = 0; i < parts.length; i++) {
            boolean isImage = i == 0 && !image.isEmpty();
            String content = parts[i];
            Rec mine = baseMsg(st, f, group);
            mine.put("sendId", String.valueOf(uid));
            mine.put("senderIsRobo", "0");
            mine.put("messageType", isImage ? "BQ" : "TXT");
            mine.put("userContentType", isImage ? "2" : "1");
            mine.put("content", content);
            mine.put("actionId", send.str("actionId", ""));
            mine.put("topActionId", send.str("topActionId", ""));
            mine.put("actionCode", send.str("actionCode", ""));
            mine.put("actionName", send.str("actionName", ""));
            st.add("starMsgs", mine);
            bos.add(msgView(st, mine));
        }

        String top = send.str("topType", send.str("topActionId", ""));
        if (!top.isEmpty()) {
            st.add("actionUses", Rec.of("userId", uid, "day", Json.today(), "top", top));
        }
        Rec guard = underTop(st, send, "1000104") ? pickOwn(st, f, "guards", "albumStatus") : null;
        Rec corpus = guard != null ? null : pickCorpus(st, f, send.str("actionId", ""), send.str("topActionId", ""));
        if (guard != null) {
            guard.put("sendCount", guard.num("sendCount") + 1);
            Rec tag = Rec.of("corpusId", "g" + guard.str("id"), "createBy", guard.get("createBy"));
            if (!guard.str("albumUrl", "").isEmpty()) {
                bos.add(msgView(st, robotMsg(st, f, "BQ", guard.str("albumUrl"), tag, group, "1")));
            }
            if (!guard.str("remark", "").isEmpty()) {
                bos.add(msgView(st, robotMsg(st, f, "TXT", fill(guard.str("remark"), f), tag, group, "1")));
            }
        } else if (corpus != null) {
            corpus.put("sendCount", corpus.num("sendCount") + 1);
            String composerType = corpus.lng("createBy", 0) == 0 ? "0" : "1";
            for (String part : corpus.str("corpusText", "").split(";")) {
                String[] tp = tagged(part);
                if (!tp[1].trim().isEmpty()) {
                    bos.add(msgView(st, robotMsg(st, f, tp[0], fill(tp[1], f), corpus, group, composerType)));
                }
            }
        } else {
            List<String> lines = st.seed.strings("starDefaultReply");
            int turn = st.where("starMsgs", m -> friendId.equals(m.str("friendId")) && "1".equals(m.str("senderIsRobo"))).size();
            String line = lines.isEmpty() ? "嗯嗯" : lines.get(turn % lines.size());
            bos.add(msgView(st, robotMsg(st, f, "TXT", fill(line, f), null, group, "0")));
            Rec emo = pickOwn(st, f, "emoticons", "expStatus");
            if (emo != null) {
                emo.put("userCount", emo.num("userCount") + 1);
                Rec tag = Rec.of("corpusId", "e" + emo.str("id"), "createBy", emo.get("createBy"));
                bos.add(msgView(st, robotMsg(st, f, "BQ", emo.str("expressionUrl"), tag, group, "1")));
            }
        }
        Long ts = send.get("requestTimeStamp") == null ? null : send.lng("requestTimeStamp", 0);
        Rec content = Rec.of("friendId", friendId, "messageBos", bos);
        if (ts != null) {
            content.put("requestTimeStamp", ts);
        }
        st.push(uid, "1", content, ts);
    }

    /** 这次发送的动作是否属于某个顶层动作（如 1000104 查岗） */
    private static boolean underTop(Store st, Rec send, String topCode) {
        if (send.str("actionCode", "").startsWith(topCode) || topCode.equals(send.str("topType"))
                || topCode.equals(send.str("topActionId"))) {
            return true;
        }
        String actionId = send.str("actionId", "");
        for (Rec top : st.seed.list("actions")) {
            if (topCode.equals(top.str("code"))) {
                for (Rec c : top.list("child")) {
                    if (c.str("id").equals(actionId) || c.str("id").equals(send.str("topActionId", ""))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 用户们为这位明星上传、已通过的守护照片或表情，轮换 */
    private static Rec pickOwn(Store st, Rec f, String table, String statusKey) {
        String starId = f.str("starId");
        List<Rec> pool = st.where(table, x -> "SYS_PASS".equals(x.str(statusKey)) && (starId.equals(x.str("starId"))
                || x.str("starIds", "").contains(";" + starId + ";")));
        if (pool.isEmpty()) {
            return null;
        }
        int turn = st.where("starMsgs", m -> f.str("friendId").equals(m.str("friendId"))).size();
        return pool.get(turn % pool.size());
    }

    /** "文本{TXT}" → {TXT, 文本}；{BQ} 图片，{YY} 语音，{#} 旁白（PB） */
    static String[] tagged(String part) {
        String[][] tags = {{"{TXT}", "TXT"}, {"{BQ}", "BQ"}, {"{YY}", "YY"}, {"{#}", "PB"}};
        for (String[] t : tags) {
            if (part.endsWith(t[0])) {
                return new String[]{t[1], part.substring(0, part.length() - t[0].length())};
            }
        }
        return new String[]{"TXT", part};
    }

    /** 该星友对这个动作的语料：用户为这位明星写的 → 种子里这位明星的 → 种子里通用的，轮换 */
    private static Rec pickCorpus(Store st, Rec f, String actionId, String topActionId) {
        String starId = f.str("starId");
        List<Rec> user = new ArrayList<>();
        List<Rec> star = new ArrayList<>();
        List<Rec> any = new ArrayList<>();
        for (Rec c : st.t("corpora")) {
            if (!"SYS_PASS".equals(c.str("corpusStatus"))) {
                continue;
            }
            String ids = c.str("behaviorIds", "") + c.str("behaviorItemIds", "");
            boolean hit = (!actionId.isEmpty() && ids.contains(";" + actionId + ";"))
                    || (actionId.isEmpty() && !topActionId.isEmpty() && ids.contains(";" + topActionId + ";"));
            if (!hit) {
                continue;
            }
            if (c.lng("createBy", 0) != 0 && starId.equals(c.str("starId"))) {
                user.add(c);
            } else if (c.lng("createBy", 0) == 0 && starId.equals(c.str("starId"))) {
                star.add(c);
            } else if ("*".equals(c.str("starId"))) {
                any.add(c);
            }
        }
        List<Rec> pool = !user.isEmpty() ? user : !star.isEmpty() ? star : any;
        if (pool.isEmpty()) {
            return null;
        }
        int turn = st.where("starMsgs", m -> f.str("friendId").equals(m.str("friendId"))).size();
        return pool.get(turn % pool.size());
    }

    /** 动作菜单；limited 时按今天用过的次数算 canUserTimes / canUsed */
    private static List<Rec> actions(Store st, Rec u, boolean limited) {
        List<Rec> out = st.seed.list("actions");
        if (!limited || u == null) {
            return out;
        }
        long uid = u.lng("id", 0);
        String day = Json.today();
        for (Rec a : out) {
            int used = 0;
            for (Rec c : a.list("child")) {
                final String id = c.str("id");
                used += st.where("actionUses", x -> x.lng("userId", 0) == uid && day.equals(x.str("day"))
                        && (id.equals(x.str("top")) || a.str("code").equals(x.str("top")))).size();
            }
            int left = Math.max(0, a.num("canUserTimes") - used);
            a.put("canUserTimes", left);
            a.put("canUsed", left > 0);
        }
        return out;
    }

    // ---------------------------------------------------------------- 评论

    /** 被评论的对象：有 subjectId 用它，否则按语料 / 图片 / 消息找或建 */
    private static Rec subject(Store st, String subjectId, String corpusId, String imageId, String messageId) {
        if (subjectId != null && !subjectId.isEmpty() && !"0".equals(subjectId)) {
            Rec s = st.find("subjects", "subjectId", subjectId);
            if (s != null) {
                return s;
            }
        }
        String key;
        String type;
        if (corpusId != null && !corpusId.isEmpty()) {
            key = "corpus:" + corpusId;
            type = "corpus";
        } else if (imageId != null && !imageId.isEmpty()) {
            key = "image:" + imageId;
            type = "image";
        } else if (messageId != null && !messageId.isEmpty()) {
            key = "message:" + messageId;
            type = "message";
        } else {
            throw ApiError.bad("缺少评论对象");
        }
        Rec s = st.find("subjects", "key", key);
        if (s == null) {
            String cid = corpusId != null && !corpusId.isEmpty() ? corpusId : imageId == null ? "" : imageId;
            Rec corpus = st.find("corpora", "corpusId", cid);
            if (corpus == null && cid.length() > 1 && cid.startsWith("g")) {
                corpus = st.find("guards", "id", cid.substring(1));
            } else if (corpus == null && cid.length() > 1 && cid.startsWith("e")) {
                corpus = st.find("emoticons", "id", cid.substring(1));
            }
            s = st.add("subjects", Rec.of("subjectId", st.next("subject", 1), "key", key, "subjectType", type,
                    "corpusId", corpusId == null ? "" : corpusId, "starImageCorpusId", imageId == null ? "" : imageId,
                    "messageId", messageId == null ? "" : messageId,
                    "composerUserId", corpus == null ? 0 : corpus.lng("createBy", 0)));
        }
        return s;
    }

    private static Object commentList(Req r) {
        Rec u = r.userOpt();
        long uid = u == null ? 0 : u.lng("id", 0);
        Rec subj = subject(r.store, null, r.p("corpusId", null), r.p("starImageId", null), r.p("messageId", null));
        long sid = subj.lng("subjectId", 0);
        Rec msg = r.store.find("starMsgs", "messageId", r.p("messageId", null));
        Rec out = Rec.of("subjectType", subj.get("subjectType"), "subjectId", sid);
        List<Rec> infos = new ArrayList<>();
        if (msg != null) {
            Rec first = null;
            for (Rec m : r.store.where("starMsgs", m -> m.lng("groupId", -1) == msg.lng("groupId", -2))) {
                if (first == null) {
                    first = m;
                }
                boolean star = "1".equals(m.str("senderIsRobo"));
                Rec f = r.store.find("friends", "friendId", m.get("friendId"));
                Rec owner = r.store.user(m.get("userId"));
                infos.add(Rec.of("avatarUrl", star ? (f == null ? "" : f.str("headUrl")) : r.store.avatar(owner),
                        "isStarMessage", star ? "1" : "0", "messageContent", m.get("content"),
                        "messageCode", m.get("messageType")));
            }
            if (first != null) {
                out.put("actionId", first.str("actionId", ""));
                out.put("topActionId", first.str("topActionId", ""));
                out.put("actionCode", first.str("actionCode", ""));
                out.put("actionMsg", first.str("actionName", ""));
            }
        }
        Rec composer = r.store.user(subj.get("composerUserId"));
        out.put("corpusInfo", Rec.of("corpusUserName", composer == null ? "官方" : composer.str("nickName"),
                "corpusAvatarUrl", composer == null ? r.store.img("official") : r.store.avatar(composer)));
        int[] n = new int[4];
        String voted = "";
        String[] kinds = {"laugh", "love", "ooc", "hate"};
        for (Rec v : r.store.where("votes", v -> v.lng("subjectId", 0) == sid)) {
            for (int i = 0; i < kinds.length; i++) {
                if (kinds[i].equals(v.str("emojiType"))) {
                    n[i]++;
                }
            }
            if (v.lng("userId", 0) == uid) {
                voted = v.str("emojiType");
            }
        }
        out.put("emojiVoting", Rec.of("laughNums", n[0], "loveNums", n[1], "oocNums", n[2], "hateNums", n[3],
                "votedType", voted));
        List<Rec> all = Json.reversed(r.store.where("comments", c -> c.lng("subjectId", 0) == sid));
        out.put("commentCount", all.size());
        out.put("messageInfos", infos);
        List<Rec> page = new ArrayList<>();
        for (Rec c : Json.page(all, r.i("pageNum", 1), r.i("pageSize", 20))) {
            page.add(commentView(r.store, c, uid).with("isPraise", praised(r.store, c, uid) ? 1 : 0));
        }
        out.put("comments", page);
        return out;
    }

    private static boolean praised(Store st, Rec c, long uid) {
        return st.first("praises", p -> c.str("commentId").equals(p.str("commentId")) && p.lng("userId", 0) == uid) != null;
    }

    private static Rec commentView(Store st, Rec c, long uid) {
        Rec v = c.copy();
        v.remove("corpusId");
        v.put("doLikeNum", st.where("praises", p -> c.str("commentId").equals(p.str("commentId"))).size());
        return v;
    }

    private static Object comment(Req r) {
        Rec u = r.user();
        String content = r.p("commentContent", "");
        if (content.trim().isEmpty()) {
            throw ApiError.bad("评论不能为空");
        }
        Rec subj = subject(r.store, r.p("subjectId", null), r.p("corpusId", null), r.p("starImageCorpusId", null),
                r.p("messageId", null));
        Rec c = Rec.of("commentId", String.valueOf(r.store.next("comment", 1)), "subjectId", subj.get("subjectId"),
                "starId", r.p("starId", ""), "messageId", r.l("messageId", 0), "relatedUser", "",
                "userId", u.str("id"), "userNickName", r.p("userNickName", u.str("nickName")),
                "avatarUrl", r.store.avatar(u), "commentContent", content, "commentType", r.p("commentType", "comment"),
                "beRepliedUserName", r.p("beRepliedUserName", ""), "beRepliedContent", r.p("beRepliedContent", ""),
                "beRepliedUserId", r.p("beRepliedUserId", ""), "beRepliedCommentId", r.p("beRepliedCommentId", ""),
                "doLikeNum", 0, "timestamp", Json.now(), "corpusId", subj.get("corpusId"));
        r.store.add("comments", c);
        // 消息中心的一行（MessageCenterAdapter）：replyCommentContent 是对方的话，commentContent 是“我的”评论或语料
        boolean reply = "reply".equals(c.str("commentType"));
        Rec news = Rec.of("newsType", reply ? 2 : 3, "commentId", c.get("commentId"),
                "replyCommentContent", content, "corpusId", subj.get("corpusId"), "starId", c.get("starId"),
                "starImageCorpusId", subj.get("starImageCorpusId"), "replyCommentId", c.get("beRepliedCommentId"),
                "commentContent", c.get("beRepliedContent"), "commentContentType", "TXT", "messageId", c.str("messageId"));
        long to = reply ? Rec.toLong(c.get("beRepliedUserId"), 0) : subj.lng("composerUserId", 0);
        notifyUser(r.store, to, u, reply ? news : mine(r.store, subj, news));
        return commentView(r.store, c, u.lng("id", 0)).with("isPraise", "0");
    }

    /** 被评论 / 投票的是“我的”语料：它的第一段作 commentContent（类型 TXT / PB / BQ） */
    private static Rec mine(Store st, Rec subj, Rec news) {
        Rec corpus = st.find("corpora", "corpusId", subj.get("corpusId"));
        String[] first = tagged(corpus == null ? "" : corpus.str("corpusText", "").split(";")[0]);
        return news.with("commentContent", first[1]).with("commentContentType", first[0]);
    }

    /** 消息中心加一条给 toUserId（不是自己、也不是系统时），并推 bizType "3" */
    private static void notifyUser(Store st, long toUserId, Rec from, Rec news) {
        if (toUserId == 0 || toUserId == from.lng("id", 0) || st.user(toUserId) == null) {
            return;
        }
        long id = st.next("news", 1);
        news.put("newsId", String.valueOf(id));
        news.put("toUserId", toUserId);
        news.put("timeStamp", Json.now());
        news.put("replyUserId", from.str("id"));
        news.put("replyUserName", from.str("nickName"));
        news.put("replyImageUrl", st.avatar(from));
        news.put("uesrId", String.valueOf(toUserId));
        news.put("composerUserId", String.valueOf(toUserId));
        news.put("composerUserType", "1");
        news.put("read", false);
        st.add("news", news);
        st.push(toUserId, "3", Rec.of("addedNums", 1), null);
    }

    // ---------------------------------------------------------------- 通知

    private static boolean noticeRead(Store st, long uid, String id) {
        return st.first("noticeReads", x -> x.lng("userId", 0) == uid && id.equals(x.str("id"))) != null;
    }

    private static void markRead(Store st, long uid, String id) {
        if (!noticeRead(st, uid, id)) {
            st.add("noticeReads", Rec.of("userId", uid, "id", id));
        }
    }

    private static int unreadNotices(Store st, long uid) {
        int n = 0;
        for (Rec x : st.t("notices")) {
            if ((x.lng("userId", 0) == 0 || x.lng("userId", 0) == uid) && !noticeRead(st, uid, x.str("id"))) {
                n++;
            }
        }
        return n;
    }

    /** 给某用户发一条系统通知 */
    static void notice(Store st, long uid, String title, String content) {
        st.add("notices", Rec.of("id", st.next("notice", 1), "userId", uid, "title", title, "msgContent", content,
                "msgUrl", "", "msgAppUrl", "", "createTime", Json.dateTime(Json.now())));
    }
}
