/* 替身：代替未能获得的极光推送 Android SDK（cn.jpush.android.api.JPushInterface）。
 * 没有推送服务器：别名与注册 ID 只保存在本机 SharedPreferences 中。 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 极光推送接口：别名、注册 ID
 */
public class JPushInterface {

    private static final String SP_NAME = "jpush_interface";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_ALIAS_SEQUENCE = "alias_sequence";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 设置别名（覆盖旧别名），sequence 为调用方的请求序号
     */
    public static void setAlias(Context context, int sequence, String alias) {
        if (context == null) {
            return;
        }
        sp(context).edit().putString(KEY_ALIAS, alias).putInt(KEY_ALIAS_SEQUENCE, sequence).apply();
    }

    /**
     * 删除别名
     */
    public static void deleteAlias(Context context, int sequence) {
        if (context == null) {
            return;
        }
        sp(context).edit().remove(KEY_ALIAS).putInt(KEY_ALIAS_SEQUENCE, sequence).apply();
    }

    /**
     * 本机的注册 ID：首次取时生成并保存，之后不变
     */
    public static String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = sp(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null || id.isEmpty()) {
            // Generates an 18-character random ID locally; in JPush the ID comes from its server
            // after registration and is empty until then.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
