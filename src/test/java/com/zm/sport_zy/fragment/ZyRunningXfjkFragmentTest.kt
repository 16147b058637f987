/*
 * Drives the running page opened through KueRouter by clicking its go, suspend and stop views.
 * Between clicks it advances the main looper one simulated second at a time. It checks the
 * hh:mm:ss timer text and the JSON array of per-day records in shared preferences under
 * "runnning_sum_time". Each record holds a date and a sum_time in seconds. The second test seeds
 * that array with seven full days before opening the page.
 */
package com.zm.sport_zy.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bravavik.android.helper.UserPrefixHolder
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZyRunningXfjkFragmentTest {

    private val sp = Kue.kue.getSp()

    /**
     * Idling lets the route's fragment transaction commit before the fragment is looked up by its
     * route tag.
     */
    private fun open(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        KueRouter.push("/hw_run/zy_running_xfjk")
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("/hw_run/zy_running_xfjk")!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun tick(seconds: Int) = repeat(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /**
     * The array is parsed again on every call, so each assertion sees what the page has saved by
     * then.
     */
    private fun records() = JSONArray(sp.getString("runnning_sum_time", ""))

    @Test
    fun goPauseAndStopRunTheTimerAndSaveTodaysSeconds() {
        val page = open()
        page.findViewById<View>(R.id.running_goon).performClick()
        tick(3)
        assertEquals("00:00:03", page.text(R.id.running_time))
        page.findViewById<View>(R.id.running_suspend).performClick()
        tick(5)
        assertEquals("00:00:03", page.text(R.id.running_time))
        page.findViewById<View>(R.id.running_goon).performClick()
        tick(2)
        page.findViewById<View>(R.id.running_stop).performClick()
        tick(2)
        assertEquals("00:00:00", page.text(R.id.running_time))
        assertEquals(1, records().length())
        assertEquals(UserPrefixHolder.formatDate("yyyy-MM-dd"), records().getJSONObject(0).getString("date"))
        // Three seconds before the suspend plus two after resuming make 5. The five paused seconds
        // and the two after stop add nothing.
        assertEquals(5, records().getJSONObject(0).getLong("sum_time"))
    }

    @Test
    fun keepsAtMostSevenDaysAndShowsTheTotalInMinutes() {
        // Seven days of 600 seconds, ten minutes each, so the page's total reads 70 minutes.
        val days = JSONArray((1..7).map { """{"date":"2020-01-0$it","time":"2020.01.0$it","sum_time":600}""" }.joinToString(",", "[", "]"))
        sp.edit().putString("runnning_sum_time", days.toString()).commit()
        val page = open()
        assertEquals("70", page.text(R.id.tv_sum_time))
        page.findViewById<View>(R.id.running_goon).performClick()
        tick(60)
        assertEquals("71", page.text(R.id.tv_sum_time))
        assertEquals(7, records().length())
        // A minute of running appends today's record and drops the oldest day. That leaves seven
        // entries starting from the second day, with the new 60-second entry last.
        assertEquals("2020-01-02", records().getJSONObject(0).getString("date"))
        assertEquals(60, records().getJSONObject(6).getLong("sum_time"))
    }
}
