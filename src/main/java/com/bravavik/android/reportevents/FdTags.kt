/*
 * Holds the fd main tag, which reportFdEvent sends, and two other tags.
 */
package com.bravavik.android.reportevents

/**
 * fd 事件标签常量
 */
object FdTags {
    // 主事件标签
    const val fdEvent = "fd"

    const val fsEvent = "f_s"
    const val fcEvent = "f_c"
}
