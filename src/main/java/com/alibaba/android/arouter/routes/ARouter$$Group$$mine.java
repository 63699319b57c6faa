package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;

import java.util.Map;

/**
 * 路由分组 mine 的路由表，按 ARouter 注解处理器输出的形式手写。
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // 登录页（SchemeConfig.PATH_LOGIN_ACTIVITY：scheme 需要登录而未登录时打开）
    atlas.put("/mine/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/mine/login", "mine", null, -1, -2147483648));
  }
}
