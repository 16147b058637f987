/*
 * Holds five constant event tag strings, including sqsb and wxsq, with no behaviour.
 */
package com.bravavik.android.reportevents

/**
 * sqsb 事件标签常量
 */
object SqsbTags {
    const val sqsbEvent = "sqsb"

    const val wxsqEvent = "wxsq"

    const val sEvent = "s"
    const val csEvent = "cs"
    const val ckEvent = "ck"
}
