package com.bravavik.android.reportevents

/**
 * zmfk 事件标签常量
 */
object ZmfkTags {
    // 主事件标签
    const val zmfkEvent = "zmfk"

    /**
     * Sent as-is under zmfk, so editing it changes the reported sub-event.
     */
    const val rEvent = "r"
}
