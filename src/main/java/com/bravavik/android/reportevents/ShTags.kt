/*
 * Holds the single sh tag, which reportShEvent sends as its main tag.
 */
package com.bravavik.android.reportevents

/**
 * sh上报主题事件常量
 */
object ShTags {
    const val shEvent = "sh"
}
