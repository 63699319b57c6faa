/* 替身：代替拿不到的 App 后端（本机的服务端替身，入口 server.StubServer，接口见 shared/API.md）。 */
package server.route;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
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
 * 账号（API.md 组 A）：短信验证码、手机号 / 一键 / 第三方登录、资料读写、换绑手机、第三方绑定。
 * 登录即建用户（数字 id）并发新 token；旧 token 作废，再用得 1004，不认识的 token 得 1005。
 */
public final class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** user/updateInfo、updateuser 不许改的字段 */
    private static final Set<String> PROTECTED = new HashSet<>(Arrays.asList("id", "token", "accessToken",
            "userUuid", "phone", "sunshineNum", "waterBalance", "binds", "createTime", "deviceId", "deviceld",
            "channel", "isNew", "interests", "characters", "interest", "character"));

    private AccountRoutes() {
    }

    public static void register(StubServer s) {
        s.route("system/sendCode", AccountRoutes::sendCode);
        s.route("system/checkCode", r -> {
            checkSms(r.store, r.need("phone"), r.p("code", ""));
            return "true";
        });
        s.route("login/phoneLogin", AccountRoutes::phoneLogin);
        s.route("login/quickLogin", r -> {
            String t = r.p("shanyanToken", null);
            if (t == null) {
                throw ApiError.bad("一键登录失败，请使用验证码登录");
            }
            return login(r.store, bound(r.store, "SHANYAN", t, null, null));
        });
        s.route("login/thirdLogin", r -> {
            String type = r.p("thirdName", "THIRD");
            String key = r.any("unionId", "openId");
            if (key == null) {
                throw ApiError.bad("缺少第三方账号");
            }
            return login(r.store, bound(r.store, type, key, r.p("nickName", null), r.p("avatarUrl", null)));
        });
        // † HttpApi.login(regChannel, code | openid, accessToken)：微信 / QQ 登录，返回 UserBean
        s.route("o/login", r -> {
            String openid = r.p("openid", null);
            String type = openid != null ? "QQ" : "WX";
            String key = openid != null ? openid : r.p("code", null);
            if (key == null) {
                throw ApiError.bad("登录失败：缺少授权码");
            }
            Rec u = bound(r.store, type, key, null, null);
            u.put("openid", key);
            return login(r.store, u);
        });
        s.route("user/replacePhone", AccountRoutes::replacePhone);
        s.route("gateway/user/user/updateuser", r -> {
            Rec u = r.store.user(r.p("id", null));
            if (u == null) {
                u = r.user();
            }
            apply(u, r.params);
            return r.store.userView(u);
        });
        s.route("user/info", r -> r.store.userView(r.user()));
        s.route("user/updateInfo", r -> {
            Rec u = r.user();
            if (r.json != null && r.json.isJsonObject()) {
                apply(u, r.body());
            } else {
                apply(u, r.params);
            }
            return r.store.userView(u);
        });
        s.route("user/accountThirdInfo", r -> {
            List<Rec> out = new java.util.ArrayList<>();
            for (Rec b : r.user().list("binds")) {
                out.add(b.pick("thirdName", "thirdNickName"));
            }
            return out;
        });
        s.route("login/accountUnBind", r -> {
            String type = r.need("unBindType");
            r.user().list("binds").removeIf(b -> type.equalsIgnoreCase(b.str("thirdName")));
            return true;
        });
        s.route("login/accountBind", AccountRoutes::accountBind);
        // † obtainUserInfo(customerId, unionid)
        s.route("o/obtainUserInfo", r -> r.store.userView(r.user()));
        // † loginDeviceStatistics(uid, channel, device)
        s.route("o/loginDeviceStatistics", r -> {
            r.store.add("deviceLogins", Rec.of("userId", r.uid(), "channel", r.p("channel", ""),
                    "device", r.p("device", ""), "time", Json.now()));
            return null;
        });
    }

    private static Object sendCode(Req r) {
        String phone = r.p("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw ApiError.bad("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store.putSmsCode(phone, code);
        System.out.println("[server] sms code for " + phone + ": " + code);
        return "true";
    }

    /** 验证码不对抛 500（不消耗验证码：App 校验通过后会拿同一个码去登录） */
    private static void checkSms(Store store, String phone, String code) {
        String sent = store.smsCode(phone);
        if (sent == null) {
            throw ApiError.fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw ApiError.fail("验证码错误");
        }
    }

    private static Object phoneLogin(Req r) {
        String phone = r.p("phone", "");
        checkSms(r.store, phone, r.p("code", ""));
        r.store.consumeSmsCode(phone);
        Rec u = r.store.find("users", "phone", phone);
        if (u == null) {
            u = r.store.newUser(null);
            u.put("phone", phone);
        } else {
            u.put("isNew", "0");
        }
        return login(r.store, u);
    }

    /** 第三方账号对应的用户，没有就新建 */
    private static Rec bound(Store store, String type, String key, String nick, String avatar) {
        for (Rec u : store.t("users")) {
            for (Rec b : u.list("binds")) {
                if (type.equalsIgnoreCase(b.str("thirdName")) && key.equals(b.str("key"))) {
                    u.put("isNew", "0");
                    return u;
                }
            }
        }
        Rec u = store.newUser(nick);
        if (avatar != null) {
            u.put("head", avatar);
        }
        u.list("binds").add(Rec.of("thirdName", type.toUpperCase(), "key", key,
                "thirdNickName", nick == null ? u.str("nickName") : nick));
        if ("WX".equalsIgnoreCase(type) || "QQ".equalsIgnoreCase(type)) {
            u.put("unionid", key);
        }
        return u;
    }

    private static Rec login(Store store, Rec u) {
        store.issueToken(u);
        return store.userView(u);
    }

    private static Object replacePhone(Req r) {
        Rec u = r.user();
        String newPhone = r.p("newPhone", "");
        if (!newPhone.matches("1[3-9]\\d{9}")) {
            throw ApiError.bad("请输入正确的手机号");
        }
        String code = r.p("code", "");
        if (!code.equals(r.store.smsCode(newPhone)) && !code.equals(r.store.smsCode(r.p("oldPhone", "")))) {
            throw ApiError.fail("验证码错误");
        }
        Rec other = r.store.find("users", "phone", newPhone);
        if (other != null && other != u) {
            throw ApiError.fail("该手机号已绑定其他账号");
        }
        r.store.consumeSmsCode(newPhone);
        u.put("phone", newPhone);
        return "true";
    }

    private static Object accountBind(Req r) {
        Rec u = r.user();
        String type = r.p("bindType", "PHONE");
        if ("PHONE".equalsIgnoreCase(type)) {
            String phone = r.p("phone", "");
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw ApiError.bad("请输入正确的手机号");
            }
            Rec other = r.store.find("users", "phone", phone);
            if (other != null && other != u) {
                throw ApiError.fail("该手机号已绑定其他账号");
            }
            u.put("phone", phone);
            return true;
        }
        String key = r.any("unionId", "openId");
        if (key == null) {
            throw ApiError.bad("缺少第三方账号");
        }
        u.list("binds").removeIf(b -> type.equalsIgnoreCase(b.str("thirdName")));
        u.list("binds").add(Rec.of("thirdName", type.toUpperCase(), "key", key,
                "thirdNickName", r.p("nickName", u.str("nickName"))));
        return true;
    }

    /** 把请求里给出的资料字段写进用户（空值跳过）；head 与 avatarUrl、sex 与 gender 保持一致 */
    static void apply(Rec u, Map<String, ?> values) {
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = e.getValue();
            if (v == null || PROTECTED.contains(e.getKey()) || "null".equals(v) || e.getKey().isEmpty()) {
                continue;
            }
            if (v instanceof List) {
                StringBuilder sb = new StringBuilder();
                for (Object o : (List<?>) v) {
                    if (o instanceof Map) {
                        o = ((Map<?, ?>) o).get("id");
                    }
                    sb.append(sb.length() == 0 ? "" : ",").append(Rec.text(o));
                }
                v = sb.toString();
            }
            if (v instanceof Map) {
                continue;
            }
            u.put(e.getKey(), v);
            if ("avatarUrl".equals(e.getKey())) {
                u.put("head", v);
            } else if ("head".equals(e.getKey())) {
                u.put("avatarUrl", v);
            } else if ("gender".equals(e.getKey())) {
                u.put("sex", v);
            } else if ("sex".equals(e.getKey())) {
                u.put("gender", v);
            }
        }
    }
}
