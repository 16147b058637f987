/*
 * onVisible and onHidden come in pairs: resume and pause count only while shown, and hiding and
 * showing count only while resumed, so neither fires twice.
 */
package com.zm.common

/** A tab of MainActivity: shown and hidden in place, told each time it becomes visible or hidden. */
abstract class TabFragment : BaseFragment() {

    abstract fun getPageName(): String

    override fun onResume() {
        super.onResume()
        if (!isHidden) onVisible()
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) onHidden()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isResumed) return
        if (hidden) onHidden() else {
            // A tab that resumed hidden is shown for the first time here, and the first-visible
            // hook runs before onVisible.
            dispatchFirstVisible()
            onVisible()
        }
    }

    open fun onVisible() {}

    open fun onHidden() {}
}
