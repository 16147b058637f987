/*
 * Registers the module_walk group's two routes into the map ARouter passes to loadInto, keying
 * each by its path: a feedback screen as an activity and the walk screen as a fragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.walk.component.FeedBackActivity;
import com.zm.module.walk.component.WalkFragment;

import java.util.Map;

public class ARouter$$Group$$module_walk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A later put with the same path would replace this entry, since the map key is the path
    // string itself.
    atlas.put("/module_walk/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/module_walk/feedback", "module_walk", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_walk/index", RouteMeta.build(RouteType.FRAGMENT, WalkFragment.class, "/module_walk/index", "module_walk", null, -1, Integer.MIN_VALUE));
  }
}
