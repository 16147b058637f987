/*
 * Holds a single constant event tag string, api, with no behaviour.
 */
package com.bravavik.android.reportevents

/**
 * API接口事件标签常量
 */
object ApiTags {
    const val apiEvent = "api"
}
