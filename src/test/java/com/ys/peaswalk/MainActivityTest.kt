/*
 * Checks MainActivity's bottom navigation. It opens on the walk tab, and the main service's route
 * switch moves the selection. An activity stopped before its first resume can still be destroyed.
 */
package com.ys.peaswalk

import com.ys.module.mine.component.MineFragment
import com.zm.common.router.KueRouter
import com.zm.module.walk.component.WalkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import service.OnBottomNavigationSelected

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheWalkTabAndSwitchesTabsByRoute() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = activity.binding.bottomNavigation
        assertEquals(3, navigation.menu.size())
        assertEquals(R.id.tab_walk, navigation.selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("/module_walk/index").let { it is WalkFragment && it.isVisible })

        // a route that no tab has leaves the selection as it is
        KueRouter.service<OnBottomNavigationSelected>("/main/service").switchFragment("/module_task/active")
        // The looper is run before each check, so work posted by the switch has happened.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.tab_walk, navigation.selectedItemId)

        KueRouter.service<OnBottomNavigationSelected>("/main/service").switchFragment("/module_mine/index")
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.tab_mine, navigation.selectedItemId)
        // The mine fragment is looked up by its route, which serves as its fragment tag.
        assertTrue((activity.supportFragmentManager.findFragmentByTag("/module_mine/index") as MineFragment).isVisible)
    }

    /**
     * Passes if creating, starting, stopping and destroying before any resume throws nothing.
     */
    @Test
    fun aWalkTabNeverShownIsTornDown() {
        // started and stopped before it was resumed: the walk tab's view goes before its first showing
        Robolectric.buildActivity(MainActivity::class.java).create().start().stop().destroy()
    }
}
