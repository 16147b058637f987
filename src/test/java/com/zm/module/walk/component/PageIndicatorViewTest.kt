/*
 * Checks PageIndicatorView. initIndicator(n) adds one child dot per page, with the first dot in
 * the active colour. setSelectedPage moves that colour to another dot and logs a report event. A
 * single page gets no dots.
 */
package com.zm.module.walk.component

import android.graphics.drawable.GradientDrawable
import com.android.sdk.report.BaseReportSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PageIndicatorViewTest {

    private val active = 0xFFFF7A00.toInt()

    /**
     * Reads each dot's GradientDrawable fill colour and gives true where it equals active, one
     * boolean per child in order.
     */
    private fun PageIndicatorView.actives() =
        (0 until childCount).map { (getChildAt(it).background as GradientDrawable).color!!.defaultColor == active }

    @Test
    fun makesOneDotAPageAndMovesTheActiveOne() {
        val indicator = PageIndicatorView(RuntimeEnvironment.getApplication())
        indicator.initIndicator(3)
        assertEquals(listOf(true, false, false), indicator.actives())
        indicator.setSelectedPage(1)
        assertEquals(listOf(false, true, false), indicator.actives())
        // The whole log message is compared, so any change to the event name or to the order of
        // its parameters fails this assertion.
        assertEquals("onEvent en=user_action subEn=index_hotcampaign params=[null, index_hotcampaign, null, null, 2]",
            ShadowLog.getLogsForTag(BaseReportSDK.TAG).last().msg)
    }

    @Test
    fun oneOrNoPageMakesNoDots() {
        val indicator = PageIndicatorView(RuntimeEnvironment.getApplication())
        indicator.initIndicator(1)
        assertEquals(0, indicator.childCount)
    }
}
