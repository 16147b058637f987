/*
 * Registers the module_mine group's two fragment routes. "/module_mine/index" is the mine tab that
 * MainActivity shows. "/module_mine/index/mycenter" is the page the first row of MineMenus opens.
 * Both paths begin with "module_mine", so both belong to this one group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.module.mine.component.MineFragment;
import com.ys.module.mine.component.MyCenterFragment;

import java.util.Map;

public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_mine/index", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/module_mine/index", "module_mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_mine/index/mycenter", RouteMeta.build(RouteType.FRAGMENT, MyCenterFragment.class, "/module_mine/index/mycenter", "module_mine", null, -1, Integer.MIN_VALUE));
  }
}
