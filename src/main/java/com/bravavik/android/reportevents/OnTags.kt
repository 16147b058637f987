/*
 * Holds the on main tag, which reportBhOneEvent names in its log text, and four one-letter tags.
 */
package com.bravavik.android.reportevents

/**
 * on 事件标签常量
 */
object OnTags {
    // 主事件标签
    const val onEvent = "on"

    const val oEvent = "o"
    const val iEvent = "i"
    const val aEvent = "a"
    const val lEvent = "l"
}
