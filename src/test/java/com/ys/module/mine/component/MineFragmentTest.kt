/*
 * Walks the mine tab against a local backend. It checks the balances shown from seeded values, a
 * login that refetches the coins, the menu rows, the ad slot across re-showings and the two
 * navigations from the header.
 */
package com.ys.module.mine.component

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R
import com.ys.module.mine.settle
import com.ys.module.mine.waitFor
import com.ys.peaswalk.MainActivity
import com.zm.common.router.KueRouter
import component.WithDrawDialog
import configs.Constants
import configs.H5
import livedata.CashMoneyLiveData
import livedata.CoinInfoLiveData
import livedata.UserLiveData
import testing.unstick
import data.UserInfoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import service.IMineService
import service.OnBottomNavigationSelected

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    /**
     * Started per test instance before the activity is built, so kue.base.url points at it.
     */
    private val server = BackendServer().also { System.setProperty("kue.base.url", it.start(0)) }

    @After
    fun stop() {
        settle()
        server.stop()
    }

    @Test
    fun mineTabShowsCoinsCashMenuWithdrawCoinsPageAndTwoAds() {
        unstick(CashMoneyLiveData, CoinInfoLiveData, UserLiveData)
        Constants.UID = 7
        server.user(7).values["coins"] = 1200
        server.user(7).values["cash"] = 250000L
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A field of the router object, so it carries over from earlier calls; it is zeroed before
        // each routed step below.
        KueRouter.mLastClickTime = 0
        KueRouter.service<OnBottomNavigationSelected>("/main/service").switchFragment("/module_mine/index")
        val fragments = controller.get().supportFragmentManager
        val view = fragments.findFragmentByTag("/module_mine/index")!!.requireView()
        val coin = view.findViewById<TextView>(R.id.txt_current_coin)
        // The cash of 250000 shows as 2.5.
        waitFor { coin.text == "1200" && view.findViewById<TextView>(R.id.txt_current_money).text == "2.5" }

        // a login stores its user, which refetches the coins
        settle()
        server.user(7).values["coins"] = 1500
        // Once the user is stored as a member, the coins are fetched again and show the 1500 just
        // seeded.
        KueRouter.service<IMineService>("/mine/service").updateUser(UserInfoEntity(id = 7, member = 1))
        waitFor { coin.text == "1500" }

        val rows = view.findViewById<RecyclerView>(R.id.recycler_mine)
        // Two menu rows: my center and feedback.
        assertEquals(listOf("个人中心", "意见反馈"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.txt_title).text })

        // the first two showings each put an ad into frame_ad, the third none
        val ads = view.findViewById<FrameLayout>(R.id.frame_ad)
        assertEquals(1, ads.childCount)
        repeat(2) {
            KueRouter.mLastClickTime = 0
            // Each pause and resume is a new showing of the tab.
            controller.pause().resume()
        }
        assertEquals(2, ads.childCount)

        view.findViewById<View>(R.id.ll_with_draw).performClick()
        // The withdraw row opens WithDrawDialog under the redPacketDialog tag.
        waitFor { fragments.findFragmentByTag("redPacketDialog") is WithDrawDialog }

        coin.performClick()
        // Tapping the coin count opens the task page with the extract url as its argument.
        waitFor { fragments.findFragmentByTag("/module_task/page") != null }
        assertEquals(H5.EXTRACT_NEW_URL, fragments.findFragmentByTag("/module_task/page")!!.requireArguments().getString("url"))
    }
}
