/*
 * Registers "/module_news/index" as a FRAGMENT route to NewsFragment, the news tab that
 * MainActivity builds through ARouter and tags with this path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.walk.component.NewsFragment;

import java.util.Map;

public class ARouter$$Group$$module_news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_news/index", RouteMeta.build(RouteType.FRAGMENT, NewsFragment.class, "/module_news/index", "module_news", null, -1, Integer.MIN_VALUE));
  }
}
