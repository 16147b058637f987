/*
 * Launches MainActivity with Robolectric, with a step-counter sensor added between create and
 * start, and inspects WalkFragment found by its route tag. Tests seed the Backend record of user 0
 * before launch and read it afterwards for uploaded steps and credited coins. Step counts arrive
 * as sensor events, and dialogs queued by the pool are dismissed round by round. The controller
 * must have been built by launch, because stop walks it down to destroy.
 */
package com.zm.module.walk

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.IBinder
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bravavik.android.storage.StrategyConditionDao
import com.bravavik.android.strategy.AdStrategyManager
import com.ys.peaswalk.MainActivity
import com.zm.common.Kue
import com.zm.common.util.DialogPoolManager
import com.zm.module.walk.component.FeedBackActivity
import com.zm.module.walk.component.WalkFragment
import com.zm.module.walk.core.TodayStepService
import com.zm.module.walk.viewmodeule.WalkViewModel
import com.zm.sport_zy.fragment.ZyRunningXfjkFragment
import component.ExchangeDialog
import component.NewcomerDialog
import component.RandomTakeCashSelectDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.await
import testing.closeLeftDialogs
import java.time.LocalDate
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WalkFragmentTest {
    @get:Rule
    val backend = Backend()
    private val server get() = backend.server
    /**
     * The Backend record for user id 0, which these tests seed and read.
     */
    private val user get() = server.user(0)
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * WalkFragment is added under its route string as its tag.
     */
    private val walk get() = activity.supportFragmentManager.findFragmentByTag("/module_walk/index") as WalkFragment
    private val sp get() = Kue.kue.getSp()
    /**
     * One day in milliseconds, 86,400,000, used to date saved steps to yesterday.
     */
    private val day = 24 * 3600 * 1000L

    @Before
    fun start() {
        closeLeftDialogs()
    }

    @After
    fun stop() {
        // Dialogs are dismissed while the activity is still resumed, and only then is the
        // controller walked down to destroy.
        closeDialogs()
        controller.pause().stop().destroy()
    }

    /** Starts the app on a device with a step counter; the step service is bound on resume. */
    private fun launch(beforeResume: () -> Unit = {}) {
        controller = Robolectric.buildActivity(MainActivity::class.java).create()
        shadowOf(activity.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        // Runs after the sensor exists but before start and resume, so a test can start work
        // before the page binds the service.
        beforeResume()
        controller.start().resume().visible()
    }

    /** Closes the dialogs shown (the pool then shows the next) until none is left; answers them. */
    private fun closeDialogs(): List<DialogFragment> {
        val closed = ArrayList<DialogFragment>()
        // Eight rounds, each idling first, because a dismissed dialog may let the pool show the
        // next one only after posted work runs. The fixed count bounds the loop.
        repeat(8) {
            ShadowLooper.idleMainLooper()
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
                closed.add(it)
                it.dismissAllowingStateLoss()
            }
        }
        return closed
    }

    private fun until(what: String, condition: () -> Boolean) {
        // The wait can end without the condition holding, so it is checked again with a message
        // naming what was awaited.
        await(condition)
        assertTrue("waited for $what", condition())
    }

    private fun text(id: Int) = walk.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Values are cumulative counter readings, and the steps shown are the rise from the first
     * reading. For example, 1000 then 1025 gives 25.
     */
    private fun steps(vararg values: Float) {
        val sensors = activity.getSystemService(SensorManager::class.java)
        val counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        values.forEach {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(it)).setTimestamp(1).build())
        }
    }

    /** Taps the stand-in ads shown in [root]: each counts as watched to the end. */
    private fun clickAds(root: View) {
        val ads = ArrayList<View>()
        // The ads are found by their content description "ad".
        root.findViewsWithText(ads, "ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        assertTrue("an ad is shown", ads.isNotEmpty())
        ads.forEach { it.performClick() }
    }

    /**
     * A user with no coins value counts as 0.
     */
    private fun coins() = user.values["coins"] as Int? ?: 0

    @Test
    fun stepsFollowTheServiceAndAreSavedAndUploaded() {
        launch()
        steps(1000f, 1025f)
        until("the service's steps shown") { text(R.id.txt_walk_number) == "25" }
        assertEquals(25, sp.getLong("StepSum", 0))
        // The save time must be within a minute of now, meaning it was written during this test.
        assertTrue(System.currentTimeMillis() - sp.getLong("StepSaveTime", 0) < 60000)
        // The Backend stores the uploaded steps as a Long, so 25L is compared.
        until("the steps uploaded") { user.values["steps"] == 25L }
    }

    @Test
    fun aNewDayStartsFromZero() {
        // Totals saved a day ago belong to another day, so the page starts from 0 and stamps
        // InitStepSaveTime with now.
        sp.edit().putLong("StepSum", 4000).putLong("StepSaveTime", System.currentTimeMillis() - day)
            .putLong("InitStep", 300).putLong("InitStepSaveTime", System.currentTimeMillis() - day).commit()
        launch()
        ShadowLooper.idleMainLooper()
        assertEquals("0", text(R.id.txt_walk_number))
        assertEquals(0, sp.getLong("StepSum", -1))
        assertTrue(System.currentTimeMillis() - sp.getLong("InitStepSaveTime", 0) < 60000)
    }

    @Test
    fun aServiceAtZeroKeepsTodaysSavedTotal() {
        // Saved today with the service reading nothing new, so the saved 800 is shown.
        sp.edit().putLong("StepSum", 800).putLong("StepSaveTime", System.currentTimeMillis())
            .putLong("InitStep", 500).putLong("InitStepSaveTime", System.currentTimeMillis()).commit()
        launch()
        ShadowLooper.idleMainLooper()
        assertEquals("800", text(R.id.txt_walk_number))
    }

    @Test
    fun aServiceBelowTheSavedTotalNeverLowersIt() {
        sp.edit().putLong("StepSum", 5000).putLong("StepSaveTime", System.currentTimeMillis())
            .putLong("InitStepSaveTime", System.currentTimeMillis()).commit()
        launch {
            // the service runs, bound elsewhere, and counts before the page binds it
            activity.bindService(Intent(activity, TodayStepService::class.java), object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
                override fun onServiceDisconnected(name: ComponentName?) {}
            }, Context.BIND_AUTO_CREATE)
            ShadowLooper.idleMainLooper()
            // The service counts 1300 minus 100, which is 1200, below the saved 5000, so the page
            // keeps 5000.
            steps(100f, 1300f)
        }
        ShadowLooper.idleMainLooper()
        assertEquals("5000", text(R.id.txt_walk_number))
        assertEquals(5000, sp.getLong("StepSum", 0))
    }

    @Test
    fun coinBubblesShowTheirAmountsAndAWatchedVideoDoublesOne() {
        // today's bubbles as the backend stored them: the second one taken
        user.values["bubbles_day"] = LocalDate.now().toString()
        // Five bubbles at positions 0 to 4. Only position 2 is random and only position 1 is
        // taken.
        user.values["bubbles"] = listOf(30 to 0, 20 to 1, 15 to 0, 10 to 0, 40 to 0).mapIndexed { i, (coin, taken) ->
            mutableMapOf<String, Any>("position" to i, "coin" to coin, "is_random" to if (i == 2) 1 else 0, "is_get" to taken)
        }
        launch()
        val bubble = { id: Int -> walk.requireView().findViewById<View>(id) }
        val sum = { id: Int -> bubble(id).findViewById<TextView>(R.id.tv_coin_sum).text.toString() }
        until("the bubbles") { sum(R.id.view_coin0) == "30" }
        assertEquals(View.VISIBLE, bubble(R.id.view_coin0).visibility)
        // A taken bubble is hidden, and the random one shows "?" instead of its amount.
        assertEquals(View.INVISIBLE, bubble(R.id.view_coin1).visibility)
        assertEquals("?", sum(R.id.view_coin2))

        // A tap hides the bubble, credits its 30 coins and opens an ExchangeDialog. The resumed
        // filter picks the one on screen.
        bubble(R.id.view_coin0).performClick()
        assertEquals(View.INVISIBLE, bubble(R.id.view_coin0).visibility)
        var dialog: ExchangeDialog? = null
        until("the coin dialog with its double offer") {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<ExchangeDialog>().firstOrNull { it.isResumed }
            dialog != null
        }
        assertEquals("看视频金币翻倍", dialog!!.requireView().findViewById<TextView>(R.id.tv_button).text.toString())
        assertEquals(30, coins())

        // fl_config shows an ad, and once it is watched the 30 coins are credited again, giving
        // 60.
        dialog!!.requireView().findViewById<View>(R.id.fl_config).performClick()
        ShadowLooper.idleMainLooper()
        clickAds(dialog!!.requireView())
        until("the coins doubled") { coins() == 60 }
    }

    @Test
    fun theFloatingRedPacketShowsItsImage() {
        // The image is an android.resource URI naming a drawable of the app's package, so it loads
        // without a network.
        user.values["float_red_packets"] = listOf(mapOf("id" to 1, "img" to "android.resource://com.sy.hyd/${R.drawable.walk_have_song}"))
        launch()
        val float = walk.requireView().findViewById<View>(R.id.float_coin0)
        // The layout's own image until the packet's image has loaded (it may have by now).
        until("the image loaded") { float.background?.let { shadowOf(it).createdFromResId != R.drawable.walk_floatcoin } == true }
    }

    @Test
    fun theNewcomerDialogOpensOnceWhenTheTasksArriveTwiceAtOnce() {
        launch()
        until("the newcomer dialog") { activity.supportFragmentManager.findFragmentByTag("NewcomerDialog") != null }
        closeDialogs()
        // As after a rotation: the kept task list reaches the new observer, then the fresh answer.
        val tasks = ViewModelProvider(walk)[WalkViewModel::class.java].daylyTasks
        tasks.value = tasks.value
        tasks.value = tasks.value
        until("the newcomer dialog again") { activity.supportFragmentManager.findFragmentByTag("NewcomerDialog") != null }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is NewcomerDialog })
    }

    @Test
    fun theMusicButtonFlipsRingOpenAndItsImage() {
        launch()
        val song = walk.requireView().findViewById<View>(R.id.iv_song)
        // The background tracks the ring_open preference, and each tap flips both.
        assertEquals(R.drawable.walk_have_song, shadowOf(song.background).createdFromResId)
        song.performClick()
        assertEquals(false, sp.getBoolean("ring_open", true))
        assertEquals(R.drawable.walk_none_song, shadowOf(song.background).createdFromResId)
        song.performClick()
        assertEquals(true, sp.getBoolean("ring_open", false))
        assertEquals(R.drawable.walk_have_song, shadowOf(song.background).createdFromResId)
    }

    @Test
    fun hotActivitiesDownloadTheirLinkOrToast() {
        // One activity has a link and one has an empty link.
        user.values["hot_activities"] = listOf(
            mapOf("campaign_id" to 7, "title" to "走路赚", "img" to "", "link" to "http://127.0.0.1/walk.apk"),
            mapOf("campaign_id" to 8, "title" to "敬请期待", "img" to "", "link" to ""))
        launch()
        val list = walk.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_activity)
        until("the activities") { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }
        // An explicit measure and layout create the item views, so view holders exist for both
        // positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, list.measuredHeight)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals("http://127.0.0.1/walk.apk", shadowOf(downloads.getRequest(0)).uri.toString())
        // An empty link adds no download request and shows a toast.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, downloads.requestCount)
        assertEquals("精心准备中，敬请期待~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAlmanacIsFetchedAndCachedForTheWidget() {
        // The widget reads this same key, which is empty until the page fetches the almanac.
        assertEquals("", sp.getString("__calendar__", ""))
        launch()
        until("the almanac cached") { sp.getString("__calendar__", "")!!.isNotEmpty() }
        val almanac = JSONObject(sp.getString("__calendar__", "")!!).getJSONObject("yellow_calendar")
        assertTrue(almanac.getString("should").isNotEmpty() && almanac.getString("avoid").isNotEmpty())
    }

    @Test
    fun theHeartbeatShowsTheAdsLeftAndQueuesOneWithdrawalOffer() {
        launch()
        // the first visit's ad dialog counts its ad before the test sets up and ecpm
        until("the visit's answer") { walk.viewModel.newUserUsInfo.value != null }
        val info = AdStrategyManager.getStrategyInfo()
        // These strategy values are stored, and then one 60-second tick runs the heartbeat that
        // shows the top bar with the number of ads left.
        info.up = 0.23
        info.ecpmAvg = 1.0
        StrategyConditionDao.updateCondition(info)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, walk.requireView().findViewById<View>(R.id.fl_top).visibility)
        assertEquals("距离提现还剩：3次广告展示", text(R.id.tv_number))
        // Three more ticks queue one withdrawal offer in the "main" pool, and closing the dialogs
        // shows it once and removes it from the queue.
        repeat(3) { ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS) }
        val pool = DialogPoolManager.create("main")
        assertTrue(pool.isHaveQueueDialog("RandomTakeCashSelectDialog"))
        assertEquals(1, closeDialogs().count { it is RandomTakeCashSelectDialog })
        assertFalse(pool.isHaveQueueDialog("RandomTakeCashSelectDialog"))
    }

    @Test
    fun kingDialogsDoWhatTheirTypeSays() {
        // Each entry's dialog_type decides its action. Type 1 credits directly, types 2 and 3
        // credit after an ad, type 4 opens page_url and type 5 downloads page_url.
        user.values["king_dialogs"] = listOf(
            mapOf("id" to 1, "dialog_type" to 1, "coin" to 30),
            mapOf("id" to 2, "dialog_type" to 2, "coin" to 40),
            mapOf("id" to 3, "dialog_type" to 3, "coin" to 50),
            mapOf("id" to 4, "dialog_type" to 4, "page_url" to "http://127.0.0.1/task"),
            mapOf("id" to 5, "dialog_type" to 4, "page_url" to "peaswalk://task"),
            mapOf("id" to 8, "dialog_type" to 4, "page_url" to "/hw_run/zy_running_xfjk"),
            mapOf("id" to 9, "dialog_type" to 4, "page_url" to "/module_walk/feedback"),
            mapOf("id" to 6, "dialog_type" to 5, "page_url" to "http://127.0.0.1/game.apk"),
            mapOf("id" to 7, "dialog_type" to 4, "page_url" to "/module_news/index"))
        launch()
        until("the coins of type 1") { coins() == 30 }
        // Checked right after the 30 arrives, which shows that types 2 and 3 credit nothing before
        // their ad is watched.
        assertTrue("ads come first for 2 and 3", coins() == 30)
        clickAds(walk.requireView().findViewById(R.id.sv_xy))
        // Watching the ads adds 40 and 50, so the total reaches 120.
        until("the coins of types 2 and 3") { coins() == 120 }
        until("the coin dialog") { activity.supportFragmentManager.fragments.any { it is ExchangeDialog && it.type == 101 } }
        // Of the type 4 entries, the routes select the news tab, add the task page and running
        // fragments and start FeedBackActivity. The custom-scheme entry starts no activity.
        assertEquals(R.id.tab_news, activity.binding.bottomNavigation.selectedItemId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("/module_task/page") != null)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("/hw_run/zy_running_xfjk") is ZyRunningXfjkFragment)
        assertEquals(FeedBackActivity::class.java.name, shadowOf(activity.application).nextStartedActivity.component?.className)
        assertEquals("peaswalk://task opens nothing", null, shadowOf(activity.application).nextStartedActivity)
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals("http://127.0.0.1/game.apk", shadowOf(downloads.getRequest(0)).uri.toString())
    }
}
