/*
 * An ARouter provider, so other modules can switch tabs without depending on the main page.
 */
package service

import com.alibaba.android.arouter.facade.template.IProvider

/** The main page's tabs: selects the tab whose route is [path]. */
interface OnBottomNavigationSelected : IProvider {
    fun switchFragment(path: String)
}
