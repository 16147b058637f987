/*
 * Registers "/module_task/page" as a FRAGMENT route to WebPageFragment. MainActivity pushes it
 * with a "url" extra taken from a launch intent's "push" string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.task.WebPageFragment;

import java.util.Map;

public class ARouter$$Group$$module_task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_task/page", RouteMeta.build(RouteType.FRAGMENT, WebPageFragment.class, "/module_task/page", "module_task", null, -1, Integer.MIN_VALUE));
  }
}
