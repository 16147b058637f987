/*
 * Holds the yk main tag that reportYkEvent sends, plus two other tags.
 */
package com.bravavik.android.reportevents

/**
 * yk上报主题事件常量
 */
object YkTags {
    const val ykEvent = "yk"
    const val sEvent = "s"
    const val cEvent = "c"
}
