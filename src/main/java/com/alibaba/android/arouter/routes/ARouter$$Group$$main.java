package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quatatec.doudouyima.module.main.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由分组 main 的路由表，按 ARouter 注解处理器输出的形式手写。
 * 参数类型取 TypeKind 的序号：3 = INT，8 = STRING（对应页面 @Autowired 字段的类型）。
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // 首页：tab_index 从 1 开始的 tab 位置，tab_name 为 tab id
    atlas.put("/main/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main", "main", new HashMap<String, Integer>(){{put("tab_index", 3); put("tab_name", 8); }}, -1, -2147483648));
  }
}
