/*
 * Starts MainActivity, switches its bottom navigation to the news tab and finds NewsFragment by
 * its route tag. It then checks that the child feed fragment shows "kk" and counts the report
 * SDK's "kk_show" log lines. The count must rise by one on each resume, so a pause, stop, start
 * and resume cycle takes it from 1 to 2.
 */
package com.zm.module.walk.component

import android.widget.TextView
import com.android.sdk.report.BaseReportSDK
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {

    /**
     * Counts every matching log line so far, so each assertion sees a running total rather than
     * the events since the last check.
     */
    private fun shown() = ShadowLog.getLogsForTag(BaseReportSDK.TAG).count { "kk_show" in it.msg }

    @Test
    fun theNewsTabShowsTheFeedAndReportsEachShow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.bottomNavigation.selectedItemId = R.id.tab_news
        val news = main.get().supportFragmentManager.findFragmentByTag("/module_news/index") as NewsFragment
        val feed = news.childFragmentManager.findFragmentById(R.id.news_fragment)!!
        assertEquals("kk", (feed.requireView() as TextView).text)
        assertEquals(1, shown())

        main.pause().stop().start().resume()
        assertEquals(2, shown())
    }
}
