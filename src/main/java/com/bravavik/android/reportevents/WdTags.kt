/*
 * Holds the wd_p main tag that reportWdPEvent sends, plus two other tags.
 */
package com.bravavik.android.reportevents

/**
 * wd上报主题事件常量
 */
object WdTags {
    const val wdPEvent = "wd_p"
    const val wdSEvent = "wd_s"
    const val onCEvent = "on_c"
}
