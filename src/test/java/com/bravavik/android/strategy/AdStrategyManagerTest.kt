/*
 * Drives the ad strategy bookkeeping the way the app does. The walk tab's start sets the cpa; ads
 * are requested and loaded into the activity, with their pr taken from the ad.ecpm property. The
 * tests then read back the stored strategy info or ask the local policy what it allows. Each test
 * builds MainActivity afresh over an emptied database and listener list.
 */
package com.bravavik.android.strategy

import ad.AdPoolFactory
import ad.AdViewFactory
import android.view.ViewGroup
import com.bravavik.android.storage.StrategyDatabase
import com.ys.peaswalk.MainActivity
import com.zm.common.bean.JsonModel
import com.zm.common.util.DynamicPolicyManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdStrategyManagerTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // the database and the ad listeners are process-wide: each test starts with none
        StrategyDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (AdViewFactory::class.java.getDeclaredField("magicAdListeners").apply { isAccessible = true }
            .get(null) as MutableList<*>).clear()
        // Built after the clearing, so the listener the walk tab registers during setup is the
        // only one.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        System.clearProperty("ad.ecpm")
    }

    /** What the walk tab does when it starts (initAdFactoryListener); the tab, started above, registered its WalkAdFactoryListener. */
    private fun startWalkTab() {
        AdStrategyManager.setCpa(DynamicPolicyManager.cpa)
    }

    private fun showAd(key: String, pr: String) {
        // Sets the pr of the ad shown next; it stays set until the next showAd or until stop
        // clears it.
        System.setProperty("ad.ecpm", pr)
        AdViewFactory.requestAd(key).observe(activity) {
            AdPoolFactory.loadAd(it, activity.findViewById<ViewGroup>(android.R.id.content)!!)
        }
    }

    private fun rows() = StrategyDatabase.getInstance(activity).count("strategy_condition")

    @Test
    fun aShownAdRaisesUpAndCountsItsImpression() {
        startWalkTab()
        showAd("in_qd_video", "1500")
        val info = AdStrategyManager.getStrategyInfo()
        // up is pr over 100000, so 1500 gives 0.015, while upTotal keeps the raw 1500.
        assertEquals(0.015, info.up, 0.0)
        assertEquals(1500.0, info.upTotal, 0.0)
        assertEquals(1, info.prNum)
        assertEquals(1, info.impressionVideo)
        assertEquals(1, info.impressionTotal)
        // The cpa that startWalkTab set from the local policy.
        assertEquals(2.0, info.cpa, 0.0)
    }

    @Test
    fun upAndEcpmAreRounded() {
        startWalkTab()
        listOf("50", "49", "1", "0").forEach { showAd("in_qd_video", it) }
        val info = AdStrategyManager.getStrategyInfo()
        // 50 + 49 + 1 + 0 = 100 gives up 0.001. The three nonzero prs average 100 / 3, kept to
        // five decimals.
        assertEquals(0.001, info.up, 0.0)
        assertEquals(3, info.prNum)
        assertEquals(33.33333, info.ecpmAvg, 0.0)
        // a pr of 0 adds nothing but its impression still counts
        assertEquals(4, info.impressionVideo)
    }

    @Test
    fun apoIsMatchedAsVideoThenChapingThenDialogThenKaiping() {
        startWalkTab()
        listOf("in_video_dialog", "in_chaping_dialog", "in_dialog", "in_kaiping", "in_other")
            .forEach { AdStrategyManager.setAdParams(mapOf("apo" to it)) }
        // a position the policy does not list is not handed on
        showAd("in_splash_kaiping", "1500")
        val info = AdStrategyManager.getStrategyInfo()
        // Each apo is counted once, under the first of video, chaping, dialog or kaiping that it
        // contains, so in_video_dialog counts as video. The five calls and the unlisted showing
        // leave a total of 4.
        assertEquals(listOf(1, 1, 1, 1, 4), listOf(info.impressionVideo, info.impressionChaping,
            info.impressionDialog, info.impressionKaiping, info.impressionTotal))
        assertEquals(0.0, info.up, 0.0)
    }

    @Test
    fun anEmptyTableGetsOneRowThatLaterCallsUpdate() {
        // On an empty table this inserts the only row.
        AdStrategyManager.setUpMiddleValue()
        assertEquals(1, rows())
        StrategyDatabase.getInstance(activity).delete("strategy_condition", null, null)
        // After the delete, this first setter inserts a row again and the next two update it,
        // leaving one row with cpa 3 and payAppIns 1.
        AdStrategyManager.setPayChannel(2)
        AdStrategyManager.setCpa(3f)
        AdStrategyManager.setPayChannel(1)
        val info = AdStrategyManager.getStrategyInfo()
        assertEquals(1, rows())
        assertEquals(3.0, info.cpa, 0.0)
        assertEquals(1, info.payAppIns)
    }

    @Test
    fun aWithdrawalStoresRoiAndClearsUpThenUpMovesToUpMiddle() {
        startWalkTab()
        showAd("in_qd_video", "30000")
        // The withdrawal stores roi, the count and the amount, and clears up.
        AdStrategyManager.recordWithdrawal(100)
        var info = AdStrategyManager.getStrategyInfo()
        assertEquals(0.1, info.roi, 0.0)
        assertEquals(0.0, info.up, 0.0)
        assertEquals(1, info.withdrawalTimes)
        assertEquals(100.0, info.withdrawAmount, 0.0)

        showAd("in_qd_video", "20000")
        // The second showing's up of 0.2 (20000 / 100000) moves into upMiddle, and up returns to
        // 0.
        AdStrategyManager.setUpMiddleValue()
        info = AdStrategyManager.getStrategyInfo()
        assertEquals(0.2, info.upMiddle, 0.0)
        assertEquals(0.0, info.up, 0.0)
    }

    /** The heartbeat's question to the policy (WalkFragment.initTimer). */
    private fun policy(): JsonModel = AdStrategyManager.getStrategyInfo().let {
        // avg_ecpm is sent as ecpmAvg over 100; the other values go as their strings.
        DynamicPolicyManager.getPolicyInfo(mapOf("up" to it.up.toString(), "avg_ecpm" to (it.ecpmAvg / 100).toString(),
            "pay_app_ins" to it.payAppIns.toString(), "withdraw_times" to it.withdrawalTimes.toString(), "roi" to it.roi.toString()))!!
    }

    @Test
    fun theLocalPolicyOffersAWithdrawalOnceUpReachesTheThreshold() {
        assertEquals(60, DynamicPolicyManager.caInterval)
        startWalkTab()
        AdStrategyManager.setPayChannel(2)
        // 19900 gives up 0.199, just under the threshold. The next 100 brings it to 0.2, and a
        // withdrawal of that amount is allowed.
        showAd("in_qd_video", "19900")
        assertEquals(0, policy().withdraw_allow)

        showAd("in_qd_video", "100")
        var model = policy()
        assertEquals(1, model.withdraw_allow)
        assertEquals(0.2, model.withdraw_amount, 0.0)
        assertEquals(2, model.pay_channel)
        assertTrue(model.tongzhi.content.contains("0.2"))

        showAd("in_qd_video", "1500")
        model = policy()
        // 1500 more makes up 0.215, which is offered as 0.21.
        assertEquals(0.21, model.withdraw_amount, 0.0)
    }
}
