/*
 * Checks each report call against what the report SDK logs under its tag. Every call leaves one
 * line with its method, event, sub-event and parameters, in call order. Some events also carry
 * per-user counters read from the shared preferences.
 */
package com.bravavik.android.reportevents

import com.android.sdk.report.BaseReportSDK
import com.bravavik.android.useraction.UserActionReporter
import com.zm.common.Kue
import configs.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReportEventSenderTest {
    /**
     * The messages logged under the SDK's tag so far in this test, oldest first.
     */
    private fun sent() = ShadowLog.getLogsForTag(BaseReportSDK.TAG).map { it.msg }

    @After
    fun stop() {
        // Constants are static and outlive the test, so the user and video type set here are put
        // back.
        Constants.UID = 0
        Constants.VIDEO_TYPE = 0
    }

    @Test
    fun eachCallReachesTheReportSdkWithItsTagsAndParameters() {
        // Two-parameter events are padded with null: reportFdEvent with none gives [null, null]
        // and reportNrEvent("s", "1") gives [1, null].
        ReportEventSender.reportFdEvent(FdTags.fsEvent)
        ReportEventSender.reportNrEvent("s", "1")
        ReportEventSender.reportDdPEvent(DdTags.ddSEvent)
        ReportEventSender.reportQpEvent(LinkTags.lxCEvent, "a", "b")
        ReportEventSender.reportKkPEvent(2)
        ReportEventSender.reportBhOneEvent(OnTags.oEvent, listOf("x", null))
        // With VIDEO_TYPE 1, the video event below goes out under ks2.
        Constants.VIDEO_TYPE = 1
        ReportEventSender.reportVideoEvent(VideoTags.ksSEvent)
        ReportEventSender.reportEventTo("bfsb", "s", "1")
        UserActionReporter.reportEvent("user_action", listOf("null", "kk_show", "null", "null"))
        assertEquals(listOf(
            "onEvent en=fd subEn=f_s params=[null, null]",
            "onEvent en=nr subEn=s params=[1, null]",
            "onOneEvent en=dd_p subEn=dd_s params=[]",
            "onEvent en=qp subEn=lx_c params=[a, b]",
            "onEvent en=kk_p subEn=s params=[2]",
            "onBhOneEvent subEn=o params=[x, null]",
            "onEvent en=ks2 subEn=ks_s params=[null, null]",
            "onOneEvent en=bfsb subEn=s params=[1]",
            "onEvent en=user_action subEn=kk_show params=[null, kk_show, null, null]"), sent())
    }

    @Test
    fun theUsersCountersAreAppended() {
        Constants.UID = 7
        // Counters are keyed with the uid as a prefix and committed before the calls read them.
        // User 8 has none stored, so its ydhb event carries 1 where user 7's carried the stored 3.
        Kue.kue.getSp().edit().putInt("7_RedPacketOnOneEvent", 3).putInt("7_CashResultOnOneEvent", 2).commit()
        ReportEventSender.reportRedPacketEvent("s", "1")
        ReportEventSender.reportCashResultEvent("s")
        ReportEventSender.reportRedPacketFbEvent("ck", "0")
        Constants.UID = 8
        ReportEventSender.reportRedPacketEvent("s", "1")
        assertEquals(listOf(
            "onOneEvent en=ydhb subEn=s params=[1, 3]",
            "onOneEvent en=ydjs subEn=s params=[2]",
            "onOneEvent en=ydfb subEn=ck params=[0, 1]",
            "onOneEvent en=ydhb subEn=s params=[1, 1]"), sent())
    }
}
