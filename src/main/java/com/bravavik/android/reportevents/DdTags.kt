/*
 * Holds dd event tags; ddPEvent is the main tag that reportDdPEvent sends.
 */
package com.bravavik.android.reportevents

/**
 * dd 事件标签常量
 */
object DdTags {
    const val ddPEvent = "dd_p"
    const val ddSEvent = "dd_s"
    const val ddCPrefix = "dd_c_"
}
