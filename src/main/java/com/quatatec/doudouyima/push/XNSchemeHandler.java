/*
 * Turns a parsed scheme link into one in-app action, chosen by its function string. onHandleScheme
 * is the single entry point. It returns true when the link was consumed and false when it was left
 * unhandled. Chat links resolve their id through an asynchronous request for the user's idol list
 * before navigating. Share and close need a live Activity, taken from the given context or from
 * ActivityUtils. Extra parameters come from a JSON string in the entity, read by getExtraString.
 */
package com.quatatec.doudouyima.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.scheme.config.FunctionType;
import com.quatatec.commonbase.scheme.config.SchemeEntity;
import com.quatatec.commonbase.scheme.listener.JSMethodCallback;
import com.quatatec.commonbase.scheme.listener.OnSchemeHandler;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;
import com.quatatec.doudouyima.module.main.dialog.CommonShareDialog;
import com.quatatec.doudouyima.utils.LoginHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * App 的 scheme 处理（交给 SchemeSDK）：按 {@link SchemeEntity#function} 执行动作。
 * <ul>
 * <li>h5：在 {@link SimpleWebActivity} 打开 url（标题取 extra 中的 title）；</li>
 * <li>home：打开首页并切到 tabId 指定的 tab；</li>
 * <li>chat：打开 chatIds 中第一个会话的聊天页，找不到该会话时打开首页的聊天 tab；</li>
 * <li>share：弹出分享框（extra 中的 type / shareType，默认 1 分享 App），分享成功后回调网页；</li>
 * <li>close：关闭发出链接的页面；</li>
 * <li>activity：路径为首页且带 tabId 时切 tab，其余交给 SchemeProxy 按路由打开（返回 false）。</li>
 * </ul>
 */
public class XNSchemeHandler implements OnSchemeHandler {

    private static final String TAG = "XNSchemeHandler";

    /**
     * Used only by the ACTIVITY function: a link with exactly this path and a non-empty tabId is
     * handled here by switching tabs.
     */
    private static final String PATH_MAIN = "/main/main";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CHAT_ID = "chatId";

    @Override
    public boolean onHandleScheme(Context context, SchemeEntity schemeEntity, WebView view, JSMethodCallback listener) {
        // A null function must be rejected before the switch, because switching on a null String
        // throws a NullPointerException.
        if (context == null || schemeEntity == null || TextUtils.isEmpty(schemeEntity.function)) {
            return false;
        }
        switch (schemeEntity.function) {
            case FunctionType.H5:
                // An H5 link without a url is not consumed. The title is optional and is null when
                // extra lacks it or is not valid JSON.
                if (TextUtils.isEmpty(schemeEntity.url)) {
                    return false;
                }
                SimpleWebActivity.start(context, schemeEntity.url, getExtraString(schemeEntity.extra, KEY_TITLE));
                return true;
            case FunctionType.HOME:
                // When checkLogin returns false the link is still reported as handled, but nothing
                // is opened.
                if (!LoginHelper.checkLogin()) {
                    return true;
                }
                MainActivity.start(context, schemeEntity.tabId);
                return true;
            case FunctionType.CHAT:
                if (!LoginHelper.checkLogin()) {
                    return true;
                }
                // parseChatId yields 0 for missing or malformed chatIds, and openChat then skips
                // the request and goes straight to the chat tab.
                openChat(context, parseChatId(schemeEntity.chatIds));
                return true;
            case FunctionType.SHARE:
                // share returns false when no usable Activity exists, leaving the link unconsumed.
                return share(context, schemeEntity, listener);
            case FunctionType.CLOSE:
                // This is the Activity passed in as context, or otherwise whatever ActivityUtils
                // reports as the top Activity.
                Activity activity = getActivity(context);
                if (activity == null) {
                    return false;
                }
                activity.finish();
                return true;
            case FunctionType.ACTIVITY:
                // Example: path "/main/main" with tabId set opens MainActivity on that tab. The
                // same path without a tabId, or any other path, returns false.
                if (PATH_MAIN.equals(schemeEntity.path) && !TextUtils.isEmpty(schemeEntity.tabId)) {
                    MainActivity.start(context, schemeEntity.tabId);
                    return true;
                }
                // 其余路由由 SchemeProxy 按路径打开
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean isLogin() {
        return LoginHelper.isLogin();
    }

    /**
     * 打开会话 chatId 的聊天页：先取我的逗逗列表找到该会话，找不到（或请求失败）时打开首页的聊天 tab
     */
    private void openChat(final Context context, final int chatId) {
        // Ids of zero or below cannot match a chat, so no request is made.
        if (chatId <= 0) {
            MainActivity.start(context, BottomTabInfo.TAB_CHAT);
            return;
        }
        // The lookup is asynchronous, so navigation happens in the callbacks after this method has
        // already returned.
        HttpHelper.execute(context, EHttp.create(UserApi.class).getUserIdol(LoginHelper.getToken(), DeviceUtils.getDeviceID()),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMessage) {
                        // A failed request is treated the same as an unknown chat.
                        MainActivity.start(context, BottomTabInfo.TAB_CHAT);
                    }

                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> list) {
                        if (list != null) {
                            for (SelectedAidou.DataBean dataBean : list) {
                                // getChatId returns a boxed value, so it is null-checked before ==
                                // unboxes it. The first matching entry wins.
                                if (dataBean != null && dataBean.getChatId() != null && dataBean.getChatId() == chatId) {
                                    Intent intent = new Intent(context, ChatActvity.class);
                                    intent.putExtra("data", dataBean);
                                    // Starting an Activity from a non-Activity context, such as
                                    // the application context, requires FLAG_ACTIVITY_NEW_TASK.
                                    if (!(context instanceof Activity)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                    return;
                                }
                            }
                        }
                        // Reached when the list is null or holds no entry with this chatId.
                        MainActivity.start(context, BottomTabInfo.TAB_CHAT);
                    }
                });
    }

    /**
     * 弹出分享框；没有可用的页面时不处理
     */
    private boolean share(Context context, SchemeEntity schemeEntity, final JSMethodCallback listener) {
        Activity activity = getActivity(context);
        // A finishing Activity cannot host the dialog, so the link is left unhandled.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // The type defaults to 1. The "type" key is read first and "shareType" only when "type" is
        // absent or empty. Example: {"shareType":" 3 "} gives 3 after trim, while {"type":"abc"}
        // logs a warning and keeps 1 without consulting shareType.
        int type = 1;
        String typeStr = getExtraString(schemeEntity.extra, "type");
        if (TextUtils.isEmpty(typeStr)) {
            typeStr = getExtraString(schemeEntity.extra, "shareType");
        }
        if (!TextUtils.isEmpty(typeStr)) {
            try {
                type = Integer.parseInt(typeStr.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad share type: " + typeStr);
            }
        }
        // callJsMethod runs only when the dialog reports success; listener may be null.
        new CommonShareDialog(activity, type, new CommonShareDialog.OnShareResult() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.callJsMethod();
                }
            }
        }).show();
        return true;
    }

    /**
     * Can still return null, which share and the close branch treat as unable to handle.
     */
    private static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return ActivityUtils.getTopActivity();
    }

    /**
     * chatIds 为会话信息的 JSON 数组（[{"chatId":12}]），也可以直接是会话 id；取第一个，没有时为 0
     */
    static int parseChatId(String chatIds) {
        if (TextUtils.isEmpty(chatIds)) {
            return 0;
        }
        // Traced forms: [{"chatId":12}] gives 12 through optInt; ["7"] or [7] gives 7 by parsing
        // the element's text; {"chatId":5} gives 5; " 9 " gives 9. An empty array or an object
        // without chatId gives 0.
        String value = chatIds.trim();
        try {
            if (value.startsWith("[")) {
                JSONArray array = new JSONArray(value);
                if (array.length() == 0) {
                    return 0;
                }
                Object first = array.get(0);
                if (first instanceof JSONObject) {
                    return ((JSONObject) first).optInt(KEY_CHAT_ID, 0);
                }
                return Integer.parseInt(String.valueOf(first).trim());
            }
            if (value.startsWith("{")) {
                return new JSONObject(value).optInt(KEY_CHAT_ID, 0);
            }
            return Integer.parseInt(value);
        } catch (JSONException | NumberFormatException e) {
            Log.w(TAG, "bad chatIds: " + chatIds);
            return 0;
        }
    }

    /**
     * extra（JSON）中的字符串参数，没有时为 null
     */
    private static String getExtraString(String extra, String key) {
        // An empty extra, invalid JSON or an absent key all give null. A present non-string value
        // is returned as its text form by optString.
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extra);
            return json.has(key) ? json.optString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
