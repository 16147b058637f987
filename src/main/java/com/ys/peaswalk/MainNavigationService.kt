/*
 * Lets other modules reach MainActivity's tab switching through ARouter: they fetch this object by
 * its route and call switchFragment with a tab's path.
 */
package com.ys.peaswalk

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import service.OnBottomNavigationSelected

/** `/main/service`: selects a tab of the main page by its route. */
@Route(path = "/main/service")
class MainNavigationService : OnBottomNavigationSelected {

    override fun init(context: Context?) {}

    override fun switchFragment(path: String) {
        MainActivity.current?.switchFragment(path)
    }
}
