/*
 * Builds the game launch URL from the logged-in user's profile, signed with an MD5 of the query
 * plus the game key. If the user has no phone number, it returns a fixed page instead.
 */
package com.quatatec.doudouyima.module.game;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quatatec.commoncore.utils.EncryptUtils;
import com.quatatec.doudouyima.utils.LoginHelper;

public class GameUtils {

    public static String getGameUrl() {
        String userId = LoginHelper.getUserId() + "";
        String nick = LoginHelper.getNickName();
        String avatar = LoginHelper.getPhoto();
        int sex = LoginHelper.getSex();
        String phone = LoginHelper.getPhone();
        // This is Unix time in seconds, and the same value goes into both the signed string and
        // the URL, so the two must match.
        long time = System.currentTimeMillis() / 1000;
        String channel = GameConfig.channel;
        //组装参数
        String params = "channel="+channel+"&openid=" + userId + "&time=" + time + "&nick=" + nick + "&avatar=" + avatar + "&sex=" + sex + "&phone=" + phone;
        //请求参数拼接上游戏key加密
        String originStr = params + GameConfig.key;
        //加密后组装成url
        String sign = EncryptUtils.encryptMD5ToString(originStr).toLowerCase();

        // Same fields in the same order as the signed params, but nick and avatar are Uri-encoded
        // here while the signature covers their raw values. sign, sdw_bt and sdw_simple are
        // appended after signing and are not part of it.
        StringBuilder builder = new StringBuilder(GameConfig.authUrl);
        builder.append("channel=").append(channel).append("&")
                .append("openid=").append(userId).append("&")
                .append("time=").append(time).append("&")
                .append("nick=").append(Uri.encode(nick)).append("&")
                .append("avatar=").append(Uri.encode(avatar)).append("&")
                .append("sex=").append(sex).append("&")
                .append("phone=").append(phone).append("&")
                .append("sign=").append(sign).append("&")
                .append("sdw_bt=").append(1).append("&")
                .append("sdw_simple=").append(7);
        Log.i("123", "builderUrl:" + builder.toString());
        // A null or empty phone skips the signed URL, even though it was already built and logged.
        if (TextUtils.isEmpty(phone)){
            return "http://www.shandw.com/m/indexTemp/?theme=bright&channel=14937";
        }
        return builder.toString();
    }
}
