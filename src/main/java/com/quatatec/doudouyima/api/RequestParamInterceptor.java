/*
 * Adds the login token and a fixed set of common headers to each outgoing OkHttp request, then
 * sends the rebuilt request down the chain. Every header goes through addIfAbsent, so a header the
 * caller already set wins and a null value is skipped. Values pass through headerSafe so they stay
 * printable ASCII. One clock reading feeds both the timestamp header and the sign.
 */
package com.quatatec.doudouyima.api;

import android.os.Build;
import android.text.TextUtils;

import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.MarketUtils;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.doudouyima.utils.LoginHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器：给每个请求加上登录用户的 token 与公共参数（请求头）。
 * <p>
 * 公共参数：request-id、request-agent、device-id、os-version、sdk-version、phone-model、market、
 * app-name、app-version、app-id、timestamp、sign（HMAC-SHA256(appId + timestamp, apiSecret)）。
 * 请求自己已带的同名请求头不覆盖；未登录时不带 token。
 */
public class RequestParamInterceptor implements Interceptor {

    public static final String HEADER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The original request stays unchanged so addIfAbsent can check which headers the caller
        // set; all additions go into the builder.
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        String token = null;
        try {
            token = LoginHelper.getToken();
        } catch (Exception e) {
            // SP 未初始化等情况：按未登录处理
        }
        // A null or empty token adds no header at all, so anonymous requests go out without one.
        if (!TextUtils.isEmpty(token)) {
            addIfAbsent(original, builder, HEADER_TOKEN, token);
        }

        // Read once so the timestamp header and the signed data hold the same value, e.g. appId
        // "A1" and time 1234 are signed as "A11234".
        long timeMillis = System.currentTimeMillis();
        addIfAbsent(original, builder, "request-id", UUID.randomUUID().toString());
        addIfAbsent(original, builder, "request-agent", "1");
        addIfAbsent(original, builder, "device-id", deviceId());
        addIfAbsent(original, builder, "os-version", "0");
        addIfAbsent(original, builder, "sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        addIfAbsent(original, builder, "phone-model", Build.MODEL);
        // safeCall turns a thrown exception into "", which is not null, so this header is still
        // sent with an empty value.
        addIfAbsent(original, builder, "market", safeCall(MarketUtils::getMarketId));
        addIfAbsent(original, builder, "app-name", "1");
        addIfAbsent(original, builder, "app-version", safeCall(AppUtils::getVersionName));
        addIfAbsent(original, builder, "app-id", AppConfig.sAppId);
        addIfAbsent(original, builder, "timestamp", String.valueOf(timeMillis));
        // hashByHmacSHA256 returns "" when the secret is empty or hashing fails, and that empty
        // string is still sent as sign.
        addIfAbsent(original, builder, "sign", hashByHmacSHA256(AppConfig.sAppId + timeMillis, AppConfig.sApiSecret));

        return chain.proceed(builder.build());
    }

    /**
     * A thrown lookup (through safeCall) and a null or empty id both become "unknown", so this
     * value is never null.
     */
    private static String deviceId() {
        String deviceId = safeCall(DeviceUtils::getDeviceID);
        return TextUtils.isEmpty(deviceId) ? "unknown" : deviceId;
    }

    /**
     * builder.header replaces rather than appends, so each name gets one value here.
     */
    private static void addIfAbsent(Request original, Request.Builder builder, String name, String value) {
        if (original.header(name) != null || value == null) {
            return;
        }
        builder.header(name, headerSafe(value));
    }

    /**
     * 请求头只能含可见 ASCII 字符，其余字符（如中文机型名）按 UTF-8 百分号编码
     */
    private static String headerSafe(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            } else {
                // Example: 'é' encodes to the bytes C3 A9 and is written as %C3%A9; a tab becomes
                // %09.
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    // b & 0xff maps the signed byte to 0..255, so %02X prints two hex digits and
                    // never a negative number.
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }

    private interface StringSupplier {
        String get();
    }

    /**
     * Any Exception becomes "", while a null returned by the supplier is passed through, and
     * addIfAbsent then skips that header.
     */
    private static String safeCall(StringSupplier supplier) {
        try {
            return supplier.get();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * HMAC-SHA256 签名
     *
     * @param data   待签名内容
     * @param secret 密钥
     * @return 小写十六进制签名；参数为空或计算失败时返回空字符串
     */
    public static String hashByHmacSHA256(String data, String secret) {
        // An empty secret has to be stopped here, since SecretKeySpec rejects an empty key.
        if (data == null || TextUtils.isEmpty(secret)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                // toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a";
                // the 32-byte MAC always yields 64 hex chars.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
