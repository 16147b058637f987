/*
 * Registers the hw_run group's one route, a FRAGMENT that builds ZyRunningXfjkFragment. The group
 * name must equal the path's first segment, because ARouter finds a path's group by that segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.sport_zy.fragment.ZyRunningXfjkFragment;

import java.util.Map;

public class ARouter$$Group$$hw_run implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are type, target class, path, group, no parameter types (null), priority -1
    // and extra Integer.MIN_VALUE.
    atlas.put("/hw_run/zy_running_xfjk", RouteMeta.build(RouteType.FRAGMENT, ZyRunningXfjkFragment.class, "/hw_run/zy_running_xfjk", "hw_run", null, -1, Integer.MIN_VALUE));
  }
}
