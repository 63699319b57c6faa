/*
 * Fills the route table of the mine group with eight ACTIVITY routes. Each route is keyed in the
 * supplied atlas map by its own path and tagged with group mine, which matches its registration in
 * the root table. The login, personal center, about, personal info and language list routes
 * declare no parameters. The three language editing routes declare their parameters by type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.mine.activity.PersonalCenterActivity;
import com.quatatec.doudouyima.mine.activity.PersonalInfoActivity;
import com.quatatec.doudouyima.mine.activity.LanguageActivity;
import com.quatatec.doudouyima.mine.activity.LanguageCreateActivity;
import com.quatatec.doudouyima.mine.activity.LanguageCorpusDetailActivity;
import com.quatatec.doudouyima.mine.activity.EmoticonActivity;
import com.quatatec.doudouyima.mine.activity.AboutUsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由分组 mine 的路由表，按 ARouter 注解处理器输出的形式手写。
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  /**
   * The order of the put calls has no effect on lookup. Only the path keys matter, and a repeated
   * key would replace the earlier entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // 登录页（SchemeConfig.PATH_LOGIN_ACTIVITY：scheme 需要登录而未登录时打开）
    atlas.put("/mine/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/mine/login", "mine", null, -1, -2147483648));
    // 旧版（星友聊天、星球森林、语C、个人中心）的页面
    atlas.put("/mine/personal_center", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterActivity.class, "/mine/personal_center", "mine", null, -1, -2147483648));
    atlas.put("/mine/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/mine/about_us", "mine", null, -1, -2147483648));
    atlas.put("/mine/personal_info", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/mine/personal_info", "mine", null, -1, -2147483648));
    atlas.put("/mine/language", RouteMeta.build(RouteType.ACTIVITY, LanguageActivity.class, "/mine/language", "mine", null, -1, -2147483648));
    // page_type is the only parameter of this route registered with the int code 3. The other
    // nine, including all four action fields, use the string code 8.
    atlas.put("/mine/language_create", RouteMeta.build(RouteType.ACTIVITY, LanguageCreateActivity.class, "/mine/language_create", "mine", new HashMap<String, Integer>(){{put("page_type", 3); put("start_id", 8); put("start_friend", 8); put("identity", 8); put("start_name", 8); put("start_avatar", 8); put("action_type", 8); put("action_name", 8); put("action_id", 8); put("action_item_id", 8); }}, -1, -2147483648));
    // All five parameters of the corpus detail route, including sourpus_id and guard_id, are
    // registered with the string code 8.
    atlas.put("/mine/language_corpus_detail", RouteMeta.build(RouteType.ACTIVITY, LanguageCorpusDetailActivity.class, "/mine/language_corpus_detail", "mine", new HashMap<String, Integer>(){{put("start_id", 8); put("start_name", 8); put("call_robot", 8); put("sourpus_id", 8); put("guard_id", 8); }}, -1, -2147483648));
    // The emoticon route reuses the start_id, start_avatar and start_name keys of the create
    // route, with the same string code.
    atlas.put("/mine/language_emoticon", RouteMeta.build(RouteType.ACTIVITY, EmoticonActivity.class, "/mine/language_emoticon", "mine", new HashMap<String, Integer>(){{put("start_id", 8); put("start_avatar", 8); put("start_name", 8); }}, -1, -2147483648));
  }
}
