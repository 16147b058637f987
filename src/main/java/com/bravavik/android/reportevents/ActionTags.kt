/*
 * Holds the atfk main event tag and three other constant tags.
 */
package com.bravavik.android.reportevents

/**
 * atfk 事件标签常量
 */
object ActionTags {
    // 主事件标签
    const val atfkEvent = "atfk"

    const val rcEvent = "rc"
    const val reEvent = "re"
    const val initEvent = "init"
}
