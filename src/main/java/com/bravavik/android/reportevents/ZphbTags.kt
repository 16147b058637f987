/*
 * Holds the zphb main tag, which reportZphbEvent sends through onOneEvent, plus five other tags.
 */
package com.bravavik.android.reportevents

/**
 * zphb 事件标签常量
 */
object ZphbTags {
    // 主事件标签
    const val zphbEvent = "zphb"

    const val sEvent = "s"
    const val cEvent = "c"
    const val csEvent = "cs"

    const val wEvent = "w"
    const val ccEvent = "cc"
}
