/*
 * Holds the zz_p main tag that reportZzPEvent sends, plus three other tags.
 */
package com.bravavik.android.reportevents

/**
 * zz上报主题事件常量
 */
object ZzTags {
    const val zzPEvent = "zz_p"
    const val pdCEvent = "pd_c"
    const val zzSEvent = "zz_s"
    const val siSEvent = "si_s"
}
