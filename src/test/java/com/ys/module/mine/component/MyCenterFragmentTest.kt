/*
 * Opens my center from the mine tab for a seeded user and checks its rows, its taps and how it
 * answers the WeChat bind channel. For a user not seeded as a member, my center closes itself
 * again.
 */
package com.ys.module.mine.component

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R
import com.ys.module.mine.settle
import com.ys.module.mine.waitFor
import com.ys.peaswalk.MainActivity
import com.zm.common.router.KueRouter
import configs.Constants
import data.UserInfoEntity
import livedata.WxBindStateLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import service.OnBottomNavigationSelected

@RunWith(RobolectricTestRunner::class)
class MyCenterFragmentTest {

    private val server = BackendServer().also { System.setProperty("kue.base.url", it.start(0)) }

    @After
    fun stop() {
        settle()
        server.stop()
    }

    /**
     * The listener fills this with the entry count after each back-stack change, so [1, 0] means
     * pushed, then popped.
     */
    private val backStack = mutableListOf<Int>()

    /** Opens my center from the mine tab's first row; [backStack] hears each change of the back stack. */
    private fun openMyCenter(uid: Int): FragmentActivity {
        // Set before MainActivity is built, so its startup loads this user.
        Constants.UID = uid
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        KueRouter.service<OnBottomNavigationSelected>("/main/service").switchFragment("/module_mine/index")
        val rows = activity.supportFragmentManager.findFragmentByTag("/module_mine/index")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_mine)
        waitFor { rows.childCount > 0 }
        // Added only after the mine tab is up, so only my center's own push and pop are recorded.
        activity.supportFragmentManager.run { addOnBackStackChangedListener { backStack.add(backStackEntryCount) } }
        rows.getChildAt(0).performClick()
        waitFor { backStack.isNotEmpty() }
        return activity
    }

    @Test
    fun myCenterListsTheUserStartsWechatLoginAndShowsBindResults() {
        // Seeded as a member, unlike user 22 below, whose my center closes again.
        server.user(21).values["member"] = 1
        val activity = openMyCenter(21)
        val rows = activity.supportFragmentManager.findFragmentByTag("/module_mine/index/mycenter")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_mine)
        fun right(row: Int) = rows.getChildAt(row).findViewById<TextView>(R.id.txt_right).text
        waitFor { rows.childCount == 5 }
        assertEquals("头像", rows.getChildAt(0).findViewById<TextView>(R.id.txt_title).text)
        // Row 2 shows the uid and row 4 the WeChat bind state.
        assertEquals("21", right(2))
        assertEquals("未绑定", right(4))

        rows.getChildAt(4).performClick()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        rows.getChildAt(0).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "暂不支持修改~" }

        // A posted bind error shows its message in a snackbar and leaves the row unbound.
        WxBindStateLiveData.postValue(UserInfoEntity(errorCode = 1, errorMessage = "该微信已绑定其他账号"))
        waitFor {
            activity.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text == "该微信已绑定其他账号"
        }
        assertEquals("未绑定", right(4))

        // errorCode 0 is a successful bind: both the row and a toast say so.
        WxBindStateLiveData.postValue(UserInfoEntity(errorCode = 0))
        waitFor { right(4) == "已绑定" && ShadowToast.getTextOfLatestToast() == "绑定微信成功！" }
    }

    @Test
    fun aTouristWithNoPhoneToBindLeavesMyCenter() {
        openMyCenter(22)
        // The entry is pushed on opening and popped at once.
        waitFor { backStack == listOf(1, 0) }
    }
}
