/*
 * Holds the kk_p main tag and the s tag that reportKkPEvent always sends.
 */
package com.bravavik.android.reportevents

/**
 * kk_p上报主题事件常量
 */
object KkTags {
    const val kkPEvent = "kk_p"
    const val sEvent = "s"
}
