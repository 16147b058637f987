/*
 * Holds the nr main tag that reportNrEvent sends, plus two other tags.
 */
package com.bravavik.android.reportevents

/**
 * nr上报主题事件常量
 */
object NrTags {
    const val nrEvent = "nr"
    const val sEvent = "s"
    const val cEvent = "c"
}
