package com.bravavik.android.reportevents

/**
 * PK相关事件标签常量
 */
object PkTags {
    // 主事件标签
    const val pkEvent = "pk"
}
