/*
 * Gives ReportEventSender a log call that discards every message it receives.
 */
package com.bravavik.android.reportevents

object BigDataLogger {
    const val TAG = "BigDataReportV2Log"

    // 不输出任何日志
    fun log(msg: String, tag: String = TAG) {
    }
}
