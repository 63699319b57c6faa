package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter 路由表的根（应用 doudouyima）：路由分组名 → 该组的路由表。
 * 按 ARouter 注解处理器输出的形式手写（不跑注解处理器）。装机运行时 ARouter.init 扫描安装包找到它；
 * 扫描不到时（如在 JVM 上运行）由 YourApplication 按它逐组 addRouteGroup 登记。
 * 给新的 @Route 页面加路由时，在对应分组的 ARouter$$Group$$xxx 中加一行，新分组在这里登记。
 */
public class ARouter$$Root$$doudouyima implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("forest", ARouter$$Group$$forest.class);
  }
}
