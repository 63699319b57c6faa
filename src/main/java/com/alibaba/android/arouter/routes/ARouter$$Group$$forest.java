/*
 * Registers the forest group's only route: loadInto puts /forest/home into the atlas map it is
 * given and points it at ForestHomeActivity. The route declares a string start_id and a
 * serializable plant_success, and its group name is forest, the key under which the root table
 * lists this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quatatec.doudouyima.main.activity.ForestHomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由分组 forest 的路由表，按 ARouter 注解处理器输出的形式手写。
 * 参数类型取 TypeKind 的序号：8 = STRING，9 = SERIALIZABLE。
 */
public class ARouter$$Group$$forest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // 森林主页：start_id 明星 id，plant_success 种树成功的信息
    atlas.put("/forest/home", RouteMeta.build(RouteType.ACTIVITY, ForestHomeActivity.class, "/forest/home", "forest", new HashMap<String, Integer>(){{put("plant_success", 9); put("start_id", 8); }}, -1, -2147483648));
  }
}
