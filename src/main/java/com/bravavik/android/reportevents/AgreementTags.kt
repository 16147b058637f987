/*
 * Holds the boau main tag, which reportBoauEvent sends, and four other tags.
 */
package com.bravavik.android.reportevents

/**
 * boau 事件标签常量
 */
object AgreementTags {
    const val agrEvent = "agr"

    const val csEvent = "cs"
    const val caEvent = "ca"
    const val boauEvent = "boau"    // 主事件标签

    const val refEvent = "ref"
}
