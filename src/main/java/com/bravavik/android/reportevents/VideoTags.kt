/*
 * Holds the sp, ks1 and ks2 main tags that reportVideoEvent and reportVideoTypeEvent choose
 * between by Constants.VIDEO_TYPE. It also holds further tag strings for the ks1, ks2 and zq
 * groups.
 */
package com.bravavik.android.reportevents

/**
 * 视频相关事件标签常量
 */
object VideoTags {
    // 主事件标签
    const val spEvent = "sp"
    /**
     * ks1 is chosen when VIDEO_TYPE is 0, and ks2 when it is 1.
     */
    const val ks1Event = "ks1"
    const val ks2Event = "ks2"

    const val ks1SpEvent = "ks1_sp"
    const val ks1RwEvent = "ks1_rw"
    const val ks2SpEvent = "ks2_sp"
    const val ks2RwEvent = "ks2_rw"

    const val spSEvent = "sp_s"
    const val ksSEvent = "ks_s"
    const val zqSEvent = "zq_s"


    const val zqwcEvent = "zqwc"
    const val zqwcCEvent = "zqwc_c"

    const val zqwwcCEvent = "zqwwc_c"

    const val  zqybDwCEvent = "zqyb_dw_c"

    const val  zqallCEvent = "zqall_c"
    const val  zqqdySuccEvent = "zqqdy_succ"
    const val  zqqdyFailEvent = "zqqdy_fail"

    const val zqkSEvent = "zqk_s"

    const val zqybCEvent = "zqyb_c"

    const val zqybSuccEvent = "zqyb_succ"
    const val zqybFailEvent = "zqyb_fail"

}
