/*
 * Fills the route table of the main group. loadInto adds one ACTIVITY RouteMeta per path into the
 * atlas map it is given, keyed by the same path string that is also passed to build. Every entry
 * names group main, which matches the key the root table uses for this class, and every entry ends
 * with the same two trailing arguments. Only the main and browser entries declare parameter type
 * codes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.activity.BrowserActivity;
import com.quatatec.doudouyima.main.activity.SelectStarActivity;
import com.quatatec.doudouyima.main.activity.SearchStarActivity;
import com.quatatec.doudouyima.main.activity.ChoosePlantStarActivity;
import com.quatatec.doudouyima.main.activity.SelectRoleActivity;
import com.quatatec.doudouyima.main.activity.SelectSexActivity;
import com.quatatec.doudouyima.main.activity.ChatUserSettingActivity;
import com.quatatec.doudouyima.main.activity.MessageCommentDetailActivity;
import com.quatatec.doudouyima.main.activity.MessageCenterActivity;
import com.quatatec.doudouyima.main.activity.StarForestMainActivity;
import com.quatatec.doudouyima.main.activity.MyCertificateActivity;
import com.quatatec.doudouyima.mine.activity.NoticeMessageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由分组 main 的路由表，按 ARouter 注解处理器输出的形式手写。
 * 参数类型取 TypeKind 的序号：3 = INT，8 = STRING（对应页面 @Autowired 字段的类型）。
 */
public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * atlas.put replaces any value already stored under an equal key, so a repeated path would keep
   * only the later entry; every path here is distinct. Each double-brace HashMap is an anonymous
   * subclass whose instance initializer fills the parameter-name-to-type-code map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // 首页：tab_index 从 1 开始的 tab 位置，tab_name 为 tab id
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main", "main", new HashMap<String, Integer>(){{put("tab_index", 3); put("tab_name", 8); }}, -1, -2147483648));
    // 旧版（星友聊天、星球森林、语C、个人中心）的页面
    // 星友聊天（旧版首页）
    atlas.put("/main/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/main/chat", "main", null, -1, -2147483648));
    // 网页：h5_url 地址，no_title 隐藏标题栏，source 来源
    atlas.put("/main/browser", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/main/browser", "main", new HashMap<String, Integer>(){{put("h5_url", 8); put("no_title", 0); put("source", 8); }}, -1, -2147483648));
    // This and the following entries pass a null parameter map, so no parameter type codes are
    // recorded for these pages.
    atlas.put("/main/select_star", RouteMeta.build(RouteType.ACTIVITY, SelectStarActivity.class, "/main/select_star", "main", null, -1, -2147483648));
    atlas.put("/main/search_star", RouteMeta.build(RouteType.ACTIVITY, SearchStarActivity.class, "/main/search_star", "main", null, -1, -2147483648));
    atlas.put("/main/choose_star", RouteMeta.build(RouteType.ACTIVITY, ChoosePlantStarActivity.class, "/main/choose_star", "main", null, -1, -2147483648));
    atlas.put("/main/select_role", RouteMeta.build(RouteType.ACTIVITY, SelectRoleActivity.class, "/main/select_role", "main", null, -1, -2147483648));
    atlas.put("/main/select_sex", RouteMeta.build(RouteType.ACTIVITY, SelectSexActivity.class, "/main/select_sex", "main", null, -1, -2147483648));
    atlas.put("/main/chat_user_setting", RouteMeta.build(RouteType.ACTIVITY, ChatUserSettingActivity.class, "/main/chat_user_setting", "main", null, -1, -2147483648));
    atlas.put("/main/comment_detail", RouteMeta.build(RouteType.ACTIVITY, MessageCommentDetailActivity.class, "/main/comment_detail", "main", null, -1, -2147483648));
    atlas.put("/main/message_center", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/main/message_center", "main", null, -1, -2147483648));
    // ARouter takes the group from the first path segment when navigating by path. This
    // three-segment path therefore still resolves through this main table rather than the forest
    // group.
    atlas.put("/main/star/forest", RouteMeta.build(RouteType.ACTIVITY, StarForestMainActivity.class, "/main/star/forest", "main", null, -1, -2147483648));
    atlas.put("/main/my_certificate_activity", RouteMeta.build(RouteType.ACTIVITY, MyCertificateActivity.class, "/main/my_certificate_activity", "main", null, -1, -2147483648));
    atlas.put("/main/notice_message", RouteMeta.build(RouteType.ACTIVITY, NoticeMessageActivity.class, "/main/notice_message", "main", null, -1, -2147483648));
  }
}
